/*
 * Checks FixtureScheduler on GameData tables for the PR and D1 sizes, and on a divisiondata store
 * written by the test. Fixtures must match their table rows, seat each club once a week and repeat
 * no pairing over one turn of the circle. A season built from the record must equal the fixtures
 * generateFixtures makes from the same table.
 */
package SelnoRia.src;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class FixtureSchedulerTest {

    @Test
    public void everyClubPlaysOnceAWeekAndNoPairingComesTwiceInASeasonRound() {
        Phone.start();
        String[] divisions = {"PR", "D1"};
        for (int division = 0; division < divisions.length; division++) {
            int clubs = division == 0 ? 20 : 24;
            String[][] table = GameData.table(clubs, divisions[division]);
            Set<String> pairings = new HashSet<String>();
            // Weeks 1 to clubs-1 map to rounds 0 to clubs-2, one full turn of the circle, so any
            // repeated pairing is a fault; with 20 clubs that is weeks 1 to 19.
            for (int week = 1; week < clubs; week++) {
                String[][] fixtures = new FixtureScheduler(divisions[division], week, table).generateFixtures();
                assertEquals(clubs / 2, fixtures.length);
                Set<Integer> playing = new HashSet<Integer>();
                for (int match = 0; match < fixtures.length; match++) {
                    // Columns 3 and 7 hold the table row of each side as text, used to look the
                    // club up in the table.
                    int home = Integer.parseInt(fixtures[match][3]);
                    int away = Integer.parseInt(fixtures[match][7]);
                    for (int column = 0; column < 3; column++) {
                        assertEquals(table[home][column], fixtures[match][column]);
                        assertEquals(table[away][column], fixtures[match][column + 4]);
                    }
                    playing.add(home);
                    playing.add(away);
                    // The key puts the lower row first, so a pairing seen again with home and away
                    // swapped still counts as a repeat.
                    assertTrue("week " + week + " repeats " + home + " v " + away, pairings.add(Math.min(home, away) + "v" + Math.max(home, away)));
                }
                // With clubs/2 matches there are exactly clubs seats, so clubs distinct rows means
                // each club played once.
                assertEquals(clubs, playing.size());
            }
        }
    }

    @Test
    public void aNewSeasonTableIsBuiltFromTheDivisionsRecord() throws Exception {
        Phone.start();
        RecordStore divisions = RecordStore.openRecordStore("divisiondata", true);
        String[] records = {"PR", "D1", "D2", "D3"};
        for (int record = 0; record < records.length; record++) {
            StringBuffer clubs = new StringBuffer();
            /**
             * Each record gets 24 clubs, which covers D1 to D3; the PR table of 21 rows reads only
             * the first 20, and each club's rating is its index plus 10.
             */
            for (int club = 0; club < 24; club++) {
                clubs.append(records[record]).append(" club").append(club).append('*').append(records[record]).append('*').append(club + 10).append('*');
            }
            /**
             * Records are added in PR, D1, D2, D3 order to a new store, so they get ids 1 to 4 in
             * that order, the ids buildSchedule reads by.
             */
            divisions.addRecord(clubs.toString().getBytes(), 0, clubs.length());
        }
        divisions.closeRecordStore();

        // "D2" is found at index 4 of "PRD1D2D3", so buildSchedule reads record 4 / 2 + 1 = 3, the
        // D2 clubs.
        FixtureScheduler scheduler = new FixtureScheduler("D2", 1);
        String[][] table = scheduler.buildSchedule(1);
        // 24 clubs plus the ranking row.
        assertEquals(25, table.length);
        assertArrayEquals(new String[] {"D2 club0", "D2", "10", "0", "0", "0", "0", "0", "0"}, table[0]);
        assertArrayEquals(new String[] {"D2 club23", "D2", "33", "0", "0", "0", "0", "0", "0"}, table[23]);
        assertEquals("0!1!2!3!4!5!6!7!8!9!10!11!12!13!14!15!16!17!18!19!20!21!22!23!", table[24][0]);
        // Week 1 of a fresh table must give the same fixtures as the scheduler built from the
        // record.
        assertArrayEquals(new FixtureScheduler("D2", 1, table).generateFixtures(), scheduler.getFixtures());
    }
}
