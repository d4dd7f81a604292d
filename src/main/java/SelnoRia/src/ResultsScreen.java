/*
 * Runs the end-of-week results step of the football game. It shows a form with a progress gauge
 * and an OK command. On OK it simulates every fixture except the player's own, whose score comes
 * from the first constructor and is 0-0 otherwise, records each result as goal differences, then
 * updates and ranks the league table. It then adjusts finances and player ratings in place in the
 * shared arrays and advances the week counter. It either builds the next fixtures, saves, hands
 * the arrays to GameView and drops its own references, or, past the season's last week, shows the
 * end screen.
 */
package SelnoRia.src;

import java.util.Random;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.List;
import javax.microedition.midlet.MIDletStateChangeException;
import javax.microedition.rms.RecordStore;

public class ResultsScreen implements CommandListener 
{
	private Display display;
			
	private String clubDataName = "clubdata";
	private String divisionDataName = "divisiondata";
	private String quickSaveDataName = "quicksavedata";
	
	private RecordStore clubStore;
	private RecordStore divisionStore;
	private RecordStore quickSaveStore;
	
	private String resultsState = "Results";
	private String resultsText = "";
	private String resultsTitle = "Results";
			
	private String alertState = "Alert";
	private String demoOverState = "DEMO OVER";
	
	private static final Command okCommand = new Command("Ok", Command.OK, 1);
	private SelnoRia_2 midlet;
	
	private List teamList;
	
	//save vars
	private int[] stats;
	private String[] teamInfo;
	private String[][] teamNames;
	private int[][] playerRatings;
	private String[][] leagueTable;
	private String[][] fixtures;
	private int[] tableOrder;
	private int[][] matchResults;
	
	//Other Vars:
	private Random random = new Random();

		/**
		 * Last two-digit roll, 0 to 99, shared by simulateMatch and rollLuck; updateFinances reads
		 * the value rollLuck leaves here, always above 90.
		 */
		private int rollValue = 0;
		
		/**
		 * Score of the player's own match as given to the first constructor; both stay 0 when the
		 * second constructor is used.
		 */
		private int homeGoals = 0;
		private int awayGoals = 0;	
			
		// index into matchResults for the next simulated match
		private int playedMatches = 1;
		
		/**
		 * Summed in calcWeekEffects and stored in stats[17] as minus 100 times its value.
		 */
		private int wagePenalty = 0;
		private int formRand = 0;
		/**
		 * Debt paid this week, set by updateFinances and subtracted from the balance in
		 * finishWeek, so updateFinances must run first.
		 */
		private int repayment = 0;
		/**
		 * Set to 1 by the second constructor; it selects the results state and makes
		 * updateFinances and calcWeekEffects zero incomes and wages.
		 */
		private int firstWeek = 0;
		
	private Form resultsForm;
	private Form thanksForm;
	private String nextTeam = null;
	private String rankingOrder;
	private String tryText;
	private String labelText;
	private String state = null;
	
	private Gauge progressGauge;
	
	private GameView gameScreen;
	private FixtureScheduler fixtureBuilder;
	private SaveManager gameSaver;
	
	/**
	 * Sum of column 9 over all players, negated so that adding it in finishWeek pays the wages, or
	 * 0 in a first week.
	 */
	private int totalWages;
	private int wageDemand = 0;
	private int moraleChange = 0;
	private int goalBonusEffect = 0;
	private int winBonusEffect = 0;
	private int finalWeek = 0;
	/**
	 * Bonus added to both ratings in simulateMatch; it stays 0 for a division code setDivision
	 * does not list.
	 */
	private int divisionValue = 0;
		
	/**
	 * Used with matchResultsData already holding rows; since playedMatches starts at 1, simulated
	 * matches fill it from row 1 and row 0 is kept as passed in.
	 */
	public ResultsScreen(Display theDisplay, SelnoRia_2 Midlet, int[] statsData, String[] teamData, String[][] teamNamesData, int[][] playerRatingsData, String[][] leagueTableData, String[][] fixturesData, int[][] matchResultsData, int homeScore, int awayScore)
	{
		//Save Data
		midlet = Midlet;		
		display = theDisplay;
		stats = statsData;
		teamInfo = teamData;
		teamNames = teamNamesData;
		playerRatings = playerRatingsData;
		leagueTable = leagueTableData;
		fixtures = fixturesData;
		matchResults = matchResultsData;
		
		homeGoals = homeScore;
		awayGoals = awayScore;
		
		setDivision();
		showResults();
			
		System.gc();	
	}
	
	public ResultsScreen(Display theDisplay, SelnoRia_2 Midlet, int[] statsData, String[] teamData, String[][] teamNamesData, int[][] playerRatingsData, String[][] leagueTableData, String[][] fixturesData)
	{
		//Save Data
		midlet = Midlet;		
		display = theDisplay;
		stats = statsData;
		teamInfo = teamData;
		teamNames = teamNamesData;
		playerRatings = playerRatingsData;
		leagueTable = leagueTableData;
		fixtures = fixturesData;
		// One row per fixture with four columns, in the layout simulateMatch writes.
		matchResults = new int[fixtures.length][4];
		
		firstWeek = 1;
		
		setDivision();
		showResults();
			
		System.gc();	
	}
	
	public void showResults()
	{
		//Show Form And Buttons
		resultsForm = new Form("Results");
		progressGauge = new Gauge("Click OK", false, 100, 0);
			
		resultsForm.append(progressGauge);
		
		resultsForm.addCommand(okCommand);
		resultsForm.setCommandListener(this);
		
		display.setCurrent(resultsForm);
		
		// The matchResults array is new here, so simulated results fill it from row 0.
		if (firstWeek == 1)
		{
			playedMatches = 0;
			state = resultsState;
		}
		else
		{
			state = alertState;
		}
	}
	
	private void setDivision()
	{
		//Set division value
		if (teamInfo[2].equals("PR"))
		{
			// The same bonus goes to both sides, so rating gaps, which decide the weak-side check
			// in simulateMatch, do not change.
			divisionValue = 10;
		}
		else if (teamInfo[2].equals("D1"))
		{
			divisionValue = 20;
		}
		else if (teamInfo[2].equals("D2"))
		{
			divisionValue = 40;
		}
		else if (teamInfo[2].equals("D3"))
		{
			divisionValue = 60;
		}
	}
	
	private void playFixtures()
	{
		//Play all fixtures
		int fixLength = fixtures.length;
		
		//loop through each fixture and find our match
		for (int fix = 0;fix < fixLength;fix++)
		{
			//find our match
			if (fixtures[fix][0].equals(teamInfo[0]))
			{
				// Shows the player's match with the constructor's scores; names are cut to seven
				// characters, so each name needs at least seven or substring throws.
				resultsText += "" + fixtures[fix][0].substring(0,7) + " " + homeGoals + "-" + awayGoals + " " + fixtures[fix][4].substring(0,7) + "\n";
				// stats[10] holds the player's goals and stats[12] a win flag; finishWeek charges
				// 15 per unit on each, and updateMorale adds or subtracts 3 by the flag.
				stats[10] = homeGoals;
				
				if (homeGoals > awayGoals)
				{
					stats[12] = 1;
				}
				else
				{
					stats[12] = 0;
				}
			}
			else if (fixtures[fix][4].equals(teamInfo[0]))
			{
				resultsText += "" + fixtures[fix][0].substring(0,7) + " " + homeGoals + "-" + awayGoals + " " + fixtures[fix][4].substring(0,7) + "\n";
				// As away side, the player's goals are the away score and a win needs more away
				// goals.
				stats[10] = awayGoals;
				
				if (homeGoals < awayGoals)
				{
					stats[12] = 1;
				}
				else
				{
					stats[12] = 0;
				}
			}
			else
			{
				// Columns 2 and 6 hold the ratings, 3 and 7 the leagueTable row indexes;
				// playedMatches advances only here, so the player's match takes no matchResults
				// row.
				simulateMatch(fixtures[fix][0],Integer.parseInt(fixtures[fix][2]),Integer.parseInt(fixtures[fix][3]),fixtures[fix][4],Integer.parseInt(fixtures[fix][6]),Integer.parseInt(fixtures[fix][7]));
				playedMatches += 1;
			}
			
			progressGauge.setValue(fix);
			System.gc();
		}
	}
	
	/**
	 * Plays five goal chances plus an optional extra goal for a weak side, appends the score line,
	 * and stores the result at matchResults[playedMatches].
	 */
	private void simulateMatch(String homeTeam, int homeRating, int homeIndex, String awayTeam, int awayRating, int awayIndex)
	{
		//Play a match between two teams
		int homeGoalsScored = 0;
		int awayGoalsScored = 0;
		int roll1 = 0;
		int roll2 = 0;

		homeRating += divisionValue;
		awayRating += divisionValue;
		
		//Crap team checks
		if (((homeRating - awayRating) <= -5))
		{
			//Home is crap
			homeRating += (awayRating - homeRating) / 2;
			
			// Takes characters 1 and 2 of the decimal form of a random int, giving 0 to 99. The
			// weak side was raised by half the gap, e.g. 50 against 60 becomes 55; a roll above 66
			// gives it a free goal.
			roll1 = Integer.parseInt(Integer.toString(random.nextInt()).substring(1,3));
			
			if (roll1 > 66)
			{
				homeGoalsScored += 1;
			}
		}
		else if (((awayRating - homeRating) <= -5))
		{
			//Away is crap
			awayRating += (homeRating - awayRating) / 2;
			
			roll1 = Integer.parseInt(Integer.toString(random.nextInt()).substring(1,3));
			
			if (roll1 > 66)
			{
				awayGoalsScored += 1;
			}
		}
		
		//Loop five times for five goal chances
		for(int chance = 0; chance <= 4; chance++)
		{
			//add some random numbers so its not always the same
			//Roll Dice
			rollValue = Integer.parseInt(Integer.toString(random.nextInt()).substring(1,3));
			// roll1 is the home rating plus a third of the first roll plus a third of the away
			// rating; roll2 mirrors this with a second roll.
			roll1 = homeRating + rollValue / 3;
			roll1+= awayRating / 3;
			
			//Roll Dice
			rollValue = Integer.parseInt(Integer.toString(random.nextInt()).substring(1,3));
			// rollValue now holds only the second roll, so it alone must exceed 25 for either side
			// to score, and equal totals score nothing. Example: home 70, away 60, rolls 30 and 45
			// give 100 against 98, a home goal.
			roll2 = awayRating + rollValue / 3;
			roll2+= homeRating / 3;
			
			//Compare dice rolls, loser is the one with lowest roll
			
			if ((roll1 > roll2) && (rollValue > 25))
			{
				//Home team wins!
				homeGoalsScored += 1;
			}
			else if ((roll1 < roll2) && (rollValue > 25))
			{
				//Away team wins!
				awayGoalsScored += 1;
			}
		}
		
		//show score
		resultsText += "" + homeTeam.substring(0,7) + " " + homeGoalsScored + "-" + awayGoalsScored + " " + awayTeam.substring(0,7) + "\n";
		
		// Each row holds two leagueTable row indexes, taken from fixture columns 3 and 7, each with
		// that side's goal difference; updateStats reads every row in this shape.
		matchResults[playedMatches][0] = homeIndex;
		// Both sides store the same difference with opposite sign, e.g. 2-0 stores +2 and -2;
		// updateTeamRecord treats 0 as a draw.
		matchResults[playedMatches][1] = (homeGoalsScored - awayGoalsScored);
		matchResults[playedMatches][2] = awayIndex;
		matchResults[playedMatches][3] = (awayGoalsScored - homeGoalsScored);
		
		//set titlebar to result
		resultsForm.setTitle("" + homeTeam.substring(0, 3) + " " + homeGoalsScored + "-" + awayGoalsScored + " " + awayTeam.substring(0,3));
		
		homeTeam = null;
		awayTeam = null;
			
		System.gc();

	}
	
	private void updateStats()
	{
		//Now we update the stats, results and all that stuff
		int length = fixtures.length;
		// Reads all fixtures.length rows of matchResults, each updating two teams, and ranks only
		// after every record is applied.
		for (int cycle = 0; cycle < length; cycle++)
		{
			//Update Results
			updateTeamRecord(matchResults[cycle][0], matchResults[cycle][1]);
			updateTeamRecord(matchResults[cycle][2], matchResults[cycle][3]);
		}
		rankTeams();
	}
	
	/**
	 * score is the team's goal difference and cells are strings, parsed and rewritten. Column 3
	 * counts games. A draw adds 1 to columns 8 and 5. A win adds 3 to column 8, 1 to columns 2 and
	 * 4, and the difference to 7. A loss adds the negative difference to 7 and 1 to 6. Example: a
	 * 3-1 win adds 2 to column 7.
	 */
	private void updateTeamRecord(int teamRecord, int score)
	{
		//Update the leagueTable
		leagueTable[teamRecord][3] = Integer.toString(Integer.parseInt(leagueTable[teamRecord][3]) + 1);
		if (score == 0)
		{
			leagueTable[teamRecord][8] = Integer.toString(Integer.parseInt(leagueTable[teamRecord][8]) + 1);
			leagueTable[teamRecord][5] = Integer.toString(Integer.parseInt(leagueTable[teamRecord][5]) + 1);
		}
		else if (score > 0)
		{
			leagueTable[teamRecord][2] = Integer.toString(Integer.parseInt(leagueTable[teamRecord][2]) + 1);
			leagueTable[teamRecord][8] = Integer.toString(Integer.parseInt(leagueTable[teamRecord][8]) + 3);
			leagueTable[teamRecord][7] = Integer.toString(Integer.parseInt(leagueTable[teamRecord][7]) + score);
			leagueTable[teamRecord][4] = Integer.toString(Integer.parseInt(leagueTable[teamRecord][4]) + 1);
			
		}
		else if (score < 0)
		{
			leagueTable[teamRecord][7] = Integer.toString(Integer.parseInt(leagueTable[teamRecord][7])+score);
			leagueTable[teamRecord][6] = Integer.toString(Integer.parseInt(leagueTable[teamRecord][6]) + 1);
		}
		System.gc();
	}
	
	private void rankTeams()
	{
		int teamCount;
		// The last leagueTable row is not a team; it receives the ranking string, so only length -
		// 1 teams are ranked.
		int highest = leagueTable.length - 1;
		teamCount = leagueTable.length - 1;

		tableOrder = new int[highest];
		
		// Each team starts in the bottom place and moves up one for every other team it beats on
		// points, goal difference, wins, draws, fewer losses, then lower row index. Each pair
		// decides for exactly one side, so the places form a permutation.
		for (int team1 = 0; team1 < teamCount; team1++)
		{
			for (int team2 = 0; team2 < teamCount;team2++)
			{
				if (team1 != team2)
				{
					if (Integer.parseInt(leagueTable[team1][8]) > Integer.parseInt(leagueTable[team2][8]))
					{
						//team1 has more points
						highest--;
					}
					else if (Integer.parseInt(leagueTable[team1][8]) == Integer.parseInt(leagueTable[team2][8]))
					{
						if (Integer.parseInt(leagueTable[team1][7]) > Integer.parseInt(leagueTable[team2][7]))
						{
							//team1 has a better GD
							highest--;
						}
						else if (Integer.parseInt(leagueTable[team1][7]) == Integer.parseInt(leagueTable[team2][7]))
						{
							if (Integer.parseInt(leagueTable[team1][4]) > Integer.parseInt(leagueTable[team2][4]))
							{
								//team1 has more wins
								highest--;
							}
							else if (Integer.parseInt(leagueTable[team1][4]) == Integer.parseInt(leagueTable[team2][4]))
							{
								if (Integer.parseInt(leagueTable[team1][5]) > Integer.parseInt(leagueTable[team2][5]))
								{
									//team1 has more draws
									highest--;
								}
								else if (Integer.parseInt(leagueTable[team1][5]) == Integer.parseInt(leagueTable[team2][5]))
								{
									if (Integer.parseInt(leagueTable[team1][6]) < Integer.parseInt(leagueTable[team2][6]))
									{
										//team1 has less losses
										highest--;
									}
									else if ((Integer.parseInt(leagueTable[team1][6]) == Integer.parseInt(leagueTable[team2][6])) && (team1 < team2))
									{
										//teams equal
										highest--;
									}
								}
							}
						}
					}
				}
			}
			
			// With four teams (length 5), a team beating all three ends at highest 1, index 0; one
			// beating none stays at 4, index 3.
			tableOrder[highest - 1] = team1;
			
			highest = leagueTable.length - 1;
		}
		
		System.gc();
		
		// Row indexes in rank order, each followed by '!', e.g. "2!0!3!1!".
		rankingOrder = "" + tableOrder[0] + "!";
		
		for (int teamCount2 = 1; teamCount2 < tableOrder.length; teamCount2++)
		{
			rankingOrder += tableOrder[teamCount2] + "!";
		}
		
		leagueTable[leagueTable.length - 1][0] = rankingOrder;
	}
	
	private void updateFinances()
	{
		if (firstWeek == 0)
		{
			rollLuck();
			// Example: roll 95, stats[2] 100, stats[3] 200 gives 95*100/200 = 47. A result above
			// stats[2] becomes stats[2] minus ten times the roll.
			stats[4] = (rollValue * stats[2]) / stats[3];
			if (stats[4] > stats[2])
			{
				stats[4] = stats[2] - (rollValue * 10);
			}
			
			// Same rule for stats[6] with stats[5] as divisor.
			stats[6] = (rollValue * stats[2]) / stats[5];
			if (stats[6] > stats[2])
			{
				stats[6] = stats[2] - (rollValue * 10);
			}
		}
		else
		{
			// Zeroing these makes every income product finishWeek adds from them 0.
			stats[4] = 0;
			stats[6] = 0;
			stats[2] = 0;
		}
		
		// A non-positive stats[7] clears both it and stats[8]. Otherwise stats[8] comes off
		// stats[7] each week, while finishWeek also subtracts stats[8] from the balance.
		if (stats[7] <= 0)
		{
			stats[8] = 0;
			stats[7] = 0;
		}
		else
		{
			stats[7] = stats[7] - stats[8];
		}
		
		
		// Above 5000, half is repaid with integer division, e.g. 9001 repays 4500 and leaves 4501;
		// otherwise all of it is repaid.
		if (stats[13] > 5000)
		{
			repayment = stats[13] / 2;
			stats[13] = stats[13] - repayment;
		}
		else
		{
			repayment = stats[13];
			stats[13] = 0;
		}
	}
	
	private void rollLuck()
	{
		boolean found = false;
		
		while (found == false)
		{
			rollValue = Integer.parseInt(Integer.toString(random.nextInt()).substring(1,3));
			
			// Retries until the roll exceeds 90, so it ends with a value from 91 to 99.
			if (rollValue > 90)
			{
				found = true;
			}
		}
	}
	
	private void calcWeekEffects()
	{
		//Variables:
		
		int cellLength = 0;
		int cellCount = 0;
		
		cellCount = 0;
		cellLength = 0;
		totalWages = 0;
		wagePenalty = 0;
		
		// Character 1 of a random int's decimal form, a digit 0 to 9; twice this is the bar a
		// paired column must exceed for a skill to improve.
		formRand = Integer.parseInt(Integer.toString(random.nextInt()).substring(1,2));
		
		//Calculation for goalBonusEffect value:
		if (stats[9] != 0)
		{
			// Two per decimal digit of stats[9], e.g. 250 gives 6; a zero stats[9] leaves the
			// earlier value, initially 0.
			goalBonusEffect = Integer.toString(stats[9]).length() * 2;
		}
		
		//Calculation for winBonusEffect value:
		if (stats[11] != 0)
		{
			// Set before the player loop, like goalBonusEffect, because updateMorale adds both.
			winBonusEffect = Integer.toString(stats[11]).length() * 2;
		}
		
		// Row 0 is skipped; in later rows, columns 1 to 7 are skills, each paired with columns 12
		// to 18.
		for (cellCount = 1; cellCount < playerRatings.length;cellCount++)
		{
			cellLength = 0;
			
			//set SS var
			
			for (int c = 7; c > 0; c--)
			{
				cellLength = cellLength + playerRatings[cellCount][c];
			}
			
			// Average of the seven skills, rounded down; it is stored before updateMorale and the
			// loop below, which both read column 11.
			playerRatings[cellCount][11] = cellLength / 7;
			
			//Get the wage total here
			totalWages += playerRatings[cellCount][9];
			
			//Now check if morale gets effected!
				updateMorale(cellCount);
			
			//Here goes auto increase in SS & Wage Penalty calc
			for (int spCounter = 12; spCounter < 19;spCounter++)
			{
				if (playerRatings[cellCount][spCounter - 11] > playerRatings[cellCount][11])
				{
					// A skill above the average costs its paired value times the squared excess,
					// e.g. skill 12, average 10, value 3 adds 12; otherwise the paired value alone
					// is added.
					wagePenalty += playerRatings[cellCount][spCounter] * ((playerRatings[cellCount][spCounter - 11] - playerRatings[cellCount][11]) * (playerRatings[cellCount][spCounter - 11] - playerRatings[cellCount][11]));
				}
				else
				{
					wagePenalty+= playerRatings[cellCount][spCounter];
				}
				
				// Raises the skill by one only while it is under average plus 5, judged against
				// the average stored before these raises.
				if ((playerRatings[cellCount][spCounter]) > (formRand * 2))
				{
					if ((playerRatings[cellCount][spCounter - 11] - 5) < playerRatings[cellCount][11])
					{
						playerRatings[cellCount][spCounter - 11] = playerRatings[cellCount][spCounter - 11] + 1;
					}
				}
			}
		}
		System.gc();
		
		// Parsed as 0 - (wagePenalty * 100), so a penalty of 12 adds -1200 to the balance in
		// finishWeek.
		stats[17] = 0-wagePenalty * 100;
		
		if (firstWeek == 0)
		{
			//Not first week!
			totalWages = 0 - totalWages;
		}
		else if (firstWeek == 1)
		{
			//First Week!
			totalWages = 0;
		}
	}
	
	/**
	 * Changes column 8 by how the wage in column 9 compares to 40 times the squared average, e.g.
	 * average 10 gives 4000 and wage 4400 gives +10, plus goalBonusEffect, winBonusEffect and 3 for
	 * a win or minus 3 otherwise.
	 */
	private void updateMorale(int playerRow)
	{
		//Calculate percentage paid on wages here
		
		wageDemand = playerRatings[playerRow][11];
		wageDemand = wageDemand * wageDemand * 40;
		
			moraleChange = 0;
				
				// Integer percentage of the demand paid, minus 100. It reads stats[12] from
				// playFixtures and the bonus fields from calcWeekEffects, so it runs after both.
				moraleChange = (playerRatings[playerRow][9] * 100) / (wageDemand);
				
				moraleChange = moraleChange - 100;
				
				moraleChange += goalBonusEffect + winBonusEffect;
			
			//Check if team won or lost
			if (stats[12] > 0)
			{
				//Olny Possitive effect for wins
				moraleChange += 3;
			}
			else
			{
				//no wins means negative effect
				moraleChange -= 3;
			}
			
			playerRatings[playerRow][8] = playerRatings[playerRow][8] + moraleChange;
			if (playerRatings[playerRow][8] > 100) {playerRatings[playerRow][8] = 100;}
			// Capped at 100; a result below 0 becomes 1, not 0.
			if (playerRatings[playerRow][8] < 0) {playerRatings[playerRow][8] = 1;}

		System.gc();
	}
	
	private void finishWeek()
	{
		//Finish Week calculations
		teamInfo[5] = Integer.toString(Integer.parseInt(teamInfo[5]) + 1);
		calcWeekEffects();
		
		// Adds stats[1]*stats[2] and the products stats[3]*stats[4] and stats[5]*stats[6], each
		// divided by 100. It subtracts stats[8], stats[9]*stats[10]*15, stats[11]*stats[12]*15,
		// repayment and stats[14]. It then adds stats[15] and the negative stats[17] and
		// totalWages.
		stats[0] = (stats[0] + stats[1] * stats[2] + stats[3] * stats[4] / 100 + stats[5] * stats[6] / 100 - stats[8] - stats[9] * stats[10] * 15 - stats[11] * stats[12] * 15 - repayment - stats[14] + stats[15] + stats[17] + (totalWages));
	}
	
	private void checkSeasonEnd()
	{
		//check if this is/was the last fixture
		if (Integer.parseInt(teamInfo[5]) > (leagueTable.length / 2))
		{
			// Compares the advanced week counter with half the row count, e.g. 21 rows gives 10,
			// so a counter of 11 ends the season.
			finalWeek = 1;
		}
	}
	
	private void releaseResources()
	{
		// Afterwards state is null, so a later call to commandAction ends in its
		// NullPointerException handler.
		display =  null;
		
		midlet = null;
		
		stats = null;
		teamInfo = null;
		teamNames = null;
		playerRatings = null;
		leagueTable = null;
		fixtures = null;
	
		clubDataName = null;
		divisionDataName = null;
		quickSaveDataName = null;
		
			resultsState = null;
			resultsText = null;
			resultsTitle = null;
			
			alertState = null;
			
			teamList = null;
			
			tableOrder = null;
			matchResults = null;
			
			random = null;
			
			resultsForm = null;
			nextTeam = null;
			rankingOrder = null;
			
			tryText = null;
			labelText = null;
			state = null;
			
			progressGauge = null;
	
		System.gc();
	}
	
	private void showThanks()
	{
		//Show end of game screen
		thanksForm = new Form(demoOverState);
		
		thanksForm.append("Thanks for trying Football Manager, if you would like to buy it please go to www.gamehouse.example for more details, or search on www.handango.com or www.symbos.com and purchase on thier secure servers");

		thanksForm.addCommand(okCommand);
		thanksForm.setCommandListener(this);
		
		display.setCurrent(thanksForm);
		
		// Routes the next OK to the branch that pauses and restarts the midlet.
		state = demoOverState;
	}
	
	/**
	 * Both results states run the same sequence: play, update the table, finances, week, then
	 * either build next fixtures, save and hand over to GameView, or show the end screen.
	 */
	public void commandAction(Command command, Displayable d) 
	{
		// Deal with commands
		try 
		{
			// state comes from showResults or showThanks; the work done differs between the two
			// results branches only through firstWeek inside the called methods.
			if (state.equals(alertState))
			{
				//User has pressed the Ok command
				resultsForm.removeCommand(okCommand);
				
				// OK is removed first, so the form offers no command while the week is processed.
				progressGauge.setLabel("Calc Results...");
				
				playFixtures();
				
				// By now resultsText holds one score line per fixture.
				resultsForm.append(resultsText);
				
				resultsForm.setTitle("Updating Stats...");
				
				// The table update needs matchResults from playFixtures, and finances must precede
				// finishWeek, which uses repayment.
				updateStats();
				
				progressGauge.setValue(25);
				
				resultsForm.setTitle("Calc Finances...");
				
				updateFinances();
				
				progressGauge.setValue(50);
				
				resultsForm.setTitle("Finishing Week...");
				
				finishWeek();
				
				resultsForm.setTitle("Sort Fixtures...");
				
				progressGauge.setValue(70);
				
				checkSeasonEnd();
				
				if (finalWeek != 1)
				{
					// Next fixtures are built from the division code, the new week counter and the
					// freshly ranked table.
					fixtureBuilder = new FixtureScheduler(teamInfo[2],Integer.parseInt(teamInfo[5]),leagueTable);
					fixtures = fixtureBuilder.generateFixtures();
					
					System.gc();
					
					progressGauge.setValue(90);
					
					gameSaver = new SaveManager(stats, teamInfo, teamNames, playerRatings, leagueTable);
					gameSaver.saveGame(1);
					
					gameScreen = new GameView(display, midlet, stats, teamInfo, teamNames, playerRatings, leagueTable, fixtures);
					
					// Runs after GameView is built, since it clears the references passed to it
					// here.
					releaseResources();
				}
				else
				{
					showThanks();
				}
			}
			else if (state.equals(resultsState))
			{
				//User has pressed the Ok command
				resultsForm.removeCommand(okCommand);
				
				progressGauge.setLabel("Calc Results...");
				
				playFixtures();
				
				resultsForm.append(resultsText);
				
				resultsForm.setTitle("Updating Stats...");
				
				updateStats();
				
				progressGauge.setValue(25);
				
				resultsForm.setTitle("Calc Finances...");
				
				updateFinances();
				
				progressGauge.setValue(50);
				
				resultsForm.setTitle("Finishing Week...");
				
				finishWeek();
				
				resultsForm.setTitle("Sort Fixtures...");
				
				progressGauge.setValue(70);
				
				checkSeasonEnd();
				
				if (finalWeek != 1)
				{
					fixtureBuilder = new FixtureScheduler(teamInfo[2],Integer.parseInt(teamInfo[5]),leagueTable);
					fixtures = fixtureBuilder.generateFixtures();
					
					System.gc();
					
					progressGauge.setValue(90);
					
					gameSaver = new SaveManager(stats, teamInfo, teamNames, playerRatings, leagueTable);
					gameSaver.saveGame(1);
					
					gameScreen = new GameView(display, midlet, stats, teamInfo, teamNames, playerRatings, leagueTable, fixtures);
					
					releaseResources();
				}
				else
				{
					showThanks();
				}
			}
			else if (state.equals(demoOverState))
			{
				//Quit!
				midlet.pauseApp();
				
				try 
				{
					// pauseApp then startApp on the midlet; a MIDletStateChangeException from
					// startApp is ignored.
					midlet.startApp();
				} 
				catch (MIDletStateChangeException error)
				{
					
				}
			}
		}
		catch (NullPointerException err)
		{
			
		}
	}
}
