package SelnoRia.src;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Makes each week's fixtures from the league table, builds a new game's league table from the
 * division's record, and serves the board room's Fixtures and Play Match options.
 */
public class FixtureScheduler implements CommandListener {

    /**
     * This is the string used as an identifier for the
     * record store used for storing the league division
     * data in.
     */
    private String divisionStoreName = "divisiondata";

    private static final Command backCommand = new Command("Back", Command.BACK, 2);

    private Display display;

    private SelnoRia_2 midlet;

    private List fixtureList;

    private String division;

    private int week;

    private int[] clubStats;

    private String[] clubInfo;

    private String[][] teamInfo;

    private int[][] teamStats;

    private String[][] leagueTable;

    private String[][] fixtures;

    private GameView gameView;

    private MatchDayScreen2 matchDayScreen;

    /**
     * Makes the fixtures of the given week from a league table whose last row holds the ranking.
     */
    public FixtureScheduler(String division, int week, String[][] leagueTable) {
        this.division = division;
        this.week = week;
        this.leagueTable = leagueTable;
    }

    /**
     * Starts a new season in the division; buildSchedule reads its clubs.
     */
    public FixtureScheduler(String division, int week) {
        this.division = division;
        this.week = week;
    }

    /**
     * Mode 0 shows this week's fixtures, mode 1 goes on to the match day.
     */
    public FixtureScheduler(Display display, SelnoRia_2 midlet, int[] clubStats, String[] clubInfo, String[][] teamInfo, int[][] teamStats, String[][] leagueTable, String[][] fixtures, int mode) {
        this.display = display;
        this.midlet = midlet;
        this.clubStats = clubStats;
        this.clubInfo = clubInfo;
        this.teamInfo = teamInfo;
        this.teamStats = teamStats;
        this.leagueTable = leagueTable;
        this.fixtures = fixtures;
        if (mode == 0) {
            showFixtures();
        } else {
            // Any mode but 0 hands over to the match day screen, which takes the same arrays.
            matchDayScreen = new MatchDayScreen2(display, midlet, clubStats, clubInfo, teamInfo, teamStats, leagueTable, fixtures);
        }
    }

    /**
     * Round robin by the circle method: row 0 stays put while rows 1 to n-1 turn one place a week,
     * so week w plays round (w - 1) mod (n - 1) and no pairing comes twice within n - 1 weeks.
     *
     * @return n/2 fixtures, each club once: name, division, rating and table row of both sides
     */
    public String[][] generateFixtures() {
        // The last row holds the ranking, not a club, so 21 rows give 20 clubs. The count should
        // be even and at least 2; with one club the modulo below divides by zero.
        int teams = leagueTable.length - 1;
        // Week 1 plays round 0; with 20 clubs, week 20 comes back to round 0 and repeats week 1's
        // pairings.
        int round = (week - 1) % (teams - 1);
        fixtures = new String[teams / 2][8];
        for (int match = 0; match < teams / 2; match++) {
            int home = circleRow(match, round, teams);
            // Each place meets the place opposite it; with 20 clubs, match 0 pits place 0 against
            // place 19.
            int away = circleRow(teams - 1 - match, round, teams);
            // Home and away change over every other round.
            if (round % 2 == 1) {
                int swap = home;
                home = away;
                away = swap;
            }
            setSide(match, 0, home);
            setSide(match, 4, away);
        }
        return fixtures;
    }

    /**
     * The table row that stands at a place of the circle in the given round.
     */
    private int circleRow(int place, int round, int teams) {
        if (place == 0) {
            return 0;
        }
        // Example with 20 clubs: place 1 in round 2 gives row 1 + (0 + 2) % 19 = 3.
        return 1 + (place - 1 + round) % (teams - 1);
    }

    private void setSide(int match, int column, int row) {
        // Columns 0 to 3 hold the home side and 4 to 7 the away side; the last of each is the
        // table row as text.
        fixtures[match][column] = leagueTable[row][0];
        fixtures[match][column + 1] = leagueTable[row][1];
        fixtures[match][column + 2] = leagueTable[row][2];
        fixtures[match][column + 3] = Integer.toString(row);
    }

    /**
     * Reads the division's clubs, "name*division*rating*" each, from its record (1 to 4 for PR,
     * D1, D2 and D3) and makes the new league table and the given week's fixtures.
     *
     * @return the league table, every club on 0 and the last row ranking them in record order
     */
    public String[][] buildSchedule(int week) {
        // Each code takes two characters: "D2" is found at 4, so the record is 4 / 2 + 1 = 3. A
        // code not found gives -1, and -1 / 2 is 0, so record 1.
        int recordId = "PRD1D2D3".indexOf(division) / 2 + 1;
        String clubs = null;
        try {
            RecordStore divisionStore = RecordStore.openRecordStore(divisionStoreName, false);
            clubs = new String(divisionStore.getRecord(recordId));
            divisionStore.closeRecordStore();
        } catch (RecordStoreException rse) {
        }
        // PR holds 20 clubs and the other divisions 24, plus the ranking row.
        leagueTable = new String[recordId == 1 ? 21 : 25][9];
        int lastRow = leagueTable.length - 1;
        StringBuffer ranking = new StringBuffer();
        int cursor = 0;
        for (int row = 0; row < lastRow; row++) {
            for (int column = 0; column < 3; column++) {
                // Every field ends in '*'. Clubs past the table's size are ignored; too few make
                // indexOf return -1, so substring throws.
                int end = clubs.indexOf('*', cursor);
                leagueTable[row][column] = clubs.substring(cursor, end);
                cursor = end + 1;
            }
            for (int column = 3; column < 9; column++) {
                leagueTable[row][column] = "0";
            }
            // With 24 clubs this ends "...22!23!".
            ranking.append(row).append('!');
        }
        leagueTable[lastRow][0] = ranking.toString();
        // Must be set before generateFixtures, which reads the field.
        this.week = week;
        generateFixtures();
        return leagueTable;
    }

    /**
     * @return the fixtures made by the last buildSchedule or generateFixtures
     */
    public String[][] getFixtures() {
        return fixtures;
    }

    private void showFixtures() {
        fixtureList = new List("Fixtures", List.IMPLICIT);
        for (int match = 0; match < fixtures.length; match++) {
            fixtureList.append(fixtures[match][0] + " v " + fixtures[match][4], null);
        }
        fixtureList.addCommand(backCommand);
        fixtureList.setCommandListener(this);
        display.setCurrent(fixtureList);
    }

    /**
     * Back returns to a new board room built from the same arrays.
     */
    public void commandAction(Command c, Displayable d) {
        // Matched by label, not by the Command object, so any command labelled Back works.
        if (c.getLabel().equals("Back")) {
            // Shown while the board room is built.
            fixtureList.setTitle("Please Wait...");
            gameView = new GameView(display, midlet, clubStats, clubInfo, teamInfo, teamStats, leagueTable, fixtures);
        }
    }
}
