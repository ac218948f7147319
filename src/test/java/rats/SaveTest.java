/*
 * Checks that a saved game survives a round trip through the record store. Also checks that
 * Continue brings back the saved session after another game has been started.
 */
package rats;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SaveTest implements GameConstants {
	@Test
	public void aSavedGameWrittenToTheStoreLoadsBack() {
		Application app = Emulator.start();
		GameSession game = Emulator.newGame(app, 2);
		game.records[0] = 11;
		game.records[2] = 33;
		game.soundOn = false;
		game.saveGame();
		app.data.save();

		// Hero, a record and the sound are all changed after saving, so each later assertion can
		// pass only if the load restored them.
		game.selectedHero = 0;
		game.startNewGame();
		game.records[2] = 0;
		game.soundOn = true;

		// A fresh DataStore holds no bytes, so its result must come from the record that save
		// wrote.
		DataStore store = new DataStore();
		assertTrue(store.load());
		game.loadState(store.getSaved());
		assertEquals(2, game.hero);
		assertEquals(speedValues[2], game.speed);
		assertEquals(bonusPowers[2][0], game.skill);
		assertEquals(throwPowers[2][0], game.strength);
		assertArrayEquals(new int[] {11, 0, 33}, game.records);
		assertFalse(game.soundOn);

		// The settings show the loaded hero and sound
		game.applySound();
		app.showScreen(3);
		assertEquals(2, app.menu.settings.heroItem.firstChecked());
		assertEquals(2, game.selectedHero);
		assertFalse(app.menu.settings.soundItem.isChecked(0));
	}

	@Test
	public void continueAfterANewGameAfterSavingBringsTheSavedGameBack() {
		Application app = Emulator.start();
		GameSession game = Emulator.newGame(app, 1);
		game.records[1] = 77;

		game.selectedHero = 0;
		Emulator.choose(app, 2);
		assertEquals(0, game.hero);
		// This value differs from the saved 77, so the check below shows that Continue reloaded
		// the record instead of keeping the session's.
		game.records[1] = 5;
		game.keyPressed('*');

		Emulator.choose(app, 0);
		Emulator.waitFor(() -> Emulator.current() == game);
		assertEquals(1, game.hero);
		assertEquals(speedValues[1], game.speed);
		assertEquals(77, game.records[1]);
		assertFalse(game.unsavedSession);
	}
}
