/*
 * Saves and loads game state in a single record store, writing one decimal-text record per value.
 * saveGame deletes and recreates the store, then appends seven records per country, five per
 * officer and one combined turn code. loadGame reads the records back by counting up from ID 1 in
 * the same order, so both methods must keep identical field order. loadGame needs an open store,
 * so openStore must run first, because isStoreFull and closeStore both leave the store closed.
 */
import javax.microedition.rms.RecordStore;

public class SaveStore
{
	RecordStore store;
	
	/*Processes\creates a saving file*/
	protected void openStore()
	{
		try
		{
			// The true flag creates the store when it does not yet exist.
			store = RecordStore.openRecordStore("CambSave", true);
		} 
		catch (Exception e)
		{
			System.out.println(e);
		}
	}
	
	protected boolean isStoreFull() {
		try
		{
			store = RecordStore.openRecordStore("CambSave", true);
			// The store is closed on both paths, and any failure is reported as full.
			if (store.getNumRecords() >= (12 + 121)) {
				store.closeRecordStore();
				return true;
			}
			else {
				store.closeRecordStore();
				return false;
			}
		} 
		catch (Exception e)
		{
			System.out.println(e);
			return true;
		}
	}
	
	/*Set of functions for saving. Returns true if successful*/
	protected boolean saveGame(Country[] countries, Officer[] officers, int turnNumber, int year) {
		System.gc();
		int recordCount = 0;
		try
		{
			// A store left open can't be deleted, so it is closed first.
			store.closeRecordStore();
		}
		catch (Exception e)
		{
		}
		try
		{
			// Deleting gives a fresh store whose record IDs start again at 1, which loadGame's
			// counter depends on; a failure here is ignored.
			RecordStore.deleteRecordStore("CambSave");
		}
		catch (Exception e)
		{
		}
		try
		{
			// If reopening fails, the first addRecord below throws and the save returns false.
			store = RecordStore.openRecordStore("CambSave", true); 
		}
		catch (Exception e)
		{
		}
		// Per country, in order: gold, army, navy, loyalty, diplomacy, level, type.
		for (int i = 0; i < countries.length; i++) {
			
			//storing country gold
			try
			{
				byte[] rec = Integer.toString( countries[i].getGold()).getBytes();
				store.addRecord(rec, 0, rec.length);
				recordCount++;
				
				rec = Integer.toString( countries[i].getArmy()).getBytes();
				store.addRecord(rec, 0, rec.length);
				recordCount++;
				
				rec = Integer.toString( countries[i].getNavy()).getBytes();
				store.addRecord(rec, 0, rec.length);
				recordCount++;
				
				rec = Integer.toString( countries[i].getLoyalty()).getBytes();
				store.addRecord(rec, 0, rec.length);
				recordCount++;
				
				rec = Integer.toString( countries[i].getDiplomacy()).getBytes();
				store.addRecord(rec, 0, rec.length);
				recordCount++;
				
				rec = Integer.toString( countries[i].getLevel()).getBytes();
				store.addRecord(rec, 0, rec.length);
				recordCount++;
				
				rec = Integer.toString( countries[i].getType()).getBytes();
				store.addRecord(rec, 0, rec.length);
				recordCount++;
			} 
			catch (Exception e)
			{
				System.out.println(e);
				// The old save is already deleted, so a failure leaves only the records written so
				// far.
				return false;
			}
		}
		
		// Per officer: wealth, then cooldowns 0 to 3.
		for (int i = 0; i < officers.length; i++) {
			try
			{

				byte[] rec = Integer.toString( officers[i].getWealth()).getBytes();
				store.addRecord(rec, 0, rec.length);
				recordCount++;
				
				rec = Integer.toString( officers[i].cooldowns[0]).getBytes();
				store.addRecord(rec, 0, rec.length);
				recordCount++;
				
				rec = Integer.toString( officers[i].cooldowns[1]).getBytes();
				store.addRecord(rec, 0, rec.length);
				recordCount++;
				
				rec = Integer.toString( officers[i].cooldowns[2]).getBytes();
				store.addRecord(rec, 0, rec.length);
				recordCount++;
				
				rec = Integer.toString( officers[i].cooldowns[3]).getBytes();
				store.addRecord(rec, 0, rec.length);
				recordCount++;
				
			} 
			catch (Exception e)
			{
				System.out.println(e);
				return false;
			}
		}

		// Example: turnNumber 3 in year 803 gives 3 + 12 = 15, and loadGame returns this combined
		// value unchanged.
		int turnCode = turnNumber + 12 * (year - 802);
		
		try
		{
			byte[] rec = Integer.toString(turnCode).getBytes();
			// A failure writing the turn code is ignored, and the save still reports success.
			store.addRecord(rec, 0, rec.length);
		} 
		catch (Exception e)
		{
		}
		return true;
	}
	
	
	/*Set of functions for loading. Returns 0 on error*/
	protected int loadGame(Country[] countries, Officer[] officers) {
		// The counter is incremented before each read, so the first record read is ID 1. With two
		// countries, the country records are IDs 1 to 14 and the officer records start at 15.
		int recordNum = 0;
		String recString = null;
		byte[] buffer = null;
		
		try
		{
			//reads record 35; the value is not used
			buffer = store.getRecord(35);
			recString = new String(buffer);
			buffer = null;
			Integer.parseInt(recString);

		} 
		catch (Exception e)
		{
		}
		
		for (int i = 0; i < countries.length; i++) {
			try
			{
				recordNum++;
				buffer = store.getRecord(recordNum);
				recString = new String(buffer);
				buffer = null;
				// Fields are written directly, bypassing the clamps in changeGold and in the level
				// and diplomacy step methods.
				countries[i].gold = Integer.parseInt(recString);
				
				recordNum++;
				buffer = store.getRecord(recordNum);
				recString = new String(buffer);
				buffer = null;
				countries[i].army = Integer.parseInt(recString);
				
				recordNum++;
				buffer = store.getRecord(recordNum);
				recString = new String(buffer);
				buffer = null;
				countries[i].navy = Integer.parseInt(recString);
				
				recordNum++;
				buffer = store.getRecord(recordNum);
				recString = new String(buffer);
				buffer = null;
				countries[i].loyalty = Integer.parseInt(recString);
				
				recordNum++;
				buffer = store.getRecord(recordNum);
				recString = new String(buffer);
				buffer = null;
				countries[i].diplomacy = Integer.parseInt(recString);
				
				recordNum++;
				buffer = store.getRecord(recordNum);
				recString = new String(buffer);
				buffer = null;
				countries[i].level = Integer.parseInt(recString);
				
				recordNum++;
				buffer = store.getRecord(recordNum);
				recString = new String(buffer);
				buffer = null;
				countries[i].type = Integer.parseInt(recString);
				
			} 
			catch (Exception e)
			{
				// A failure skips only the rest of this country, and the loop goes on with the
				// next one.
				System.out.println(e);
				
			}
		}
		
		try
		{
			// One try wraps the whole loop, so a failure stops loading all remaining officers.
			for (int i = 0; i < officers.length; i++) {
				recordNum++;
				buffer = store.getRecord(recordNum);
				recString = new String(buffer);
				buffer = null;
				// Shifts wealth by the difference so that it ends at the saved value, with
				// addWealth's floor at zero still applied.
				officers[i].addWealth(-officers[i].getWealth() + Integer.parseInt(recString));
				
				recordNum++;
				buffer = store.getRecord(recordNum);
				recString = new String(buffer);
				buffer = null;
				officers[i].cooldowns[0] = Integer.parseInt(recString);
				
				recordNum++;
				buffer = store.getRecord(recordNum);
				recString = new String(buffer);
				buffer = null;
				officers[i].cooldowns[1] = Integer.parseInt(recString);
				
				recordNum++;
				buffer = store.getRecord(recordNum);
				recString = new String(buffer);
				buffer = null;
				officers[i].cooldowns[2] = Integer.parseInt(recString);
				
				recordNum++;
				buffer = store.getRecord(recordNum);
				recString = new String(buffer);
				buffer = null;
				officers[i].cooldowns[3] = Integer.parseInt(recString);
			}
		} 
		catch (Exception e)
		{
			System.out.println(e);
			
		}
		
		// Stays 0 when the last record cannot be read or parsed.
		int turnNumber = 0;
		
		try
		{
			recordNum++;
			buffer = store.getRecord(recordNum);
			recString = new String(buffer);
			buffer = null;
			turnNumber = Integer.parseInt(recString);
		} 
		catch (Exception e)
		{
			System.out.println(e);
			
		}
		
		return turnNumber;
	}
	
	/*Closes store*/
	protected void closeStore() {
		try
		{
			store.closeRecordStore();
			// After this, the store must be reopened before any load.
			store = null;
		} 
		catch (Exception e)
		{
			System.out.println(e);
		}
	}
}
