package SelnoRia.src;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotOpenException;

/**
 * class is responsible for saving both league & club data
 *
 */
public class SaveManager
{	
	private String clubStoreName = "clubdata";
	private String divisionStoreName = "divisiondata";
	private String quickSaveStoreName = "quicksavedata";
	private RecordStore clubStore;
	private RecordStore divisionStore;
	private RecordStore quickSaveStore;
	private int[] playerRatings;
	private String[] clubInfo;
	private String[][] squadInfo;
	private int[][] squadStats;
	private	String[][] leagueTable;
	private	String[][] fixtures;
	private int divisionRecordIndex = 0;
	
	/**
	 * Stores the caller's arrays by reference, so a save writes whatever they hold when saveGame
	 * or saveLeagueTable runs. The division index is fixed here from clubInfo[2] and is not
	 * recomputed if that value changes later.
	 */
	public SaveManager(int[] newPlayerRatings, String[] newClubInfo, String[][] newSquadInfo, int[][] newSquadStats, String[][] 
	                                                                                                               newLeagueTable)
	{
		//set data to be saved
		playerRatings = newPlayerRatings;
		clubInfo = newClubInfo;
		squadInfo = newSquadInfo;
		squadStats = newSquadStats;
		leagueTable = newLeagueTable;
		computeDivisionIndex();
	}
			
	/**
	 * save club data, all players, team, squad data. if parameter is 1 then do quick-save.
	 * Returns false when the record store could not be written.
	 */
	public boolean saveGame(int quickSave)
	{ 
		StringBuffer sb = new StringBuffer();
		
		//save club data
		for(int c = 0; c < 6; c++)
		{
			// Fields are joined with "*" as separator, so a value containing "*" would split into
			// two fields when the record is read back.
			sb.append(clubInfo[c]);
			sb.append("*");
		}
		
		//save players ratings
		for (int p = 0; p < 18; p++)
		{
			sb.append(playerRatings[p]);
			sb.append("*");
		}
		// Appending "*TEAMDATA*" right after the trailing "*" of the last rating leaves an empty
		// field before the marker ("...*5**TEAMDATA*...").
		sb.append("*TEAMDATA*");
		sb.append(squadInfo[0][0]);
		sb.append("*");
		sb.append(squadInfo[0][1]);
		sb.append("*");
		
		//save all players and associated data
		for (int p = 1; p < 16; p++)
		{
			sb.append(squadInfo[p][0]);
			sb.append("*");
			sb.append(squadInfo[p][1]);
			sb.append("*");
		
			for (int t = 0; t < 19; t++)
			{
				sb.append(squadStats[p][t]);
				sb.append("*");
			}
		}
		
		//if quick save then save league table
		if (quickSave == 1)
		{
			// The last table row writes only column 0, while every other row writes 9 columns. A
			// table with a single row writes just that one field.
			int end = leagueTable.length - 1; 
			sb.append("*LEAGUEDATA*");	
			for (int c = 0; c <  end; c++)
			{
				for (int d = 0; d < 9; d++)
				{
					sb.append(leagueTable[c][d]);
					sb.append("*");
				}
			}
			sb.append(leagueTable[end][0]);
			sb.append("*");
		}
		
		//convert string buffer to string
		// getBytes uses the platform default encoding, so the stored byte count can differ from
		// the string length for non-ASCII names.
		byte[] data = sb.toString().getBytes();
		
		try
		{
			//are we saving game to quick save or club store
			if (quickSave == 1)
			{
				//open the data store, create it if it does not exist,save the data
				quickSaveStore = RecordStore.openRecordStore(quickSaveStoreName, true);
				
				//if record store is empty
				if (quickSaveStore.getNumRecords() == 0)
				{				
					quickSaveStore.addRecord(data, 0, data.length);
				}
				else
				{
					quickSaveStore.setRecord(1,data,0,data.length);
				}			
				quickSaveStore.closeRecordStore();
			}
			else
			{
				//open the data store, create it if it does not exist,save the data
				clubStore = RecordStore.openRecordStore(clubStoreName, true);
					
				//if record store is empty
				if (clubStore.getNumRecords() == 0)
				{				
					clubStore.addRecord(data, 0, data.length);
				}
				else
				{
					clubStore.setRecord(1,data,0,data.length);
				}			
				clubStore.closeRecordStore();
			}
			return true;
		}
			
		catch (RecordStoreFullException rsf)
		{
				// the false returned below tells the caller
		}			
		catch (RecordStoreNotOpenException rs)
		{
				// the false returned below tells the caller
		}
		catch(RecordStoreException rse)
		{
				// the false returned below tells the caller
		}
		return false;
	}
				
	/**
	 * save the league table; returns false when the division store could not be written
	 */
	public boolean saveLeagueTable()
	{
		StringBuffer sb = new StringBuffer();
		// Same layout as the league section of a quick save: 9 columns for every row except the
		// last, which writes only column 0.
		int end = leagueTable.length - 1;
		
		//loop through league table rows
		for (int c = 0; c <  end; c++)
		{
			//loop through league table columns
			for (int d = 0; d < 9; d++)
			{
				sb.append(leagueTable[c][d]);
				sb.append("*");
			}
			//clear any memory used by data store
			System.gc();
		}
		
		//append final string to string buffer
		sb.append(leagueTable[end][0]);
		sb.append("*");
		
		//convert string buffer to string
		byte[] data = sb.toString().getBytes();
		boolean saved = false;
		
		try
		{
			//open the existing data store and save the data
			divisionStore = RecordStore.openRecordStore(divisionStoreName, false);
			divisionStore.setRecord(divisionRecordIndex,data,0,data.length);
			divisionStore.closeRecordStore();
			saved = true;
		}
		
		catch (RecordStoreNotOpenException rs)
		{
			// the false returned below tells the caller
		}
		catch (InvalidRecordIDException ir)
		{
			// the false returned below tells the caller
		}
		
		catch (RecordStoreFullException rsf)
		{
			// the false returned below tells the caller
		}
		catch(RecordStoreException rse)
		{
			// the false returned below tells the caller
		}
		//clear any memory used by data store
		System.gc();
		return saved;
	}
	
	/**
	 * set the division index
	 */
	public void computeDivisionIndex()
	{
		// Maps PR, D1, D2 and D3 to records 1 to 4. Any other code leaves the previous value,
		// which is 0 at start.
		if (clubInfo[2].equals("PR"))
		{
			divisionRecordIndex = 1;
		}
				
		if (clubInfo[2].equals("D1"))
		{
			divisionRecordIndex = 2;
		}
				
		if (clubInfo[2].equals("D2"))
		{
			divisionRecordIndex = 3;
		}
		
		if (clubInfo[2].equals("D3"))
		{
			divisionRecordIndex = 4;
		}
		
	}
	
	
	
}
