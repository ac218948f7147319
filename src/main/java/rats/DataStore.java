package rats;

import javax.microedition.rms.RecordStore;

/**
 * Holds the saved game as bytes and keeps them in one record of the MIDlet's record store.
 */
public class DataStore {
	private static final String storeName = "rats";

	/**
	 * The saved game: as read by load, or as last handed over by GameSession.saveGame.
	 */
	public byte[] saved = null;

	/**
	 * Reads the stored record; true when there was one.
	 */
	public boolean load() {
		try {
			RecordStore store = RecordStore.openRecordStore(storeName, true);
			if (store.getNumRecords() > 0)
				saved = store.getRecord(1);
			store.closeRecordStore();
		} catch (Exception e) {
			System.out.println(e.toString());
		}
		return saved != null;
	}

	public byte[] getSaved() {
		return saved;
	}

	/**
	 * Writes the held bytes to the record store, if there are any.
	 */
	public void save() {
		if (saved == null)
			return;
		try {
			RecordStore store = RecordStore.openRecordStore(storeName, true);
			if (store.getNumRecords() == 0)
				store.addRecord(saved, 0, saved.length);
			else
				store.setRecord(1, saved, 0, saved.length);
			store.closeRecordStore();
		} catch (Exception e) {
			System.out.println(e.toString());
		}
	}

	/**
	 * The hero kept in the saved bytes: their first byte (see GameSession.saveGame).
	 */
	public int getHero() {
		return saved[0];
	}
}
