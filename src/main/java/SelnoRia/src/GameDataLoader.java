package SelnoRia.src;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotOpenException;

/**
 * Reads the saved game strings from the record stores and splits them on '*' into the arrays the
 * screens use. The read methods share one cursor, so they must be called in order: readClubInfo,
 * then readClubStats.
 */
public class GameDataLoader {
    
    
    /**
     * This is the string used as an identifier for the 
     * record sotre used for storing the player's club 
     * information and similar.
     */
    private String clubStoreName = "clubdata";
    
    /**
     * This is the string used as an identifier for the 
     * record sotre used for storing quick save data in.
     */
    private String quickSaveStoreName = "quicksavedata";
    
    /**
     * This is the string used as an identifier for the 
     * record sotre used for storing the league division
     * data in.
     */
    private String divisionStoreName = "divisiondata";
    
    /**
     * This is the reference to the record store
     * which contains the club data.
     */
    private RecordStore clubStore;
    
    /**
     * This is the reference to the record store
     * which contains the division data.
     */
    private RecordStore divisionStore;
    
    /**
     * This is the reference to the record store
     * which contains the quick save data.
     */
    private RecordStore quickSaveStore;
    
    private int[] clubStats;
    
    private String[] clubInfo;
    
    private String[][] teamInfo;
    
    private int[][] teamStats;
    
    private String[][] leagueTable;
    
    private String[][] fixtures;
    
    /**
     * This holds the id of the record which contains the
     * saved data for the player's current league division.
     */
    private int divisionRecordId;
    
    /**
     * Shared by readClubInfo and readClubStats, which continue where the previous call stopped.
     * readTeams and readLeagueTable set it themselves before reading.
     */
    private int readCursor = 0;
    private int cursorEnd = 0;
    
    private String clubSaveData;

    private String divisionSaveData;
    
    
    /**
     * Sizes follow the save layout: 6 info fields, 18 club stats, and 16 team entries of 2 strings
     * with up to 19 stats each. leagueTable is sized later in detectDivision, once the division is
     * known.
     */
    public GameDataLoader() {
        clubInfo = new String[6];
        clubStats = new int[18];
        teamStats = new int[16][19];
        teamInfo = new String[16][2];
    }
    
    
    /**
     * Loads the saved game of the club
     * from the main save store.
     */
    public void loadClubData() {
        try {
            // The false argument means the store is not created. If it does not exist, the
            // RecordStoreException is caught below and clubSaveData keeps its previous value,
            // which is null on the first call.
            clubStore = RecordStore.openRecordStore(clubStoreName, false);
            StringBuffer clubField = new StringBuffer();
            // Record 1 holds the whole club save as a single string.
            int clubBufferLength = clubStore.getRecordSize(1);
            byte[] clubBuffer = new byte[clubBufferLength];
            clubStore.getRecord(1, clubBuffer, 0);
            clubStore.closeRecordStore();
            for (int clubHelpIndex = 0; clubHelpIndex < clubBufferLength; clubHelpIndex++) {
                // Masking with 0xFF turns each byte into a char from 0 to 255, so the byte -23
                // becomes char 233 rather than a negative value. This maps one byte to one char;
                // multi-byte encodings are not decoded.
                char help = (char) (clubBuffer[clubHelpIndex] & 0xFF);
                clubField.append(help);
            }
            clubSaveData = clubField.toString();
            clubField.delete(0,clubField.length());
            clubField = null;
            clubBuffer = null;
            System.gc();
        } catch (RecordStoreFullException e) {
        } catch (RecordStoreNotOpenException e) {
        } catch (RecordStoreException e) {
        }
    }
    
    /**
     * Loads the saved game of the club
     * from the division data store.
     */
    public void loadDivisionData() {
        // This runs outside the try, so clubSaveData must already be loaded by loadClubData or
        // loadQuickSave. Otherwise the NullPointerException reaches the caller.
        detectDivision();
        try {
            divisionStore = RecordStore.openRecordStore(divisionStoreName, false);
            StringBuffer clubField = new StringBuffer();
            // If detectDivision matched no code, divisionRecordId stays at its previous value,
            // which is 0 on the first call. Record ids start at 1, so the lookup throws an
            // exception that is caught below.
            int clubBufferLength = divisionStore.getRecordSize(divisionRecordId);
            byte[] clubBuffer = new byte[clubBufferLength];
            divisionStore.getRecord(divisionRecordId, clubBuffer, 0);
            divisionStore.closeRecordStore();
            for (int clubHelpIndex = 0; clubHelpIndex < clubBufferLength; clubHelpIndex++) {
                char help = (char) (clubBuffer[clubHelpIndex] & 0xFF);
                clubField.append(help);
            }
            divisionSaveData = clubField.toString();
            clubField.delete(0,clubField.length());
            clubField = null;
            clubBuffer = null;
            System.gc();
        } catch (RecordStoreFullException e) {
        } catch (RecordStoreNotOpenException e) {
        } catch (RecordStoreException e) {
        }
    }
    
    /**
     * This method detects the league division of
     * the player's club by inspection of the club's
     * save data.
     */
    public void detectDivision() {
        int firstStarIndex = clubSaveData.indexOf('*');
        // The code is the two characters after the second '*'. For "A*B*D1*..." the first '*' is
        // at 1 and the second at 3, so substring(4, 6) gives "D1". With fewer than two '*',
        // indexOf returns -1 and the first two characters are taken.
        String divisionString = clubSaveData.substring(clubSaveData.indexOf('*',firstStarIndex+1)+1, clubSaveData.indexOf('*',firstStarIndex+1)+3);
        if (divisionString.equals("PR")) {
            divisionRecordId = 1;
            // The last row holds a single field, so "PR" has 20 full rows and the other divisions
            // have 24. An unrecognised code leaves both leagueTable and divisionRecordId
            // unchanged.
            leagueTable = new String[21][9];
        } else if (divisionString.equals("D1")) {
            divisionRecordId = 2;
            leagueTable = new String[25][9];
        } else if (divisionString.equals("D2")) {
            divisionRecordId = 3;
            leagueTable = new String[25][9];
        } else if (divisionString.equals("D3")) {
            divisionRecordId = 4;
            leagueTable = new String[25][9];
        }
        divisionString = null;
        System.gc();
    }
    
    /**
     * Loads the saved game from the quick save data store.
     */
    public void loadQuickSave() {
        try {
            quickSaveStore = RecordStore.openRecordStore(quickSaveStoreName, false);
            StringBuffer clubField = new StringBuffer();
            // This writes into clubSaveData, so the quick save replaces any loaded club save, and
            // all later reads parse the quick save instead.
            int clubBufferLength = quickSaveStore.getRecordSize(1);
            byte[] clubBuffer = new byte[clubBufferLength];
            quickSaveStore.getRecord(1, clubBuffer, 0);
            quickSaveStore.closeRecordStore();
            for (int clubHelpIndex = 0; clubHelpIndex < clubBufferLength; clubHelpIndex++) {
                char help = (char) (clubBuffer[clubHelpIndex] & 0xFF);
                clubField.append(help);
            }
            clubSaveData = clubField.toString();
            clubField.delete(0,clubField.length());
            clubField = null;
            clubBuffer = null;
            System.gc();
        } catch (RecordStoreFullException e) {
        } catch (RecordStoreNotOpenException e) {
        } catch (RecordStoreException e) {
        }
    }
    
    /**
     * Reads the club information from the club save data.
     *
     * @return an array containing the club information
     */
    public String[] readClubInfo() {
        // Read in the club information.
        for (int i = 0; i < 6; i++) {
            // A field runs up to the next '*'. If no '*' remains, indexOf returns -1 and substring
            // throws StringIndexOutOfBoundsException.
            cursorEnd = clubSaveData.indexOf('*',readCursor);
            clubInfo[i] = clubSaveData.substring(readCursor,cursorEnd);
            readCursor = cursorEnd + 1;
        }
        return clubInfo;
    }
    
    /**
     * Reads the club stats from the club save data.
     *
     * @return an array containing the club stats.
     */
    public int[] readClubStats() {
        // Read in all the club stats.
        for (int i = 6; i < 24; i++) {
            // Fields 6 to 23 of the save are stored at indexes 0 to 17. A field that is not a
            // number throws NumberFormatException.
            cursorEnd = clubSaveData.indexOf('*',readCursor);
            clubStats[i - 6] = Integer.parseInt(clubSaveData.substring(readCursor,cursorEnd));
            readCursor = cursorEnd + 1;
        }
        return clubStats;
    }
    
    /**
     * Reads in team data for each team into a 2D Array.
     *
     * @return the team info array.
     */
    public String[][] readTeams() {
        // Each entry holds two strings; entries from index 1 on
        // are followed by 19 stats.
        // This tells where the team data starts.
        readCursor = clubSaveData.indexOf("*TEAMDATA*")+10;
        
        // Entry 0 has only two strings and no stats, so teamStats[0] stays all zeros.
        cursorEnd = clubSaveData.indexOf('*',readCursor);
        teamInfo[0][0] = clubSaveData.substring(readCursor,cursorEnd);
        readCursor = cursorEnd + 1;
        cursorEnd = clubSaveData.indexOf('*',readCursor);
        teamInfo[0][1] = clubSaveData.substring(readCursor,cursorEnd);
        readCursor = cursorEnd + 1;
        
        // Each of entries 1 to 15 takes 21 fields: two strings followed by 19 integers.
        for (int entry = 1; entry < 16; entry++) {
            cursorEnd = clubSaveData.indexOf('*',readCursor);
            teamInfo[entry][0] = clubSaveData.substring(readCursor,cursorEnd);
            readCursor = cursorEnd + 1;
            cursorEnd = clubSaveData.indexOf('*',readCursor);
            teamInfo[entry][1] = clubSaveData.substring(readCursor,cursorEnd);
            readCursor = cursorEnd + 1;
            for (int stat = 0; stat < 19; stat++) {
                cursorEnd = clubSaveData.indexOf('*',readCursor);
                teamStats[entry][stat] = Integer.parseInt(clubSaveData.substring(readCursor,cursorEnd));
                readCursor = cursorEnd + 1;
            }
            System.gc();
        }
        return teamInfo;
    }
    
    /**
     * Returns the team stats filled in by readTeams.
     *
     * @return an array of team stats 
     */
    public int[][] getTeamStats() {
        return teamStats;
    }
    
    /**
     * Reads in the saved league table data into a 
     * 2 dimensional String array.
     *
     * @param tableFlag 1 reads the table from the club save data, any other value from the division data.
     * @return an array containing the league table data
     */
    public String[][] readLeagueTable(int tableFlag) {
        if (tableFlag == 1) {
            // detectDivision allocates a fresh leagueTable, so every call returns a new array. The
            // other branch reuses the array sized by the last detectDivision call.
            detectDivision();
            int lastRow = leagueTable.length - 1;
            // The 12 is the length of "*LEAGUEDATA*".
            readCursor = clubSaveData.indexOf("*LEAGUEDATA*")+12;
            for (int row = 0; row < lastRow; row++) {
                for (int column = 0; column < 9; column++) {
                    cursorEnd = clubSaveData.indexOf('*',readCursor);
                    leagueTable[row][column] = clubSaveData.substring(readCursor,cursorEnd);
                    readCursor = cursorEnd + 1;
                }
                System.gc();
            }
            // The last row holds a single field.
            cursorEnd = clubSaveData.indexOf('*',readCursor);
            // Only column 0 of the last row is filled; its other 8 entries stay null.
            leagueTable[lastRow][0] = clubSaveData.substring(readCursor,cursorEnd);
        } else {
            int lastRow = leagueTable.length - 1;
            // The division record holds only the table, so parsing starts at offset 0.
            readCursor = 0;
            for (int row = 0; row < lastRow; row++) {
                for (int column = 0; column < 9; column++) {
                    cursorEnd = divisionSaveData.indexOf('*',readCursor);
                    leagueTable[row][column] = divisionSaveData.substring(readCursor,cursorEnd);
                    readCursor = cursorEnd + 1;
                }
                System.gc();
            }
            // The last row holds a single field.
            cursorEnd = divisionSaveData.indexOf('*',readCursor);
            leagueTable[lastRow][0] = divisionSaveData.substring(readCursor,cursorEnd);
        }
        return leagueTable;
    }
}
