/*
 * Runs one simulated football match on a form, from kick-off through half time to a full-time
 * summary, then hands over to the next screen. The first constructor builds both sides' rating
 * tables. The second resumes at half time with the score, counters, ratings and goal-minute items
 * carried over. Each Kick Off runs a half in playMinutes, which calls chooseAttackRoute seven
 * times per step; that method picks rating rows and a column, and resolvePass compares them to
 * move a pass state, the counters and the possession gauge. commandAction routes by label and
 * currentState, and releaseResources runs only after the next screen has been built from these
 * fields.
 */
package SelnoRia.src;

import java.util.Random;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

public class MatchDayScreen implements CommandListener
{
	private Display display; 
	/**
	 * Holds matchDayState or fullTimeState for commandAction's equals checks; after
	 * releaseResources it is null, so a later command ends in the ignored NullPointerException.
	 */
	private String currentState; 
	private String fullTimeState = "Full Time"; 
	private String matchDayState = "Match Day"; 
	private int shotsBuffer = 0;
	private int homeScore = 0;
	private int awayScore = 0;
	private int homeShotsOnTarget = 0;
	private int randomPick = 0;
	private int rollValue;
	/**
	 * Kick Off plays minutes 0 to 46 while this is 1, and 45 to 91 once it is 2.
	 */
	private int halfNumber = 1;
	/**
	 * Set to 1 by setupRatings when the managed club is the home team, else 0; here it is only
	 * passed on to SecondHalfScreen.
	 */
	private int isHomeFirst = 0;
	/**
	 * A goal needs the matching counter to exceed its threshold: awayGoals must reach 5 for a home
	 * goal, homeGoals 6 for an away goal.
	 */
	private int homeThreshold = 4;
	private int awayThreshold = 5;
	private static String teamLabel = "Team";
	private static String kickOffLabel = "Kick Off";
	private static String okLabel = "Ok";
	/**
	 * commandAction tells commands apart by label text, so these labels must stay distinct.
	 */
	private static final Command teamCommand = new Command(teamLabel, Command.OK, 2);
	private static final Command okCommand = new Command(okLabel, Command.OK, 1);
	private static final Command kickOffCommand = new Command(kickOffLabel, Command.OK, 1);
	private SelnoRia_2 midlet;
	private ResultsScreen resultsScreen;
	private SecondHalfScreen secondHalfScreen;
	private List currentList; 
	private Form matchForm;
	private Gauge possessionGauge;
	private Random random = new Random();
	private TextField nameField;
	private StringItem homeScoreItem;
	private StringItem awayScoreItem;
	private StringItem homeEventsItem;
	private StringItem awayEventsItem;
	private int[] clubStats;
	private String[] clubInfo;
	private String[][] playerNames;
	private int[][] baseRatings;
	private String[][] leagueTable;
	private String[][] fixtures;
	/**
	 * Row 0 is the fixture in play: columns 0 and 3 are shown as the home and away names, 1 and 4
	 * are parsed in setupRatings, 2 and 5 in updateStandings.
	 */
	private String[][] matchInfo;
	/**
	 * Rows 1 to 11 are used and row 0 stays zero; the managed side's table has a ninth column,
	 * which adjustRatings reads.
	 */
	private int[][] awayRatings;
	private int[][] homeRatings;
	private int[][] standings;
	/**
	 * Indexes 3 and 7 hold the home and away style strings read by playMinutes; 0, 1, 2, 4, 5 and
	 * 6 are parsed as integers by chooseAttackRoute.
	 */
	private String[] tactics;
	/**
	 * Left by chooseAttackRoute after its final +20 step; playMinutes reads it to size the form
	 * bonus after a goal.
	 */
	private int attackRoll;
	private int homeAttackMod = 0;
	private int homeDefenceMod = 0;
	private int awayDefenceMod = 0;
	private int awayAttackMod = 0;
	/**
	 * These count chances, not goals: homeGoals grows when pass state 1 is lost, awayGoals when a
	 * state 7 shot succeeds, and each resets to 0 when it yields a goal.
	 */
	private int homeGoals = 0;
	private int awayGoals = 0;
	private int minuteCounter = 0;
	private int passState = 4;
	private int tacticSpan = 0;
	private int laneLimit = 0;
	/**
	 * Kept within 0 to 100 to match the gauge's maximum.
	 */
	private int possessionValue = 50;
	private int homeFormBonus = 0;
	private int awayFormBonus = 0;
	private int homeSaves = 0;
	private int shotCount = 0;
	private int awaySaves = 0;
	private int interceptions = 0;
	private int awayShots = 0;
	private Alert alert;
	private int rollDone = 0;
	private int lane = 0;
	private int colPos = 0;
	private int pickIndex = 0;
	
	/**
	 * Starts a new match. showMatchDay must run before setupRatings, because setupRatings ends by
	 * registering the listener on matchForm.
	 */
	public MatchDayScreen(Display d, SelnoRia_2 m, int[] cs, String[] ci, String[][] pn, int[][] br, String[][]lt, String[][]fx, String[][]mi, String[] tact)
	{
		display = d;
		midlet = m;
		clubStats = cs;
		clubInfo = ci;
		playerNames = pn;
		baseRatings = br;
		leagueTable = lt;
		fixtures = fx;
		matchInfo = mi;
		tactics = tact;
		homeEventsItem = new StringItem("","");
		awayEventsItem = new StringItem("","");
		System.gc();
		showMatchDay();
		setupRatings();
	}
	
	/**
	 * Takes the same values, in the same order, that commandAction passes to SecondHalfScreen; the
	 * ratings arrive already adjusted, so setupRatings is not run.
	 */
	public MatchDayScreen(Display d, SelnoRia_2 m, int[] cs, String[] ci, String[][] pn, int[][] br, String[][]lt, String[][]fx, String[][]mi, String[] tact, int ihf, int hs, int as, int ht, int at, int hg, int ag, int hfb, int afb, int hsaves, int shot, int homeshot, int asaves, int ints, int as2, int[][]hr, int[][]ar, StringItem hi, StringItem ai)
	{
		display = d;
		midlet = m;
		clubStats = cs;
		clubInfo = ci;
		playerNames = pn;
		baseRatings = br;
		leagueTable = lt;
		fixtures = fx;
		matchInfo = mi;
		tactics = tact;
		isHomeFirst = ihf;
		homeScore = hs;
		awayScore = as;
		homeThreshold = ht;
		awayThreshold = at;
		homeGoals = hg;
		awayGoals = ag;
		homeFormBonus = hfb;
		awayFormBonus = afb;
		homeSaves = hsaves;
		shotCount = shot;
		homeShotsOnTarget = homeshot;
		awaySaves = asaves;
		interceptions = ints;
		awayShots = as2;
		homeRatings = hr;
		awayRatings = ar;
		homeEventsItem = hi;
		awayEventsItem = ai;
		showMatchDay();
		matchForm.setTitle("Half Time");
		// showMatchDay registers no listener and setupRatings is skipped, so the listener is set
		// here.
		matchForm.setCommandListener(this);
		possessionValue = 50;
		// With this at 2, Kick Off plays the second half and no Team command is offered again.
		halfNumber = 2;
		System.gc();
	}
	
	public void showMatchDay()
	{
		// Builds a fresh form with the gauge at 50 and both score items; the goal-minute items
		// appear only at full time.
		matchForm = new Form("Match Day");
		possessionGauge = new Gauge(" H        Posession       A", false, 100, 50);
		homeScoreItem = new StringItem(matchInfo[0][0] + " ", homeScore + " ");
		awayScoreItem = new StringItem(matchInfo[0][3] + " ", awayScore + " ");
		matchForm.append(possessionGauge);
		matchForm.append(homeScoreItem);
		matchForm.append(awayScoreItem);
		matchForm.addCommand(kickOffCommand);
		display.setCurrent(matchForm);
		currentState = matchDayState;
		System.gc();
	}
	
	private void showFullTime()
	{
		matchForm = new Form("FULL TIME");
		homeScoreItem = new StringItem(matchInfo[0][0] + " ", Integer.toString(homeScore));
		awayScoreItem = new StringItem(matchInfo[0][3] + " ", Integer.toString(awayScore));
		// The minute list has accumulated in the item text, so only the label is set.
		if (homeScore > 0)
		{
			homeEventsItem.setLabel(" ");
		}
		if (awayScore > 0)
		{
			awayEventsItem.setLabel(" ");
		}
		matchForm.append(homeScoreItem);
		matchForm.append(homeEventsItem);
		matchForm.append(awayScoreItem);
		matchForm.append(awayEventsItem);
		matchForm.append("\n------------------");
		// If no shots on target were recorded, a random digit from 0 to 9 is shown instead, and
		// the opposing saves are set to the same figure.
		if (homeShotsOnTarget == 0)
		{
			homeShotsOnTarget = Integer.parseInt((Integer.toString(random.nextInt())).substring(1,2));
			awaySaves = homeShotsOnTarget;
		}
		if (awayShots == 0)
		{
			awayShots = Integer.parseInt((Integer.toString(random.nextInt())).substring(1,2));
			homeSaves = awayShots;
		}
		matchForm.append("\n"+matchInfo[0][0]+"\nShots on Tgt "+homeShotsOnTarget);
		matchForm.append("\nSaves "+homeSaves);
		matchForm.append("\n"+matchInfo[0][3]+"\nShots on Tgt "+awayShots);
		matchForm.append("\nSaves "+awaySaves);
		matchForm.addCommand(okCommand);
		alert = new Alert("FINAL SCORE", matchInfo[0][0] + " " + homeScore + "\n" + matchInfo[0][3] + " " + awayScore, null, null);
		alert.setTimeout(1000);
		// The final-score alert shows for one second, then the summary form.
		display.setCurrent(alert, matchForm);
		matchForm.setCommandListener(this);
		// The next OK command goes to the results branch of commandAction.
		currentState = fullTimeState;
	}
	
	/**
	 * The managed side keeps its base ratings. The opponent gets 8 random columns per player row,
	 * 1 to 11, drawn between hdMod and hwMod. Row 0 is never filled. For example, a strength of
	 * "20" with a difficulty factor of 5 gives hwMod 10+10=20, then 20*10/5=40, and hdMod 10, so
	 * the rolls fall in 10 to 40.
	 */
	private void setupRatings()
	{
		int averageHR = 0;
		int averageAR = 0;
		int difficulty = Integer.parseInt(clubInfo[4]);
		// The managed club is home when its name matches the home name; the opponent's strength
		// then comes from column 4, otherwise from column 1.
		if (clubInfo[0].equals(matchInfo[0][0]))
		{
			isHomeFirst = 1;
			int hwMod = 10 + Integer.parseInt(matchInfo[0][4])/2;
			int hdMod = 10;
			// When the raw value is below the difficulty factor, the factor becomes the upper
			// bound. Otherwise the value is scaled by 10/difficulty, so difficulty must not be 0.
			if (hwMod < difficulty) hwMod = difficulty;
			else
			{
				hwMod = hwMod * 10;
				hwMod = hwMod / difficulty;
			}
			hdMod = hwMod/4;
			// The rolled table has 8 columns; the managed side's copy has 9 because adjustRatings
			// reads column 8.
			awayRatings = new int[12][8];
			homeRatings = new int[12][9];
			for (int c = 1; c < 12; c++)
			{
				for (int d = 0; d < 8; d++)
				{
					rollBetween(hdMod, hwMod);
					awayRatings[c][d] = rollValue;
					averageHR = averageHR + rollValue;
					homeRatings[c][d] = baseRatings[c][d];
					averageAR = averageAR + baseRatings[c][d];
				}
				homeRatings[c][8] = baseRatings[c][8];
			}
			// Adds the per-player adjuster to the managed side for the whole match; the full-time
			// branch of commandAction subtracts it.
			adjustRatings(0, 0);
			System.gc();
		}
		else 
		{
			isHomeFirst = 0;
			awayRatings = new int[12][9];
			int awwMod = 10 + Integer.parseInt(matchInfo[0][1])/2;
			int awdMod = 10;
			if (awwMod < difficulty) awwMod = difficulty;
			else
			{
				awwMod = awwMod * 10;
				awwMod = awwMod / difficulty;
			}
			awdMod = awwMod/4;
			homeRatings = new int[12][8];
			for (int c = 1; c < 12; c++)
			{
				for (int d = 0; d < 8; d++)
				{
					rollBetween(awdMod, awwMod);
					homeRatings[c][d] = rollValue;
					averageHR = averageHR + rollValue;
					awayRatings[c][d] = baseRatings[c][d];
					averageAR = averageAR + baseRatings[c][d];
				}
				awayRatings[c][8] = baseRatings[c][8];
			}
			adjustRatings(1, 0);
			System.gc();
		}
		// Requires matchForm, which showMatchDay creates.
		matchForm.setCommandListener(this);
	}
	
	/**
	 * Shifts columns 1 to 7 of the managed side by one amount per player. Column 0 is left alone.
	 * halfMod 0 adds the amount and any other value subtracts it. The full-time call subtracts
	 * again, which undoes the change exactly only when column 8 and both clubStats values have not
	 * changed in between.
	 */
	private void adjustRatings(int teamNumber, int halfMod)
	{
		int adjuster = 0;
		if (teamNumber == 0)
		{
			for (int c = 1; c < 12; c++)
			{
				adjuster = homeRatings[c][8]/20;
				// Example: column 8 = 300, clubStats[9] = 150 and clubStats[11] = 7 give 15 - 10 +
				// 2 + 0 = 7. A negative stat counts its minus sign as a digit.
				adjuster = adjuster - 10 + Integer.toString(clubStats[9]).length() - 1 + Integer.toString(clubStats[11]).length() - 1;
				for (int d = 1; d < 8; d++)
				{
					if (halfMod == 0) homeRatings[c][d] = homeRatings[c][d] + adjuster;
					else homeRatings[c][d] = homeRatings[c][d] - adjuster;
				}
			}
		}
		else
		{
			for (int c = 1; c < 12; c++)
			{
				adjuster = awayRatings[c][8]/20;
				// Same value as the home branch, with the two -1 terms folded into -2.
				adjuster = adjuster - 10 + Integer.toString(clubStats[9]).length() + Integer.toString(clubStats[11]).length() - 2;
				for (int d = 1; d < 8; d++)
				{
					if (halfMod == 0) awayRatings[c][d] = awayRatings[c][d] + adjuster;
					else awayRatings[c][d] = awayRatings[c][d] - adjuster;
				}
			}
		}
	}
	
	/**
	 * Takes the two characters after the first of a random int's decimal string, giving 0 to 99,
	 * and redraws until the value lies in [min, max], leaving it in rollValue. The loop ends only
	 * if that range contains a value from 0 to 99.
	 */
	private void rollBetween(int min, int max)
	{
		boolean rolling = true;
		while (rolling)
		{
			rollValue = Integer.parseInt((Integer.toString(random.nextInt())).substring(1,3));
			if (rollValue >= min && rollValue <= max) rolling = false;
		}
	}
	
	private void playMinutes(int min, int max)
	{
		// Each half restarts from the midfield state 4.
		passState = 4;
		// The home modifiers reset on every call. The away modifiers are reassigned only when
		// tactics[7] is Attacking or Defensive.
		homeAttackMod = 0;
		homeDefenceMod = 0;
		
		if(tactics[3].equals("Attacking"))
		{
			// substring(2,3) yields one digit, so each modifier lies in -9 to 9.
			homeAttackMod = 0 - Integer.parseInt((Integer.toString(random.nextInt())).substring(2,3));
			homeDefenceMod = Integer.parseInt((Integer.toString(random.nextInt())).substring(2,3));
		}
		if(tactics[3].equals("Defensive"))
		{
			homeAttackMod = Integer.parseInt((Integer.toString(random.nextInt())).substring(2,3));
			homeDefenceMod = 0 - Integer.parseInt((Integer.toString(random.nextInt())).substring(2,3));
		}
		
		if(tactics[7].equals("Attacking"))
		{
			awayAttackMod = 0 - Integer.parseInt((Integer.toString(random.nextInt())).substring(2,3));
			awayDefenceMod = Integer.parseInt((Integer.toString(random.nextInt())).substring(2,3));
		}
		if(tactics[7].equals("Defensive"))
		{
			awayAttackMod = Integer.parseInt((Integer.toString(random.nextInt())).substring(2,3));
			awayDefenceMod = 0 - Integer.parseInt((Integer.toString(random.nextInt())).substring(2,3));
		}
		
		// The extra c++ makes each pass cover two minutes. (0, 46) runs c = 1, 3, …, 45 and (45,
		// 91) runs c = 46, 48, …, 90, so each half has 23 passes of seven attack steps.
		for (int c = min; c < max; c++)
		{
			c++;
			for (int d = 0; d < 7; d++)
			{
				chooseAttackRoute(passState);
				// Goals are counted only while the score is below 5, so neither side passes 5.
				if (homeGoals > awayThreshold && awayScore < 5)
				{
					awayScore++;
					homeSaves--;
					homeGoals = 0;
					awayScoreItem.setText(Integer.toString(awayScore));
					// The minute is appended to the event text that showFullTime later displays.
					awayEventsItem.setText(awayEventsItem.getText() + "(" + c + ") ");
					if (awayGoals < 0) awayGoals = 0;
					// The conceding side's form rises, by 5 only if the last check in
					// chooseAttackRoute passed above 80.
					if (attackRoll > 100) homeFormBonus = homeFormBonus + 5;
					else homeFormBonus++;
					awayFormBonus = awayFormBonus - 2;
					possessionValue = 50;
				}
				if (awayGoals > homeThreshold && homeScore < 5)
				{
					awaySaves--;
					homeScore++;
					awayGoals = 0;
					homeScoreItem.setText(Integer.toString(homeScore));
					homeEventsItem.setText(homeEventsItem.getText() + "(" + c + ") ");
					if (homeGoals < 0) homeGoals = 0;
					if (attackRoll > 100) awayFormBonus = awayFormBonus + 5;
					else awayFormBonus++;
					possessionValue = 50;
					homeFormBonus = homeFormBonus - 2;
				}
			}
			if (c <= 45) matchForm.setTitle("1st Half "+c+" mins");
			else matchForm.setTitle("2nd Half "+c+" mins");
			System.gc();
		}
		System.gc();
		// Only the first half offers Team and Kick Off afterwards; after the second half,
		// commandAction goes on to full time.
		if (halfNumber == 1)
		{
			matchForm.addCommand(teamCommand);
			matchForm.addCommand(kickOffCommand);
			matchForm.setTitle("Half Time");
			alert = new Alert("HALF TIME", matchInfo[0][0] + " " + homeScore + "\n" + matchInfo[0][3] + " " + awayScore, null, null);
			alert.setTimeout(1000);
			display.setCurrent(alert, matchForm);
			possessionValue = 50;
			halfNumber = 2;
		}
	}
	
	private void updateStandings()
	{
		// Fills only row 0, pairing each parsed matchInfo value with that side's goal difference.
		// A 2 to 1 result stores 1 and -1; other rows stay zero.
		standings = new int[leagueTable.length][4];
		standings[0][0] = Integer.parseInt(matchInfo[0][2]);
		standings[0][1] = homeScore - awayScore;
		standings[0][2] = Integer.parseInt(matchInfo[0][5]);
		standings[0][3] = awayScore - homeScore;
	}
	
	/**
	 * Each branch steps its indexes once per +20 added to attackRoll until a check passes its
	 * threshold, so every index moves at least once. colPos then indexes homeRatings, lane
	 * awayRatings and pickIndex the column.
	 */
	private void chooseAttackRoute(int type)
	{
		rollDone = 0;
		lane = 0;
		colPos = 0;
		pickIndex = 0;
		attackRoll = Integer.parseInt((Integer.toString(random.nextInt())).substring(1,3));
		// Type 1 example with roll 30: the checks see 30, 50 and 70, so lane ends at 8 and
		// pickIndex at 3, which becomes column 7. The home row is fixed at 1, and attackRoll ends
		// at 90.
		if (type == 1)
		{
			lane = 11;
			while (rollDone == 0)
			{
				if (attackRoll > 66)
				{
					rollDone = 1;
				}
				lane--;
				if (lane == 1) lane = 11;
				pickIndex++;
				attackRoll = attackRoll + 20;
			}
			if (pickIndex > 3) pickIndex = 5;
			else pickIndex = 7;
			colPos = 1;
			laneLimit = 0;
			rollDone = 0;
		}
		else if (type == 2)
		{
			lane = 11;
			colPos = 2;
			tacticSpan = Integer.parseInt(tactics[6]);
			// The lane wraps to 11 once it falls to 11 minus tactics[6]; colPos counts up from 3
			// and wraps to 2 past this limit.
			laneLimit = Integer.parseInt(tactics[0]) + 1;
			while (rollDone == 0)
			{
				if (attackRoll > 80)
				{
					rollDone = 1;
				}
				lane--;
				colPos++;
				if (lane <= 11 - tacticSpan) lane = 11;
				if (colPos > laneLimit) colPos = 2;
				pickIndex++;
				// Keeps the column within 1 to 7 of the 8 filled columns.
				if (pickIndex >= 8) pickIndex = 1;
				attackRoll = attackRoll + 20;
			}
			rollDone = 0;
		}
		else if (type == 3)
		{
			lane = 11;
			colPos = 2;
			tacticSpan = Integer.parseInt(tactics[6]);
			tacticSpan += Integer.parseInt(tactics[5]);
			laneLimit = Integer.parseInt(tactics[0]);
			laneLimit += Integer.parseInt(tactics[1]);
			while (rollDone == 0)
			{
				if (attackRoll > 80)
				{
					rollDone = 1;
				}
				lane--;
				colPos++;
				if (lane <= 11 - tacticSpan) lane = 11;
				if (colPos >= laneLimit) colPos = 2;
				pickIndex++;
				if (pickIndex >= 8) pickIndex = 1;
				attackRoll = attackRoll + 20;
			}
			rollDone = 0;
		}
		else if (type == 4)
		{
			tacticSpan = Integer.parseInt(tactics[5]);
			// Here both rows start inside the tactic-defined bands rather than at the table ends.
			lane = 11 - tacticSpan;
			laneLimit = Integer.parseInt(tactics[0]);
			colPos = laneLimit + 1;
			while (rollDone == 0)
			{
				if (attackRoll > 80)
				{
					rollDone = 1;
				}
				lane--;
				colPos++;
				if (lane <= Integer.parseInt(tactics[4]) + 1) lane = 11 - tacticSpan;
				if (colPos >= 11 - Integer.parseInt(tactics[2])) colPos = laneLimit;
				pickIndex++;
				if (pickIndex >= 8) pickIndex = 1;
				attackRoll = attackRoll + 20;
			}
			rollDone = 0;
		}
		else if (type == 5)
		{
			// Types 5 and 6 mirror the others: lane counts up from 3 and colPos down from 10.
			lane = 2;
			colPos = 11;
			tacticSpan = Integer.parseInt(tactics[4]);
			tacticSpan += Integer.parseInt(tactics[5]);
			laneLimit = Integer.parseInt(tactics[1]);
			laneLimit += Integer.parseInt(tactics[2]);
			while (rollDone == 0)
			{
				if (attackRoll > 80)
				{
					rollDone = 1;
				}
				lane++;
				colPos--;
				if (lane > tacticSpan) lane = 2;
				if (colPos <= 11 - laneLimit) colPos = 11;
				pickIndex++;
				if (pickIndex >= 8) pickIndex = 1;
				attackRoll = attackRoll + 20;
			}
			rollDone = 0;
		}
		else if (type == 6)
		{
			tacticSpan = Integer.parseInt(tactics[4]) + 1;
			lane = 2;
			laneLimit = Integer.parseInt(tactics[2]);
			colPos = 11;
			while (rollDone == 0)
			{
				if (attackRoll > 80)
				{
					rollDone = 1;
				}
				lane++;
				colPos--;
				if (lane > tacticSpan) lane = 2;
				if (colPos <= 11 - laneLimit) colPos = 11;
				pickIndex++;
				if (pickIndex >= 8) pickIndex = 1;
				attackRoll = attackRoll + 20;
			}
			rollDone = 0;
		}
		else if (type == 7)
		{
			// Mirrors type 1: the away row is fixed at 1, and the home row counts down from 10,
			// wrapping at 0 to 11.
			colPos = 11;
			while (rollDone == 0)
			{
				if (attackRoll > 66)
				{
					rollDone = 1;
				}
				colPos--;
				if (colPos == 0) colPos = 11;
				pickIndex++;
				attackRoll = attackRoll + 20;
			}
			if (pickIndex > 3) pickIndex = 5;
			else pickIndex = 7;
			lane = 1;
			rollDone = 0;
		}
		// colPos becomes TTeam, the homeRatings row, and lane becomes OTeam, the awayRatings row.
		resolvePass(colPos, lane, pickIndex);
	}
	
	private void resolvePass(int TTeam, int OTeam, int position)
	{
		//Pass states run 1-7; play restarts at 4 and 7 is a shot at goal
		if (passState == 1)
		{
			// State 1 is the away side's chance and compares the home row's column 3. Losing
			// raises homeGoals, which playMinutes turns into an away goal.
			if (homeRatings[TTeam][3] + homeFormBonus + homeAttackMod >= awayRatings[OTeam][position] + awayFormBonus + awayDefenceMod)
			{
				possessionValue++;
				possessionValue++;
				passState = 4;
			}
			else
			{
				possessionValue--;
				homeGoals++;
				passState = 4;
				awayShots++;
				homeSaves++;
			}
			// Counts every state 1 resolution, won or lost.
			interceptions++;
		}
		else if (passState == 2)
		{
			// In states 2 to 6 a win moves one state toward 7 and a loss one toward 1.
			if (homeRatings[TTeam][position] + homeFormBonus + homeAttackMod > awayRatings[OTeam][position] + awayFormBonus + awayDefenceMod)
			{
				possessionValue++;
				passState = 3;
			}
			else 
			{
				possessionValue--;
				passState = 1;
			}
		}
		else if (passState == 3)
		{
			if (homeRatings[TTeam][position] + homeFormBonus + homeAttackMod > awayRatings[OTeam][position] + awayFormBonus + awayDefenceMod)
			{
				possessionValue++;
				passState = 4;
			}
			else 
			{
				possessionValue--;
				passState = 2;
			}
		}
		else if (passState == 4)
		{
			if (homeRatings[TTeam][position] + homeFormBonus + homeAttackMod > awayRatings[OTeam][position] + awayFormBonus + awayAttackMod)
			{
				possessionValue++;
				passState = 5;
			}
			else 
			{
				possessionValue--;
				passState = 3;
			}
			// A roll over 90 favours home; otherwise a second roll under 10 favours away.
			int checkRoll = Integer.parseInt((Integer.toString(random.nextInt())).substring(1,3));
			if (checkRoll > 90)
			{
				homeFormBonus = homeFormBonus + 2; 
				possessionValue = possessionValue + 3;
			}
			else
			{
				checkRoll = Integer.parseInt((Integer.toString(random.nextInt())).substring(1,3));
				if (checkRoll < 10)
				{
					awayFormBonus = awayFormBonus + 2; 
					possessionValue = possessionValue - 3;
				}
			}
		}
		else if (passState == 5)
		{
			if (homeRatings[TTeam][position] + homeFormBonus + homeDefenceMod > awayRatings[OTeam][position] + awayFormBonus + awayAttackMod)
			{
				possessionValue++;
				passState = 6;
			}
			else 
			{
				possessionValue--;
				passState = 4;
			}
		}
		else if (passState == 6)
		{
			if (homeRatings[TTeam][position] + homeFormBonus + homeDefenceMod > awayRatings[OTeam][position] + awayFormBonus + awayAttackMod)
			{
				possessionValue++;
				passState = 7;
			}
			else 
			{
				possessionValue--;
				passState = 5;
			}
		}
		else if (passState == 7)
		{
			// The shot uses the away row's column 3, and a tie counts for the shooter.
			if (homeRatings[TTeam][position] + homeFormBonus + homeDefenceMod >= awayRatings[OTeam][3] + awayFormBonus + awayAttackMod)
			{
				possessionValue++;
				passState = 4;
				homeShotsOnTarget++;
				awayGoals++;
				awaySaves++;
			}
			else 
			{
				possessionValue--;
				possessionValue--;
				passState = 4;
			}
			shotCount++;
		}
		// Clamped to the gauge's 0 to 100 range before display.
		if (possessionValue > 100) possessionValue = 100;
		if (possessionValue < 0) possessionValue = 0;
		possessionGauge.setValue(possessionValue);
	}
	
	private void rollPick()
	{
		// Redraws two-digit rolls until one exceeds 50, leaving 51 to 99 in randomPick.
		boolean rolling = true;
		while (rolling)
		{
			randomPick = Integer.parseInt((Integer.toString(random.nextInt())).substring(1,3));
			if (randomPick > 50) rolling = false;
		}
	}
	
	/**
	 * Must run only after the next screen is built, since its constructor arguments are read from
	 * these fields.
	 */
	private void releaseResources()
	{
		display = null;
		currentState = null;
		fullTimeState = null;
		matchDayState = null;
		midlet = null;
		resultsScreen = null;
		secondHalfScreen = null;
		currentList = null;
		matchForm = null;
		possessionGauge = null;
		random = null;
		nameField = null;
		homeScoreItem = null;
		awayScoreItem = null;
		homeEventsItem = null;
		awayEventsItem = null;
		clubStats = null;
		clubInfo = null;
		playerNames = null;
		baseRatings = null;
		leagueTable = null;
		fixtures = null;
		matchInfo = null;
		awayRatings = null;
		homeRatings = null;
		standings = null;
		tactics = null;
		alert = null;
		System.gc();
	}

	public void commandAction(Command c, Displayable d) 
	{
		// The outer catch ignores any NullPointerException, so a command arriving after
		// releaseResources, when currentState is null, has no effect.
		try
		{
			String label = c.getLabel();
			try
			{
				// The cast succeeds only when a List is showing; otherwise the exception is
				// ignored and currentList keeps its value.
				currentList = (List)display.getCurrent();
			}
			catch (ClassCastException cce){}
			if (currentState.equals(matchDayState))
			{
				if (label.equals(teamLabel))
				{
					// Passes the live state, including the still-adjusted ratings and the
					// goal-minute items, to the half-time screen.
					secondHalfScreen = new SecondHalfScreen(display, midlet, clubStats, clubInfo, playerNames, baseRatings, leagueTable, fixtures, matchInfo, tactics, isHomeFirst, homeScore, awayScore, homeThreshold, awayThreshold, homeGoals, awayGoals, homeFormBonus, awayFormBonus, homeSaves, shotCount, homeShotsOnTarget, awaySaves, interceptions, awayShots, homeRatings, awayRatings, homeEventsItem, awayEventsItem);
					releaseResources();
				}
				else if (label.equals(kickOffLabel) && halfNumber == 1)
				{
					matchForm.removeCommand(kickOffCommand);
					playMinutes(0, 46);
				}
				else if (label.equals(kickOffLabel) && halfNumber == 2)
				{
					matchForm.removeCommand(kickOffCommand);
					matchForm.removeCommand(teamCommand);
					// After the second half, the rating adjustment is undone, then the summary is
					// shown and the standings are filled for the results screen.
					playMinutes(45, 91);
					if (clubInfo[0].equals(matchInfo[0][0]))
					{
						adjustRatings(0, 1);
					}
					else 
					{
						adjustRatings(1, 1);
					}
					showFullTime();
					updateStandings();
					System.gc();
				}
			}
			else if (currentState.equals(fullTimeState))
			{
				matchForm.setTitle("Please Wait...");
				matchForm.removeCommand(okCommand);
				// standings was filled when the second half ended, just before this state was
				// entered.
				resultsScreen = new ResultsScreen(display, midlet, clubStats, clubInfo, playerNames, baseRatings, leagueTable, fixtures, standings, homeScore, awayScore);
				releaseResources();
			}
		}
		catch (NullPointerException npe)
		{
			
		}
	}
	

}
