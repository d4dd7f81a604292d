/*
 * Runs the team room: a squad list from which the user views a player's stats, sets training
 * levels, handles wage demands, picks a formation and style, and swaps two players. Each screen is
 * a MIDP List or Form with this object as listener; screenState records which one is showing, and
 * commandAction dispatches on the command label and screenState. The three constructors set
 * screenKind to 0, 1 or 2, which decides whether Back from the team room builds GameView,
 * MatchDayScreen2 or MatchDayScreen; after that releaseResources drops this object's references.
 * playerNames and playerStats are edited in place: row 0 of playerNames holds the formation and
 * style, and each later row is a player whose team-room list index equals its row.
 */
package SelnoRia.src;

import java.io.IOException;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;

/**
 * Football manager team room screen.
 * Displays Players Room, Player Detail, Training, Wages, Formation and Style screens
 * and handles swapping players.
 */
 
public class SecondHalfScreen implements CommandListener{
    /**
     * Demand last computed by showWageScreen; the wage-list handler compares the current wage with
     * it to tell which set of options is on screen.
     */
    private int wageDemand =0;
	/**
	 * 1 selects the home side and 0 the away side when matchSummary and rating rows are written;
	 * it is also passed on unchanged.
	 */
	private int homeFlag=0;
	/**
	 * Team-room list indices of the two players to swap; 0 means no pick yet, which never clashes
	 * with a player because index 0 is the header row.
	 */
	private int swapFirst=0, swapSecond=0;
	private int selectedIndex;
	/**
	 * 0 when idle and 2 while picks are being collected; no other value is assigned.
	 */
	private int swapState = 0;
	/**
	 * selectedPlayer is the playerStats row shown in the detail list; trainingSlot is the
	 * playerStats column that the training gauge edits.
	 */
	private int selectedPlayer, trainingSlot;
	/**
	 * Set to 0, 1 or 2 by the constructor used; it chooses the screen Back returns to, 1 also
	 * enables the matchSummary update and 2 the rating mirror in swapPlayers.
	 */
	private int screenKind = 0;
	/**
	 * Half-time match state from the third constructor, kept only to be handed back to
	 * MatchDayScreen.
	 */
	private int homeScore, awayScore, homeThreshold, awayThreshold, homeGoals, awayGoals,
		homeFormBonus, awayFormBonus, homeSaves, shotCount, homeShotsOnTarget,
		awaySaves, interceptions, awayShots;
	
	private Display display;
	
	private List currentList, teamList, playerDetailList, formationList, styleList, wageList;
	private Form trainingForm;
	private Gauge trainingGauge;
	
	private String weather;
	/**
	 * Label of the screen now showing, or the literal "swap" while swapping; commandAction
	 * dispatches on it.
	 */
	private String screenState;
	/**
	 * These labels are instance fields rather than constants, and releaseResources nulls them.
	 */
	private String styleLabel = "Style";
	private String teamRoomLabel =  "Team Room";
	private String playerStatsLabel = "Player Stats";
	private String swapMenuLabel = "Swapping Menu";
	private String trainingLabel = "Training";
	private String wagesLabel = "Wages/Transfer";
	
	
	
	private static final String backLabel = "Back";
	private static final String swapPlayersLabel = "Swap Players";
	private static final String viewPlayerLabel = "View Player";
	private static final String formationLabel = "Formation";
	private static final String doneLabel = "Done";
	
	/**
	 * Shared by every instance; commandAction tells them apart by label.
	 */
	private static final Command  backCommand = new Command(backLabel, Command.BACK , 4);
	private static final Command  swapCommand = new Command(swapPlayersLabel, Command.OK, 2);
	private static final Command  formationCommand =  new Command(formationLabel, Command.OK, 3);
	private static final Command doneCommand = new Command(doneLabel, Command.OK, 1);
	
	
	// Data passed between screens.
	private GameView   gameScreen;
	private MatchDayScreen2   matchDayScreen;
	private MatchDayScreen   matchScreen;
	private int[] clubStats;
	private String[] clubInfo;
	private String[][] playerNames;
	private int[][] playerStats;
	private String[][] leagueTable;
	private String[][] fixtures;
	private String[] matchSummary;
	private String[][] matchInfo;
	/**
	 * Temporaries that hold one row while swapPlayers exchanges two rows.
	 */
	private String[][] swapNames;
	private int[][] swapStats;
	private String[] tactics;
	/**
	 * Per-player rating rows from the match; swaps keep them in step for rows below 12.
	 */
	private int[][] homeRatings, awayRatings;
	private StringItem homeEventsItem, awayEventsItem;

	// Main application class
	private SelnoRia_2 midlet;

	// Images
	private Image teamImage = null;
	private Image goalkeeperImage = null;
	private Image defensiveImage = null;
	private Image neutralImage = null;
	private Image attackingImage = null;
	private Image swapImage = null;
	private Image plusImage = null;
	private Image goodImage = null;
	private Image mediumImage = null;
	private Image badImage = null;
	
    /**
     * Builds 1st instance of player room
     * @param display
     * @param midlet
     * @param clubStats
     * @param fixtures
     */		
	public SecondHalfScreen(Display display,   SelnoRia_2  midlet, 
			int[] clubStats, String[] clubInfo, String[][] playerNames, int[][] playerStats, String[][]  leagueTable, 
			String[][] fixtures){
		
		// A missing image leaves its field null, and List.append accepts a null image, so the rows
		// then show text only.
		try{
			teamImage = Image.createImage("/team.png");  
			goalkeeperImage = Image.createImage("/gk.png");
			swapImage = Image.createImage("/swap.png");
			goodImage = Image.createImage("/tgood.png");
			badImage = Image.createImage("/tbad.png");
		} catch(IOException e){}
		
		//Save the passed away values into the instance's variables
		this.display = display;	
		this.midlet = midlet;
		this.clubStats = clubStats;
		this.clubInfo = clubInfo;
		this.playerNames = playerNames;
		this.playerStats = playerStats;
		this.leagueTable = leagueTable;
		this.fixtures = fixtures;
		selectedIndex = 0;
	    showTeamRoom();	
	}
	
    /**
     * Player Room constructor that also takes the match info, match summary and weather
     * @param display
     * @param midlet
     * @param clubStats
     * @param fixtures
     */	
	public SecondHalfScreen(Display display,   SelnoRia_2  midlet, 
			int[] clubStats, String[] clubInfo, String[][] playerNames,
			int[][] playerStats, String[][]  leagueTable, String[][] fixtures, 
			String[][] matchInfo, String[] matchSummary, String weather, int homeFlag, String[] tactics){
		
		try{teamImage = Image.createImage("/team.png");  
		goalkeeperImage = Image.createImage("/gk.png");
		swapImage = Image.createImage("/swap.png");
		goodImage = Image.createImage("/tgood.png");
		badImage = Image.createImage("/tbad.png");
	

	    } catch(IOException | OutOfMemoryError e){}
	    
		//Save the passed away values into the instance's variables
		this.display = display;	
		this.midlet = midlet;
		this.clubStats = clubStats;
		this.clubInfo = clubInfo;
		this.playerNames = playerNames;
		this.playerStats = playerStats;
		this.leagueTable = leagueTable;
		this.fixtures = fixtures;
		this.matchInfo = matchInfo;
		this.matchSummary = matchSummary;
		this.weather = weather;
		this.homeFlag = homeFlag;
		this.tactics = tactics;
		// screenKind 1 makes Back rebuild MatchDayScreen2 and makes choosing a style rewrite
		// matchSummary.
		screenKind = 1;
		
	    selectedIndex = 0;
	    showTeamRoom();	
	}
	
    /**
     * Player Room constructor that takes the match state at half time
     * @param display
     * @param midlet
     * @param clubStats
     * @param fixtures
     */	
	public SecondHalfScreen(Display display,   SelnoRia_2  midlet, 
			int[] clubStats, String[] clubInfo, String[][] playerNames,
			int[][] playerStats, String[][]  leagueTable, String[][] fixtures, 
			String[][] matchInfo, String[] matchSummary, int homeFlag,
			int homeScore, int awayScore, int homeThreshold, int awayThreshold, int homeGoals, int awayGoals,
			int homeFormBonus, int awayFormBonus, int homeSaves, int shotCount, int homeShotsOnTarget,
			int awaySaves, int interceptions, int awayShots, int[][] homeRatings, int[][] awayRatings,
			StringItem homeEventsItem, StringItem awayEventsItem){
		
		try{teamImage = Image.createImage("/team.png");  
		goalkeeperImage = Image.createImage("/gk.png");
		swapImage = Image.createImage("/swap.png");
		goodImage = Image.createImage("/tgood.png");
		badImage = Image.createImage("/tbad.png");
	    } catch(IOException | OutOfMemoryError e){}
		
		//Save the passed away values into the instance's variables
		this.display = display;	
		this.midlet = midlet;
		this.clubStats = clubStats;
		this.clubInfo = clubInfo;
		this.playerNames = playerNames;
		this.playerStats = playerStats;
		this.leagueTable = leagueTable;
		this.fixtures = fixtures;
		this.matchInfo = matchInfo;
		this.matchSummary = matchSummary;
		this.homeFlag = homeFlag;
		
		this.homeScore = homeScore;
		this.awayScore = awayScore;
		this.homeThreshold = homeThreshold;
		this.awayThreshold = awayThreshold;
		this.homeGoals = homeGoals;
		this.awayGoals = awayGoals;
		this.homeFormBonus = homeFormBonus;
		this.awayFormBonus = awayFormBonus;
		this.homeSaves = homeSaves;
		this.shotCount = shotCount;
		this.homeShotsOnTarget = homeShotsOnTarget;
		this.awaySaves = awaySaves;
		this.interceptions = interceptions;
		this.awayShots = awayShots;
		
		this.homeRatings = homeRatings;
		this.awayRatings = awayRatings;
		this.homeEventsItem = homeEventsItem;
		this.awayEventsItem = awayEventsItem;
	
		// screenKind 2 makes Back rebuild MatchDayScreen with the half-time values and makes swaps
		// update homeRatings or awayRatings.
		screenKind = 2;
		
	    selectedIndex = 0;
	    showTeamRoom();	
	}
	
    /**
     * Builds and shows the Player Room list
     */	
	public void showTeamRoom(){
		// A new List is built on each call, which also clears the swap icon on a picked row and
		// restores the commands removed for swapping.
		teamList = new List(teamRoomLabel, List.IMPLICIT);
		// The header sits at index 0, so each later row's index equals its playerNames and
		// playerStats row.
		teamList.append("# P Name", null);
		addPlayerRows();
		teamList.setCommandListener(this);
		display.setCurrent(teamList);
		screenState = teamRoomLabel;
		
		// Player Room commands
		teamList.addCommand(formationCommand); 
		teamList.addCommand(backCommand);
		teamList.addCommand(swapCommand); 
		
	}
    /**
     * Builds the Formation menu
     */	
	public void showFormationMenu(){
		// The style icons are loaded here because the style menu is reached only from this menu.
		try{
			defensiveImage = Image.createImage("/def.png");
			neutralImage = Image.createImage("/neu.png");
			attackingImage = Image.createImage("/att.png");
		} catch(java.io.IOException   | java.lang.OutOfMemoryError e){}
		formationList = new List(formationLabel, List.IMPLICIT);
		// Index 0 shows the current formation and style; the selection handler skips it, so only
		// indices 1 to 6 change the formation.
		formationList.append("Now:"+ playerNames[0][0] + " " + playerNames[0][1], null );
		formationList.append("4-4-2", null); 
		formationList.append("4-3-3", null); 
		formationList.append("4-2-4", null); 
		formationList.append("5-3-2", null); 
		formationList.append("5-4-1",null); 
		formationList.append("3-5-2", null); 
		formationList.addCommand(backCommand);
		formationList.setCommandListener(this);
		display.setCurrent(formationList);
		this.screenState = formationLabel;
	}
	
    /**
     * Builds the style menu
     */		
	public void showStyleMenu(){
		
		// The title uses the formation just stored in playerNames[0][0]; the text picked here
		// becomes the style in playerNames[0][1].
		styleList = new List(playerNames[0][0] + " Style", List.IMPLICIT);
	    styleList.append("Neutral", neutralImage);
	    styleList.append("Defensive", defensiveImage);
	    styleList.append("Attacking", attackingImage);

		styleList.addCommand(backCommand);
		styleList.setCommandListener(this);
		display.setCurrent(styleList);
		screenState = styleLabel;
	}
	
    /**
     * Adds player rows to player room
     */	
	public void addPlayerRows(){
		// Row 1 is the goalkeeper with its own icon; rows 2 onward are numbered by their row
		// index.
		teamList.append(new StringBuffer().append("1 ").append(playerNames[1][0]).append(" ").append(playerNames[1][1]).toString(), goalkeeperImage);
		for(   int i = 2;i < playerNames.length ;i++ ){
			teamList.append(new StringBuffer().append(i).append(" ").append(playerNames[i][0]).append(" ").append(playerNames[i][1]).toString(), teamImage);
		}
	}
	    /**
     * Builds player screen for the currently highlighted player 
     * @param selectedIndex - current player
     */	
	private void showPlayerDetail(int selectedIndex){
		buildPlayerDetail(selectedIndex);
	}
	
    /**
     * Builds player screen for passed in player
     * @param selectedPlayer - current player
     */			
	private void buildPlayerDetail(int selectedPlayer){
		
		// extra stat images
		try{
		plusImage = Image.createImage("/plus.png");
		mediumImage = Image.createImage("/tmed.png");
		} catch (IOException | OutOfMemoryError e){}

		// List items are 0 Overall, 1 Age, 2 to 8 the skills from columns 1 to 7, 9 Morale, 10
		// Wage and 11 Transfer; commandAction relies on these positions to open training for items
		// 2 to 8 and wages for 10 or 11.
		playerDetailList = new List(playerNames[selectedPlayer][0] + " - " + playerNames[selectedPlayer][1], List.IMPLICIT);
		// Column 11 is the overall rating, 0 the age, 8 morale, 9 the wage and 10 the transfer
		// value.
		playerDetailList.append(new StringBuffer().append("Overall: ").append(playerStats[selectedPlayer][11]).toString(), null);
		playerDetailList.append(new StringBuffer().append("Age: ").append(playerStats[selectedPlayer][0]).append(" Yrs").toString(), null);
		
		appendStatItem("Skill: ",1,selectedPlayer);
		appendStatItem("Strength: ",2,selectedPlayer);
		appendStatItem("Agility: ", 3,selectedPlayer);
		appendStatItem("Passing: ", 4,selectedPlayer);
		appendStatItem("Shooting: ", 5,selectedPlayer);
		appendStatItem("Tackling: ", 6,selectedPlayer);
		appendStatItem("Heading: ", 7,selectedPlayer);
						
		playerDetailList.append(new StringBuffer().append("Morale: ").append(playerStats[selectedPlayer][8]).toString(),null);

		appendWageItem("Wage: \u00a3" ,selectedPlayer);
		playerDetailList.append(new StringBuffer().append("Trans: \u00a3").append(playerStats[selectedPlayer][10]).append("k").toString(), null);
		
		// Player Screen - Commands
		 playerDetailList.addCommand(backCommand);
		 playerDetailList.setCommandListener(this);

		display.setCurrent(playerDetailList);
		this.screenState = playerStatsLabel;
		
	}
	
    /**
     * Adds a stat row to the player detail screen - the icon differs depending on whether
     * training has been set.
     */	
	private void appendStatItem(String label, int menuIndex, int selectedIndex){
		// Columns 12 to 18 hold the training level for stat columns 1 to 7. Example with overall
		// 50 and training set: a stat of 56 gets badImage, 49 gets goodImage and 52 gets
		// mediumImage.
		if(playerStats[selectedIndex][menuIndex+11] > 0){
			// stat is at least 5 above overall
			if(playerStats[selectedIndex][menuIndex] >= (playerStats[selectedIndex][11] + 5)){
				playerDetailList.append(new StringBuffer().append(label).append(playerStats[selectedIndex][menuIndex]).toString(), badImage);
			} else if(playerStats[selectedIndex][menuIndex] < playerStats[selectedIndex][11]){
				// stat is below overall
				playerDetailList.append(new StringBuffer().append(label).append(playerStats[selectedIndex][menuIndex]).toString(), goodImage);
			} else{
				// stat is between overall and overall + 5
				playerDetailList.append(new StringBuffer().append(label).append(playerStats[selectedIndex][menuIndex]).toString(),mediumImage);
			}
		} else{
			// no training set for this statistic
			playerDetailList.append(new StringBuffer().append(label).append(playerStats[selectedIndex][menuIndex]).toString(),plusImage);
		}
	}
	
	/**
	 * The demand is overall squared times 40, e.g. overall 20 gives 16000; a wage below it gets
	 * badImage, otherwise goodImage.
	 */
	private void appendWageItem(String label, int selectedIndex){
		// if wages inadequate, player unhappy
		int tempWageDemand = playerStats[selectedIndex][11] * playerStats[selectedIndex][11] * 40;
		if(playerStats[selectedIndex][9] < tempWageDemand){
			
			playerDetailList.append(new StringBuffer().append(label).append(playerStats[selectedIndex][9]).toString(), badImage);
		}
		else if (playerStats[selectedIndex][9] >= tempWageDemand){
			playerDetailList.append(new StringBuffer().append(label).append(playerStats[selectedIndex][9]).toString(), goodImage);
		}
	}
    /**
     * Builds training form for the selected player and the highlighted stat
     */	
	private void showTrainingForm(){
		// selectedIndex is the detail-list item, 2 to 8 for the skills, so adding 10 gives
		// training columns 12 to 18; Skill at item 2 maps to column 12, which matches
		// appendStatItem's stat column plus 11.
		trainingForm = new Form(trainingLabel);
		
		// Display current value if set.
		trainingSlot = selectedIndex + 10;
		// The gauge runs from 0 to 10 and starts at the stored level; its value is written back on
		// Done or select.
		trainingGauge = new Gauge("MIN                      MAX", true, 10, playerStats[selectedPlayer][trainingSlot] );
		trainingForm.append ("Press down, then uses left/right to change training level:");
		trainingForm.append(trainingGauge);
		trainingForm.addCommand(doneCommand);
		trainingForm.setCommandListener(this);
		display.setCurrent(trainingForm);
		screenState = trainingLabel;
	}
	
    /**
     * Builds wage demand screen for the selected player
     */	
	private void showWageScreen(){
		wageList = new List(wagesLabel, List.IMPLICIT);
		// Same formula as appendWageItem; the result is kept in wageDemand for the selection
		// handler.
		wageDemand = playerStats[selectedPlayer][11]* playerStats[selectedPlayer][11] * 40;
		// Underpaid players get Meet and Refuse at indices 2 and 3, the others get Increase and
		// Decrease there; index 4 is Back in both cases.
		if(playerStats[selectedPlayer][9] < wageDemand ){
			
			wageList.append(new StringBuffer().append("Cur \u00a3").append(Integer.toString(playerStats[selectedPlayer][9])).append(" pw").toString(), badImage);
			wageList.append(new StringBuffer().append("Demands \u00a3").append(wageDemand).toString(), null);
			wageList.append("Meet Demand", null);
			wageList.append("Refuse Demand", null);
		}
		else if(playerStats[selectedPlayer][9] >= wageDemand ){
			wageList.append(new StringBuffer().append("Cur \u00a3").append(Integer.toString(playerStats[selectedPlayer][9])).append(" pw").toString(), goodImage);
			wageList.append("Player Happy", null);
			wageList.append("Increase %10", null);
			wageList.append("Decrease %10", null);
		}
		
		wageList.append("Back", null);
		wageList.addCommand(doneCommand);
		wageList.setCommandListener(this);
		display.setCurrent(wageList);
		screenState = wagesLabel;
	}
	
    /** Swaps the stats and names of the two selected players and
	 * copies their stats into the stored squad data
     */		
	private void swapPlayers(){
		// A row width of 19 covers age, seven stats, morale, wage, transfer, overall and seven
		// training levels.
		swapStats = new int[1][19];
		swapNames = new String[1][2];
		// Picking the same row twice swaps a row with itself and changes nothing.
		for(int i = 0 ; i < 19 ; i++){
			swapStats[0][i] = playerStats[swapFirst][i];
			playerStats[swapFirst][i] = playerStats[swapSecond][i];
			playerStats[swapSecond][i] = swapStats[0][i];	
		}
		swapNames[0][0] =playerNames[swapFirst][0];
		swapNames[0][1] =playerNames[swapFirst][1];
		playerNames[swapFirst][0] = playerNames[swapSecond][0];
		playerNames[swapFirst][1] = playerNames[swapSecond][1];
		playerNames[swapSecond][0] = swapNames[0][0];
		playerNames[swapSecond][1]= swapNames[0][1];
		
		// This applies only to the half-time constructor. The first 9 columns of each swapped row
		// are mirrored into homeRatings (homeFlag 1) or awayRatings (homeFlag 0), and only for rows
		// below 12.
		if(screenKind == 2){
			// Swap players in stored data 			
			if(homeFlag == 1){
				// The copies run after the exchange, so each ratings row receives the first nine
				// stats of the player now in that row.
				for(int j = 0; j < 9; j ++){
					if(swapFirst < 12)homeRatings[swapFirst][j] = playerStats[swapFirst][j];
					if(swapSecond < 12)homeRatings[swapSecond][j]= playerStats[swapSecond][j];
				}	
			} else if (homeFlag == 0){
				for(int j = 0; j < 9; j ++){
					if(swapFirst < 12)awayRatings[swapFirst][j] = playerStats[swapFirst][j];
					if(swapSecond < 12)awayRatings[swapSecond][j]= playerStats[swapSecond][j];
				}
			}
		}
		System.gc();
	}
	
	/**
	 * Called only when screenKind is 1, after a style is chosen.
	 */
	private void storeFormationDigits(){
		if(homeFlag == 1){
			// Expects a formation such as "4-3-3", where characters 0, 2 and 4 are the digits. A
			// string shorter than 5 characters throws. homeFlag 1 fills slots 0 to 3; any other value
			// fills slots 4 to 7.
			matchSummary[0] = playerNames[0][0].substring(0,1);
			matchSummary[1] = playerNames[0][0].substring(2,3);
			matchSummary[2] = playerNames[0][0].substring(4,5);
			matchSummary[3] = playerNames[0][1];
		} else{
			matchSummary[4] = playerNames[0][0].substring(0,1);
			matchSummary[5] = playerNames[0][0].substring(2,3);
			matchSummary[6] = playerNames[0][0].substring(4,5);
			matchSummary[7] = playerNames[0][1];
		}	
	}
	    /**
     * Releases resources i.e Images
     */		
	private void releaseResources(){
		// Called only after the next screen has been constructed, because it nulls every field,
		// including the label strings that the screenState checks compare against.
		display = null;
		currentList = null;
		teamList = null;
		playerDetailList = null;
		formationList = null;
		styleList = null;
		trainingForm = null;
		trainingGauge = null;

		weather = null;
		screenState = null;
		styleLabel = null;
		teamRoomLabel = null;
		playerStatsLabel = null;
		swapMenuLabel = null;
		trainingLabel = null;
		wagesLabel = null;

		
		gameScreen = null;
		matchDayScreen = null;
		matchScreen = null;
		
		 clubStats = null;
		 clubInfo = null;
		 playerNames = null;
		 playerStats = null;
		 leagueTable = null;
		 fixtures = null;
		 matchSummary = null;
		 matchInfo = null;
		 swapNames = null;
		 swapStats = null;
		 tactics = null;
		 homeRatings = null;
		 awayRatings = null;
	
		midlet = null;
	
		homeEventsItem = null;
		awayEventsItem = null;
		
		teamImage = null;
		goalkeeperImage = null;
		defensiveImage = null;
		neutralImage = null;
		attackingImage = null;
		swapImage = null;
		plusImage = null;
		goodImage = null;
		mediumImage = null;
		badImage = null;
		System.gc();
	}
	
    /**
     * Implements commandListener and processes player selection
	 * swap and back key actions.
     */	
	 public void commandAction(Command c, Displayable s) {
		 // A NullPointerException anywhere in the handler is caught and ignored, which leaves the
		 // current screen in place.
		 try{	
			 String label = c.getLabel();
			
			 // fetch current list and selected item.
			 try{
				 // While the training Form shows, the cast fails and currentList and selectedIndex
				 // keep their values from the detail list.
				 currentList = (List)display.getCurrent();
				 selectedIndex = currentList.getSelectedIndex();
			 } catch(ClassCastException e){}
			 
			 // From player stats or formation Back returns to the team room and from style to
			 // formation; from the team room or any other state it leaves for the screen chosen by
			 // screenKind.
			 if (label.equals(backLabel)){
				if(screenState.equals(teamRoomLabel)){	
					teamList.setTitle("Please Wait...");
					if(screenKind == 0){
						gameScreen = new GameView( display,   midlet, clubStats, clubInfo, playerNames, playerStats, leagueTable,  fixtures);
						// The next screen already holds the references, so clearing this object's
						// fields leaves the data it received intact.
						releaseResources();
					} else if(screenKind == 1){
						matchDayScreen = new MatchDayScreen2( display,   midlet,clubStats, clubInfo, playerNames, playerStats, leagueTable,fixtures, matchInfo, matchSummary, weather, homeFlag, tactics );
						releaseResources();
					}else if(screenKind == 2){
						matchScreen = new MatchDayScreen( display,   midlet,clubStats, clubInfo, playerNames, playerStats, leagueTable, fixtures,
								matchInfo, matchSummary, homeFlag, homeScore, awayScore, homeThreshold, awayThreshold, homeGoals,
								awayGoals, homeFormBonus, awayFormBonus, homeSaves, shotCount, homeShotsOnTarget,
								awaySaves, interceptions, awayShots, homeRatings, awayRatings, homeEventsItem, awayEventsItem);
						releaseResources();
					}
				}
				
				else if(screenState.equals(playerStatsLabel)){
						display.setCurrent(teamList); 
						screenState = teamRoomLabel;
						}
						
				else if(screenState.equals(formationLabel)){
					display.setCurrent(teamList); 
					screenState = teamRoomLabel;
					// The title is reset because the Formation command set it to "Please Wait...".
					teamList.setTitle(teamRoomLabel);
					}
					
				else if(screenState.equals(styleLabel)){display.setCurrent(formationList); screenState = formationLabel;}
				else {
					System.gc();
					teamList.setTitle("Please Wait...");
					if(screenKind == 0){
						gameScreen = new GameView( display,   midlet, clubStats, clubInfo, playerNames, playerStats, leagueTable,  fixtures);
						releaseResources();
					} else if(screenKind == 1){
						matchDayScreen = new MatchDayScreen2( display,   midlet,clubStats, clubInfo, playerNames, playerStats, leagueTable,fixtures, matchInfo, matchSummary, weather, homeFlag, tactics );
						releaseResources();
					}else if(screenKind == 2){
						matchScreen = new MatchDayScreen( display,   midlet,clubStats, clubInfo, playerNames, playerStats, leagueTable, fixtures,
								matchInfo, matchSummary, homeFlag, homeScore, awayScore, homeThreshold, awayThreshold, homeGoals,
								awayGoals, homeFormBonus, awayFormBonus, homeSaves, shotCount, homeShotsOnTarget,
								awaySaves, interceptions, awayShots, homeRatings, awayRatings, homeEventsItem, awayEventsItem);
						releaseResources();
					}
				} // else
				
		} // if label 
			
		else if (label.equals(formationLabel)){
			teamList.setTitle("Please Wait...");	
			showFormationMenu();
		} // if label.equals
		
		else if (label.equals(doneLabel)){
 			// Done repeats the select handling for style and training; on the wage list it returns
 			// to the detail list unchanged.
 			if(screenState.equals(styleLabel)){
				playerNames[0][1] = currentList.getString(currentList.getSelectedIndex());
				// Only the screenKind 1 flow keeps matchSummary in step with the chosen
				// formation and style.
				if(screenKind == 1)storeFormationDigits();
				display.setCurrent(teamList);
				screenState = teamRoomLabel;
				teamList.setTitle(teamRoomLabel);
			}
			
			else if(screenState.equals(trainingLabel)){
				// Stores the gauge level in the training column chosen when the form opened.
				playerStats[selectedPlayer][trainingSlot] = trainingGauge.getValue();
				showPlayerDetail(selectedPlayer);
			}
			
			else if(screenState.equals(wagesLabel)){
				showPlayerDetail(selectedPlayer);
			}
		}
		// using swap button
		else if(label.equals(swapPlayersLabel) && swapState == 0){
			// Swap players menu
			swapState = 2;
			screenState = "swap";
			teamList.setTitle("Select a Player");
			teamList.removeCommand( formationCommand); 
			teamList.removeCommand( backCommand);
			teamList.removeCommand( swapCommand); 
			currentList.setSelectedIndex(0, true);
		}
		
		  else if(label.equals(swapPlayersLabel)  && swapState == 2 && selectedIndex > 0){
				// The first pick marks the row with the swap icon and shows column 1 of that
				// player's name row as the title; the second pick swaps and rebuilds the team
				// room.
				if(swapFirst == 0){ 
					swapFirst = selectedIndex; 
					teamList.set(swapFirst, teamList.getString(swapFirst), swapImage);
					teamList.setTitle(playerNames[swapFirst][1]);
				} 
				else {
					swapSecond = selectedIndex; 
					swapPlayers();  
					swapFirst = 0; 
					swapSecond = 0; 
					swapState = 0;
					showTeamRoom(); 
				}
			}
			
		
		
		 // list item selected in this case player in player room
		 else if(c == List.SELECT_COMMAND){
			if(screenState.equals(teamRoomLabel)){	
			
				// Index 0 is the header, and selection is ignored while swapping.
				if (selectedIndex > 0 && swapState ==0){
					selectedPlayer = selectedIndex;
					showPlayerDetail(selectedIndex);
				}
					
			}
			
			else if(screenState.equals(formationLabel) && selectedIndex > 0){
				
				// update formation data
				playerNames[0][0] = currentList.getString(currentList.getSelectedIndex());
				// Index 0 is the "Now:" row, so only a real formation string is stored before
				// moving on to style.
				showStyleMenu();
			}
			
			else if(screenState.equals(styleLabel)){
				// update formation data
				playerNames[0][1] = currentList.getString(currentList.getSelectedIndex());
				if(screenKind == 1)storeFormationDigits();
				display.setCurrent(teamList);
				screenState = teamRoomLabel;
				teamList.setTitle(teamRoomLabel);
			}
			
			
			else if(screenState.equals(playerStatsLabel)) {
				// Items 2 to 8 are the skills; item 11 (transfer) is shifted to 10 and also opens
				// the wage screen; other items do nothing.
				if(selectedIndex > 1  && selectedIndex < 9)showTrainingForm();
				else if(selectedIndex == 10) showWageScreen();
				else if(selectedIndex == 11){selectedIndex--; showWageScreen();};
			}
			else if(screenState.equals(trainingLabel) ) {
				playerStats[selectedPlayer][trainingSlot] = trainingGauge.getValue();
				showPlayerDetail(selectedPlayer);
			}
			else if(screenState.equals(wagesLabel) ) {
				// Uses the same comparison as showWageScreen, so the indices match the options
				// shown.
				if(playerStats[selectedPlayer][9] < wageDemand){
					switch(selectedIndex){
							case 2: playerStats[selectedPlayer][9] = wageDemand; showPlayerDetail(selectedPlayer);break;
							case 3: showPlayerDetail(selectedPlayer); break;
							case 4: showPlayerDetail(selectedPlayer);break;
					}
				}
				else{
					switch(selectedIndex){
							// Integer division: a wage of 16000 rises to 17600 or falls to 14400,
							// and wages below 10 do not change.
							case 2: playerStats[selectedPlayer][9] = playerStats[selectedPlayer][9] + (playerStats[selectedPlayer][9]/10); showPlayerDetail(selectedPlayer); break;
							case 3: playerStats[selectedPlayer][9] = playerStats[selectedPlayer][9] - (playerStats[selectedPlayer][9]/10); showPlayerDetail(selectedPlayer); break;
							case 4: showPlayerDetail(selectedPlayer); break;
					}
				}
			}

			
			else if(screenState == "swap"){
				// List selections in swap mode follow the same two-pick steps as the Swap command.
				if(swapFirst == 0 && selectedIndex > 0){ 
					swapFirst = selectedIndex; 
					teamList.set(swapFirst, teamList.getString(swapFirst), swapImage );
					teamList.setTitle(playerNames[swapFirst][1]);
				} 
				
				else if(selectedIndex > 0) {
					swapSecond = selectedIndex; 
					swapPlayers();  
					swapFirst = 0; 
					swapSecond = 0; 
					swapState = 0;
					showTeamRoom(); 
				}
			}

			} // if selectCommand
		 } catch(NullPointerException    e){}
		 
	} // end commandAction
}
