/*
 * Round-trips one club through SaveManager and GameDataLoader for each of two save slots. Data
 * starts from GameData defaults with a few values changed; each test saves, loads and compares
 * club info, club stats, squad names, squad stats and the league table with the arrays that were
 * saved.
 */
package SelnoRia.src;

import static org.junit.Assert.assertArrayEquals;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

/**
 * A club saved by SaveManager and read back by GameDataLoader, as Load Game reads it.
 */
public class SaveTest {

    /**
     * JUnit builds a new instance for each test, so edits made in saveManager never carry between
     * tests.
     */
    private String[] clubInfo = GameData.clubInfo("D1", 7);
    private int[] clubStats = GameData.clubStats();
    private String[][] squadNames = GameData.squadNames();
    private int[][] squadStats = GameData.squadStats();
    private String[][] table = GameData.table(24, "D1");

    private SaveManager saveManager() throws Exception {
        Phone.start();
        // The divisiondata store is created and given four one-byte records before any save runs.
        RecordStore divisions = RecordStore.openRecordStore("divisiondata", true);
        for (int record = 0; record < 4; record++) {
            divisions.addRecord(new byte[] {'*'}, 0, 1);
        }
        divisions.closeRecordStore();
        // Values differ from GameData's, so a loader returning defaults instead of saved data
        // fails the comparisons.
        clubStats[7] = 1100;
        squadNames[0][1] = "Attacking";
        squadStats[4][14] = 6;
        table[5][8] = "12";
        // Drops the first two characters, puts "5!" in front and turns the next "5!" into "0!"; a
        // ranking starting "0!" thus swaps rows 0 and 5.
        table[24][0] = "5!" + table[24][0].substring(2).replaceFirst("5!", "0!");
        return new SaveManager(clubStats, clubInfo, squadNames, squadStats, table);
    }

    private void assertClubReadBack(GameDataLoader loader) {
        assertArrayEquals(clubInfo, loader.readClubInfo());
        assertArrayEquals(clubStats, loader.readClubStats());
        assertArrayEquals(squadNames, loader.readTeams());
        assertArrayEquals(squadStats, loader.getTeamStats());
    }

    @Test
    public void theNormalSaveReadsBackWithTheDivisionsTable() throws Exception {
        SaveManager saver = saveManager();
        saver.saveGame(0);
        // Slot 0 stores the table separately, read back via loadDivisionData; the quick save below
        // carries it with no saveLeagueTable call.
        saver.saveLeagueTable();
        GameDataLoader loader = new GameDataLoader();
        loader.loadClubData();
        loader.loadDivisionData();
        assertClubReadBack(loader);
        assertArrayEquals(table, loader.readLeagueTable(0));
    }

    @Test
    public void theQuickSaveReadsBackWithItsLeagueData() throws Exception {
        saveManager().saveGame(1);
        GameDataLoader loader = new GameDataLoader();
        loader.loadQuickSave();
        assertClubReadBack(loader);
        assertArrayEquals(table, loader.readLeagueTable(1));
    }
}
