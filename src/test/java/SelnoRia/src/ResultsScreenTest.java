/*
 * Drives ResultsScreen on a phone harness and checks what it writes into the league table. The
 * results helper builds a week's fixtures with FixtureScheduler from the club's division and week,
 * fixes club 00's match to a given score, shows the screen and confirms it. The table array is
 * updated in place, so consecutive calls accumulate. Row 24 of the table holds the ranking as row
 * numbers, each followed by '!'.
 */
package SelnoRia.src;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ResultsScreenTest {

    private static int cell(String[][] table, int row, int column) {
        return Integer.parseInt(table[row][column]);
    }

    /** Club 00's week ends with the given score: its match, the others simulated. */
    private static void results(Phone phone, String[][] table, String[] clubInfo, int homeGoals, int awayGoals) {
        String[][] fixtures = new FixtureScheduler(clubInfo[2], Integer.parseInt(clubInfo[5]), table).generateFixtures();
        int[][] matchResults = new int[table.length][4];
        // Only row 0 is filled; with 2-1 it becomes {fixture column 3, 1, fixture column 7, -1},
        // which the test expects as +1 goal difference for club 00 and -1 for club 23.
        matchResults[0] = new int[] {cell(fixtures, 0, 3), homeGoals - awayGoals, cell(fixtures, 0, 7), awayGoals - homeGoals};
        new ResultsScreen(phone.display(), phone.midlet, GameData.clubStats(), clubInfo, GameData.squadNames(), GameData.squadStats(), table, fixtures, matchResults, homeGoals, awayGoals);
        // Ok is pressed only once the Results screen is showing; the caller then waits for the
        // next week's title.
        phone.waitFor("Results");
        phone.press("Ok");
    }

    @Test
    public void aWeeksResultsScoreTheTableAndRankIt() {
        Phone phone = Phone.start();
        String[][] table = GameData.table(24, "D1");
        String[] clubInfo = GameData.clubInfo("D1", 1);
        results(phone, table, clubInfo, 2, 1);
        phone.waitFor("Club 00  Wk 2");
        int away = 23;
        // From column 3 on: played, won, drawn, lost, goal difference, points; a 2-1 win gives 1,
        // 1, 0, 0, 1, 3.
        assertArrayEquals(new String[] {"Club 00 ", "D1", "41", "1", "1", "0", "0", "1", "3"}, table[0]);
        assertArrayEquals(new String[] {"Club 23 ", "D1", "63", "1", "0", "0", "1", "-1", "0"}, table[away]);

        // Every club plays once, and each match adds to one side the margin it takes from the
        // other, so goal differences over the 24 rows sum to zero.
        int goalDifference = 0;
        for (int row = 0; row < 24; row++) {
            assertEquals(1, cell(table, row, 3));
            assertEquals(1, cell(table, row, 4) + cell(table, row, 5) + cell(table, row, 6));
            assertEquals(3 * cell(table, row, 4) + cell(table, row, 5), cell(table, row, 8));
            goalDifference += cell(table, row, 7);
        }
        assertEquals(0, goalDifference);

        // split drops the empty piece after the trailing '!', so a full ranking yields exactly 24
        // entries.
        String[] ranking = table[24][0].split("!");
        assertEquals(24, ranking.length);
        assertTrue(table[24][0].endsWith("!"));
        boolean[] ranked = new boolean[24];
        for (int place = 0; place < 24; place++) {
            int row = Integer.parseInt(ranking[place]);
            ranked[row] = true;
            if (place > 0) {
                int above = Integer.parseInt(ranking[place - 1]);
                // Points never rise down the ranking; equal points need a goal difference no
                // higher than the row above.
                assertTrue(cell(table, above, 8) > cell(table, row, 8) || cell(table, above, 8) == cell(table, row, 8) && cell(table, above, 7) >= cell(table, row, 7));
            }
        }
        // With exactly 24 entries, this means each row appears once.
        for (int row = 0; row < 24; row++) {
            assertTrue(ranked[row]);
        }

        // Column 5 is the week FixtureScheduler reads; a 1-1 draw then gives 2 played, 1 won, 1
        // drawn, goal difference 1 and 3+1=4 points.
        clubInfo[5] = "2";
        results(phone, table, clubInfo, 1, 1);
        phone.waitFor("Club 00  Wk 3");
        assertArrayEquals(new String[] {"Club 00 ", "D1", "41", "2", "1", "1", "0", "1", "4"}, table[0]);
    }

    @Test
    public void theDemoEndsOnceTheWeekPassesHalfTheTable() {
        Phone phone = Phone.start();
        String[][] table = GameData.table(24, "D3");
        // Week 11 leads on to week 12, but week 12's results, half of the 24 clubs, end the demo.
        results(phone, table, GameData.clubInfo("D3", 11), 0, 0);
        phone.waitFor("Club 00  Wk 12");
        results(phone, table, GameData.clubInfo("D3", 12), 0, 0);
        phone.waitFor("DEMO OVER");
    }
}
