/*
 * Shows the league table as an implicit List in one of two layouts and returns to GameView on
 * Back. The constructor keeps the club, team, table and fixture arrays, builds the compact layout
 * and adds the More Detail command. buildTable reads the ranking order from the last row of
 * leagueTable and formats one row for each ranked team. commandAction either rebuilds the table in
 * the other layout, using the static detailModeLabel to know which one is showing, or creates
 * GameView with the same arrays and then drops this screen's references.
 */
package SelnoRia.src;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

/**
 * Football manager league table
 * 
 */
 
public class LeagueTableScreen implements CommandListener{
    
	
	private Display display;
	private List tableList;
	private String rankingOrder;
	
	private static String moreDetailLabel = "More Detail";
	private static String lessDetailLabel = "Less Detail";
	private static String backLabel = "Back";
	/**
	 * Static, so it is shared by every instance; it holds lessDetailLabel while the compact layout
	 * shows and moreDetailLabel while the full layout shows, and commandAction picks the next
	 * layout from it rather than from the command pressed.
	 */
	private static String detailModeLabel;
	
	private static final Command  moreDetailCommand =  new Command(moreDetailLabel, Command.OK, 1);
	private static final Command  lessDetailCommand =  new Command(lessDetailLabel, Command.OK, 2);
	private static final Command  backCommand = new Command(backLabel, Command.BACK , 3);


	private int[] clubStats;
	private int[][] teamStats;
	private String[] clubInfo; 
	private String[][] teamInfo;
	/**
	 * Every row but the last is a team, with its name in column 0 and its figures in columns 3 to
	 * 8; column 0 of the last row holds the ranking order.
	 */
	private String[][] leagueTable;
	private String[][] fixtures;
	
	private GameView   gameScreen;
	private SelnoRia_2  midlet;
			
    /**
     * Builds the league table screen
     * @param display
     * @param midlet
     * @param clubInfo
     * @param teamInfo
     * @param leagueTable
     */		
	public LeagueTableScreen(Display display,   SelnoRia_2  midlet,int[] clubStats , String[] clubInfo, String[][] teamInfo, 
			int teamStats[][], String[][] leagueTable,
			String[][] fixtures){
	
			//Save the passed away values into the instance's variables
			this.display = display;	
			this.midlet = midlet;
			this.clubStats = clubStats;
			this.clubInfo = clubInfo; 
			this.teamInfo = teamInfo;
			this.teamStats = teamStats;
		    this.leagueTable = leagueTable;
		    this.fixtures = fixtures;
		    	
			// Argument 1 gives the compact layout (position, five-letter name and columns 3, 4 and
			// 8); argument 0 gives columns 3 to 8 with a two-letter name.
			showTable(1);
			tableList.addCommand(moreDetailCommand);
			detailModeLabel = lessDetailLabel;
	System.gc();		
	}
	
	/**
	 * Each call builds a new List titled from clubInfo[2] and makes it current; the caller adds
	 * the toggle command afterwards because it differs per layout.
	 */
	public void showTable( int showMoreDetail){
		tableList = new List(clubInfo[2], List.IMPLICIT);
		buildTable(showMoreDetail);
		// Commands	
		tableList.addCommand(backCommand);
		tableList.setCommandListener(this);
		display.setCurrent(tableList);
	}
	
    /**
     * Builds table rows
     * @param showMoreDetail
     */		
	private void buildTable(int showMoreDetail){
		int numOfTeams = leagueTable.length;	
		int rankIndex = 0;
		int tableIndex = 0;	
		StringBuffer rowText = new StringBuffer();
		// Example: a four-row table whose last row holds "2!0!1!" lists row 2 first, then rows 0
		// and 1. Every index, including the last, must be followed by '!', or indexOf returns -1
		// and substring throws.
		rankingOrder = leagueTable[numOfTeams-1][0];
		// The last row is the ranking order, not a team, so it is left out of the count.
		int teamCount = numOfTeams-1;
		
		// The header is appended first, so list index 0 is always the header and team rows start
		// at 1.
		if(showMoreDetail==0){
			tableList.append("T     P W D L  GD  PS" , null);	
			detailModeLabel = moreDetailLabel;
		} else{
		detailModeLabel = lessDetailLabel;
		tableList.append("P TEAM  PLD  W  PTS", null );
		}
	
	for( int i = 0; i < teamCount; i++){
		
		if(showMoreDetail == 1){
			// Positions 1 to 9 get two trailing spaces and 10 onward get one, so "9  " and "10 "
			// both take three characters.
			if( i < 9) rowText.append(i+1 +"  "); 
			else if ( i > 8)rowText.append(i+1 +" "); 	
		}
		
		// ranking order is a '!'-separated list of team indexes
		rankIndex = Integer.parseInt(rankingOrder.substring(tableIndex , rankingOrder.indexOf('!', tableIndex)));
		
		tableIndex = rankingOrder.indexOf('!', tableIndex);
	
				
		// Steps past the '!' so the next parse starts at the next index.
		tableIndex++;
		if(showMoreDetail==1){
			// The name is cut to five or two characters; a shorter name throws
			// StringIndexOutOfBoundsException.
			rowText.append(leagueTable[rankIndex][0].substring(0,5));
		} else{
			rowText.append(leagueTable[rankIndex][0].substring(0,2));
		}

		for(  int j =3; j < 9; j++){	
				// compact view shows only columns 3, 4 and 8
				if(showMoreDetail==1){
					if( j==3 || j ==4 || j==8){
						// Right-aligns one- and two-character values to four characters, e.g. "7"
						// becomes "   7"; longer values are followed by two spaces instead.
						int playLen = leagueTable[rankIndex][j].length();
						if( playLen ==1){rowText.append("   ");rowText.append(leagueTable[rankIndex][j]);}
						else if ( playLen ==2){rowText.append("  ");rowText.append(leagueTable[rankIndex][j]);}
						else {rowText.append(leagueTable[rankIndex][j]);rowText.append("  ");}
					}
				}
				else if(showMoreDetail==0){
					// Pads each of columns 3 to 8 to three characters, e.g. "7" becomes "  7";
					// values of three or more characters get no padding.
					int playLen = leagueTable[rankIndex][j].length();
					if( playLen ==1){rowText.append("  ");rowText.append(leagueTable[rankIndex][j]);}
					else if ( playLen ==2){rowText.append(" ");rowText.append(leagueTable[rankIndex][j]);}
					else {rowText.append(leagueTable[rankIndex][j]);}				
			}
		}
			
			tableList.append(rowText.toString().toUpperCase(), null);
			// The buffer is reused, so it is emptied before the next row.
			rowText.delete(0, rowText.length());	
		}
			

}
	
	   /**
     * Clean up
     * 
     */			
	private void releaseResources(){
		// Called only after GameView has been built from these fields, since it nulls them all.
		display = null;
		midlet = null;
		clubStats = null;
		clubInfo = null;
		teamInfo = null;
		teamStats = null;
		leagueTable = null;
		fixtures = null;
		rankingOrder = null;
		tableList = null;

		
		System.gc();
	}

	
    /**
     * commandAction. Toggles the detail level of the table
     * or returns to GameView
     * @param c, s
     */	

	
	 public void commandAction(Command c, Displayable s) {
		 // Any NullPointerException in the handler is caught and ignored, which leaves the current
		 // screen as it is.
		 try{	
			 String label = c.getLabel();
		
			 tableList.removeCommand( backCommand);
			 // Any command whose label is not Back falls through to the layout toggle.
			 if (label.equals(backLabel)){
				 tableList.setTitle("Please Wait...");
				 // GameView gets the same array references before releaseResources clears this
				 // screen's fields.
				 gameScreen = new GameView( display,   midlet, clubStats, clubInfo, teamInfo, teamStats, leagueTable, fixtures);
				 releaseResources();
			
			 } // if label
	 
			 else if(detailModeLabel.equals(lessDetailLabel)){
			 	 // tableList still points at the old list here, so the command is removed from the
			 	 // old list before a new list replaces it.
			 	 tableList.removeCommand( moreDetailCommand);
			 	 tableList = null;
			 	 showTable(0);
			 	 tableList.addCommand(lessDetailCommand);
				} // if label
			 
			 else if(detailModeLabel.equals(moreDetailLabel)){
				 tableList.removeCommand( lessDetailCommand);	 
				 tableList = null;
				 showTable(1);
				 tableList.addCommand(moreDetailCommand);
			
				} // if label
			 
			 else {
				// Reached when detailModeLabel matches neither label.
				tableList.setTitle("Please Wait...");
				gameScreen = new GameView( display,   midlet, clubStats, clubInfo, teamInfo, teamStats, leagueTable, fixtures);
				releaseResources();
			 }
			 
		 } catch(NullPointerException    e){}
	} // end commandAction
}
