package SelnoRia.src;

import java.util.Random;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;

public class MatchDayScreen2 implements CommandListener
{
	/** The display for this MIDlet. */
	private Display display;
	/** Labels used for commands and menu items. */
	private static final String NEXT_LABEL = "Next";
	private static final String TEAM_LABEL = "Team";

	/** Commands for navigating this screen. */
	private static final Command nextCommand = new Command(NEXT_LABEL, Command.OK, 1);
	private static final Command teamCommand = new Command(TEAM_LABEL, Command.OK, 1);

	private List currentList;
	private String currentScreenTitle, matchDayTitle = "Match Day", noGameTitle = "No Game";
	private String weather = null, title;
	private int divisionThreshold;
	private int noGame = 0, homeFlag = 0;
	private static final int CLUB = 0;
	private static final int ATTENDANCE = 2;
	private static final int WON = 12;
	private static final int TICKET_PRICE = 1;
	private static final int CAPACITY = 3;
	private static final int DIVISION = 2;

	private SelnoRia_2 manager;
	private Form matchForm, noGameForm; 
	private SecondHalfScreen teamScreen;
	private MatchDayScreen matchScreen;
	private ResultsScreen resultsScreen;
	private Random random = new Random();

	private int[] clubStats;
	private String[] clubInfo;
	private String[][] teamData, leagueData, fixtures, matchInfo;
	private int[][] squadStats;
	private String[] matchSummary;
	private String[] tactics;
	
	/** 
	 * constructor for each game day
	 */
	public MatchDayScreen2(Display newDisplay, SelnoRia_2 newMidlet, int[] newClubStats, String[] newClubInfo, String[][] 
	                                           newTeamData, int[][] newSquadStats, String[][] newLeagueData, String[][] newFixtures)
	{
		//copy the incoming display reference.
		display = newDisplay;
	
		//copy the incoming manager midlet reference
		manager = newMidlet;
		
		//assign club stats
		clubStats = newClubStats;
		
		//assign club info
		clubInfo = newClubInfo;
		
		//assign team data
		teamData = newTeamData;
		
		//assign squad stats
		squadStats = newSquadStats;
		
		//assign league data
		leagueData = newLeagueData;
				
		//assign fixture data
		fixtures = newFixtures;
				
		// findFixture may show the no-game form and set noGame. The match setup then runs only
		// when a fixture was found, and showMatchForm takes over the display.
		findFixture();
		
		if(noGame == 0)
		{
			generateOpposition();
			adjustAttendance();
			generateWeather();
			showMatchForm();
		}
		
		System.gc();
	}
	
	/** 
	 * constructo for second half of match day
	 */
	public MatchDayScreen2(Display newDisplay, SelnoRia_2 newMidlet, int[] newClubStats, String[] newClubInfo, String[][] 
	    newTeamData, int[][] newSquadStats, String[][] newLeagueData, String[][] newFixtures, String[][] newMatchInfo, String[] 
	    newMatchSummary, String newWeather, int newHomeFlag, String[] newTactics)
	{
		//copy the incoming display reference.
		display = newDisplay;
	
		//copy the incoming manager midlet reference
		manager = newMidlet;
		
		//assign club stats
		clubStats = newClubStats;
		
		//assign club info
		clubInfo = newClubInfo;
		
		//assign team data
		teamData = newTeamData;
		
		//assign squad stats
		squadStats = newSquadStats;
		
		//assign league data
		leagueData = newLeagueData;
				
		//assign fixture data
		fixtures = newFixtures;
				
		//assign match info
		matchInfo = newMatchInfo;
		
		//assign match Summary
		matchSummary = newMatchSummary;
		
		//set weather
		weather = newWeather;
		
		homeFlag = newHomeFlag;
		
		//assign tactics
		tactics = newTactics;
		
		showMatchForm();
					
		System.gc();
	}
	
	/**
	 * show match form
	 */
	private void showMatchForm()
	{
		//show info form
		matchForm = new Form(matchDayTitle);
			
		// Row 0 of matchInfo holds the home club in [0] and the away club in [3], copied from
		// fixture columns 0 and 4.
		matchForm.append(matchInfo[0][0] + " v " + matchInfo[0][3] + "\n");
		matchForm.append("Kick Off: 3.00pm \n");
		matchForm.append("Attendance: " + clubStats[ATTENDANCE] + "\n");
		matchForm.append("Weather: " + weather + "\n");
		matchForm.append("Tactics Opposition:\n" +tactics[0] + "-" + tactics[1] + "-" +
				tactics[2] + "-" + tactics[3] + "\n");
			
		//add commands, commandListener and show form.
		matchForm.addCommand(nextCommand);
		matchForm.addCommand(teamCommand);
		matchForm.setCommandListener(this);
		display.setCurrent(matchForm);
				
		currentScreenTitle = matchDayTitle;			
	}
	
	/**
	 * find fixture
	 */
	private void findFixture()
	{
		int count = fixtures.length;
		// "mt" marks an unfilled slot. If both slots still hold it after the scan, the club has no
		// game.
		matchInfo = new String[1][6];
		matchInfo[0][0] = "mt";
		matchInfo[0][3] = "mt";
		
		for (int c = 0; c < count; c++)
		{
			// Every fixture that involves the club overwrites matchInfo, so the last match in the
			// list wins.
			if(clubInfo[CLUB].equals(fixtures[c][0]) || clubInfo[CLUB].equals(fixtures[c][4]))
			{
				matchInfo[0][0] = fixtures[c][0];
				matchInfo[0][1] = fixtures[c][2];
				matchInfo[0][2] = fixtures[c][3];
				matchInfo[0][3] = fixtures[c][4];
				matchInfo[0][4] = fixtures[c][6];
				matchInfo[0][5] = fixtures[c][7];
			}	
		}
						
		if(matchInfo[0][0].equals("mt") && matchInfo[0][3].equals("mt"))
		{				
			noGame = 1;
			showNoGame();			
		}		
	}
	
	/**
	 * show no game form
	 */
	private void showNoGame()
	{
		noGameForm = new Form(noGameTitle);
		noGameForm.append("You do not have a game this week\n\nClick OK to finish week.");
			
		//add commands, commandListener and show form.
		noGameForm.addCommand(nextCommand);
		noGameForm.setCommandListener(this);
		display.setCurrent(noGameForm);
				
		currentScreenTitle = noGameTitle;			
	}
	
	/**
	 * generate opposition tactics
	 */
	private void generateOpposition()
	{
		// Takes one decimal digit from a random int. A negative value keeps its "-" at index 0, so
		// the digit taken still comes out as 0 to 9. Values with too few digits throw
		// StringIndexOutOfBoundsException.
		int tacticComputer = Integer.parseInt(Integer.toString(random.nextInt()).substring(2,3));
		// tactics[3] gets a style from a second random digit below; all digits 0 to 9 are covered.
		tactics = new String[4];
		matchSummary = new String[8];
				
		if(tacticComputer < 2)
		{
			tactics[0] = "4";
			tactics[1] = "4";
			tactics[2] = "2";
		}
				
		if(tacticComputer >= 2 && tacticComputer < 4)
		{
			tactics[0] = "4";
			tactics[1] = "3";
			tactics[2] = "3";
		}
				
		if(tacticComputer >= 4 && tacticComputer < 6)
		{
			tactics[0] = "4";
			tactics[1] = "2";
			tactics[2] = "4";
		}
				
		if(tacticComputer >= 6 && tacticComputer < 8)
		{
			tactics[0] = "5";
			tactics[1] = "3";
			tactics[2] = "2";
		}
				
		if(tacticComputer == 8)
		{
			tactics[0] = "5";
			tactics[1] = "4";
			tactics[2] = "1";
		}
				
		if(tacticComputer == 9)
		{
			tactics[0] = "3";
			tactics[1] = "5";
			tactics[2] = "2";
		}
				
		tacticComputer = Integer.parseInt(Integer.toString(random.nextInt()).substring(3,4));
				
		//do we play a defensive, neutral or attacking game
		if(tacticComputer < 3)
		{
			tactics[3] = "Defensive";
		}
				
		if(tacticComputer >= 3 && tacticComputer < 7)
		{
			tactics[3] = "Neutral";
		}
				
		if(tacticComputer >= 7 && tacticComputer < 10)
		{
			tactics[3] = "Attacking";
		}	
				
		//do we play at home
		if(clubInfo[CLUB].equals(matchInfo[0][0]))
		{
			homeFlag = 1;
			//populate array with match details
			matchSummary[0] = teamData[0][0].substring(0,1);
			matchSummary[1] = teamData[0][0].substring(2,3);
			matchSummary[2] = teamData[0][0].substring(4,5);
			matchSummary[3] = teamData[0][1];
			matchSummary[4] = tactics[0];
			matchSummary[5] = tactics[1];
			matchSummary[6] = tactics[2];
			matchSummary[7] = tactics[3];
		}
		else
		{
			homeFlag = 0;
			//populate array with match details
			matchSummary[0] = tactics[0];
			matchSummary[1] = tactics[1];
			matchSummary[2] = tactics[2];
			matchSummary[3] = tactics[3];
			matchSummary[4] = teamData[0][0].substring(0,1);
			matchSummary[5] = teamData[0][0].substring(2,3);
			matchSummary[6] = teamData[0][0].substring(4,5);
			matchSummary[7] = teamData[0][1];	
		}
				
		System.gc();
	}
	
	/**
	 * adjust attendance according to ticket price and previous result
	 */
	private void adjustAttendance()
	{
		int counter = 0;
		int previousAttendance = clubStats[ATTENDANCE];
				
		// Seeds attendance on the first game from the capacity minus a random 3-digit number
		// divided by 10, e.g. 20000 - 456/10 = 19955.
		if(clubStats[ATTENDANCE] == 0)
		{
			clubStats[ATTENDANCE] = Integer.parseInt(clubInfo[CAPACITY]) - (clubStats[ATTENDANCE] + 
					Integer.parseInt(Integer.toString(random.nextInt()).substring(1,4)))/10;
		}
				
		if(clubInfo[DIVISION].equals("PR"))
		{
			divisionThreshold = 25;
		}
				
		if(clubInfo[DIVISION].equals("D1"))
		{
			divisionThreshold = 20;
		}
				
		if(clubInfo[DIVISION].equals("D2"))
		{
			divisionThreshold = 15;
		}
				
		if(clubInfo[DIVISION].equals("D3"))
		{
			divisionThreshold = 10;
		}
				
		// A ticket price below the division threshold fills the stadium close to capacity: the
		// capacity minus a random amount from 0 to 99.
		if(clubStats[TICKET_PRICE] < divisionThreshold)
		{
			clubStats[ATTENDANCE] = (Integer.parseInt(clubInfo[CAPACITY]) - 
					Integer.parseInt(Integer.toString(random.nextInt()).substring(1,3)));
		}
		else
		{
			counter = Integer.parseInt(Integer.toString(random.nextInt()).substring(2,3));
			if(counter < 0)
			{
				counter = 0;
			}
			// Averages the previous crowd with the capacity plus a random bonus of up to 9%. It
			// subtracts 30 times the square of the pounds above the threshold. For example, 10
			// pounds above takes off 3000 before halving.
			clubStats[ATTENDANCE] = (clubStats[ATTENDANCE] + Integer.parseInt(clubInfo[CAPACITY]) + 
					(Integer.parseInt(clubInfo[CAPACITY])/100)*counter - 
					((clubStats[TICKET_PRICE] - divisionThreshold) * (clubStats[TICKET_PRICE] - divisionThreshold)*30))/2;
			
			// A win (clubStats[WON] == 1) adds 5% of the previous attendance; anything else takes
			// off 2%.
			if(clubStats[WON] == 1)
			{
				clubStats[ATTENDANCE] = clubStats[ATTENDANCE] + (5*previousAttendance)/100;
			}
			else
			{
				clubStats[ATTENDANCE] = clubStats[ATTENDANCE] - (2*previousAttendance)/100;
			}
		
			// Caps attendance at the capacity, then falls back to a small random crowd if
			// the result is negative.
			if(clubStats[ATTENDANCE] > Integer.parseInt(clubInfo[CAPACITY]))
			{
				clubStats[ATTENDANCE] = (Integer.parseInt(clubInfo[CAPACITY]) - 
						Integer.parseInt(Integer.toString(random.nextInt()).substring(1,3)));
			}
				
			if(clubStats[ATTENDANCE] < 0)
			{
				clubStats[ATTENDANCE] = Integer.parseInt(Integer.toString(random.nextInt()).substring(1,3));
			}
		}
		System.gc();
	}
		
	/**
	 * generate weather conditions
	 */
	private void generateWeather()
	{
		for (int c = 0; c < 2; c++)
		{
			int weatherComputer = Integer.parseInt(Integer.toString(random.nextInt()).substring(2,3));
					
			if(c == 0)
			{
				if(weatherComputer <= 3)
				{
					weather = "Sunny & ";
				}
						
				if(weatherComputer <= 6 && weatherComputer > 3)
				{
					weather = "Cloudy & ";
				}

				if(weatherComputer <= 9 && weatherComputer > 6)
				{
					weather = "Dull & ";
				}
			}	
			else
			{	
				if(weatherComputer <= 3)
				{
					weather = weather + "Cold";
				}
						
				if(weatherComputer <= 6 && weatherComputer > 3)
				{
					weather = weather + "Dry";
				}
					
				if(weatherComputer <= 9 && weatherComputer > 6)
				{
					weather = weather + "Wet";
				}
			}				
		}	
		System.gc();
	}
	
	/**
	 * Clears every field so that only the next screen holds the shared game data. Do not use this
	 * object after calling it.
	 */
	private void releaseReferences()
	{
		display = null;
		manager = null;
		clubStats = null;
		clubInfo = null;
		teamData = null;
		squadStats = null;
		leagueData = null;
		fixtures = null;
		
		currentList = null;
		currentScreenTitle = null;
		matchDayTitle = null;
		noGameTitle = null;
		weather = null;
		
		matchForm = null;
		noGameForm = null;
		teamScreen = null;
		matchScreen = null;
		resultsScreen = null;
		random = null;
		
		matchInfo = null;
		matchSummary = null;
		tactics = null;
		System.gc();
	}
	
	/** 
	 * Respond to commands, invoked on selections from the list
	 */
	public void commandAction(Command c, Displayable s)
	{
		String label;
	
		try
		{
			label = c.getLabel();
			try
			{
				//Get the current displayables as a List object.
				currentList = (List)display.getCurrent();
			}
			catch (ClassCastException cce)
			{
			}
		
			//If the user pressed the "Next" key or selected the item,
			//then show the next form.
			if (label.equals(NEXT_LABEL) || c == List.SELECT_COMMAND)
			{
				// Compares by reference, which works because currentScreenTitle is always assigned
				// one of these same String objects.
				if(currentScreenTitle == matchDayTitle)
				{
                    matchForm.setTitle("Please Wait...");
                    matchForm.removeCommand(nextCommand);
                    matchForm.removeCommand(teamCommand);
                    // The new screen is built before releaseReferences, because it needs the
                    // fields that call clears.
                    matchScreen = new MatchDayScreen(display, manager, clubStats, clubInfo, teamData, 
                    		squadStats, leagueData, fixtures, matchInfo, matchSummary);
                    
                    releaseReferences();
				}
				else if(currentScreenTitle == noGameTitle)
				{
					noGameForm.setTitle("Please Wait...");
					noGameForm.removeCommand(nextCommand);
                    resultsScreen = new ResultsScreen(display, manager, clubStats, clubInfo, teamData, 
                    		squadStats, leagueData, fixtures);
                    
                    releaseReferences();
                }
			}
			else if (label.equals(TEAM_LABEL))
			    	{ 
			    		matchForm.setTitle("Please Wait...");
						matchForm.removeCommand(nextCommand);
		                matchForm.removeCommand(teamCommand);
		                teamScreen = new SecondHalfScreen(display, manager, clubStats, clubInfo, 
		                		teamData, squadStats, leagueData, fixtures, matchInfo, matchSummary, weather, homeFlag, tactics);
		                
		                releaseReferences();
			    	}
			else if (currentScreenTitle.equals(matchDayTitle))
			{
				matchForm.setTitle("Please Wait...");
				matchForm.removeCommand(nextCommand);
				matchForm.removeCommand(teamCommand);
				matchScreen = new MatchDayScreen(display, manager, clubStats, clubInfo, teamData, 
						squadStats, leagueData, fixtures, matchInfo, matchSummary);
				
				releaseReferences();
			}
		}
		catch(NullPointerException e)
		{
			//not sure what to do here yet.	
		}
	}
}
