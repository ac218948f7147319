/*
 * Drives a running game with hero 0 by calling keyPressed directly and waiting on the frame
 * counter, which the game thread advances about every 50 ms. The tests read the session's fields
 * to check a full throw, a foul, how the characteristics change, and a hero change made in the
 * settings.
 */
package rats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

public class GameTest implements GameConstants {
	Application app;
	GameSession game;

	@Before
	public void newGameWithTheFastHero() {
		app = Emulator.start();
		game = Emulator.newGame(app, 0);
	}

	/**
	 * Presses a key once the given number of frames have passed since the last one.
	 */
	void pressAfter(int frames, int key) {
		// Counting from the current frame ties the gap to game time rather than wall time, so 60
		// frames is three seconds of run-up.
		int target = game.frame + frames;
		Emulator.waitFor(() -> game.frame >= target);
		game.keyPressed(key);
	}

	@Test
	public void threeKeysThrowAndRaiseTheRecord() {
		int record = game.records[0];
		pressAfter(0, '1');
		assertTrue(game.locked);
		// 60 frames of run-up and then 20 frames of swing make the one-second swing that gives
		// full aim.
		pressAfter(60, '1');
		pressAfter(20, '1');
		assertEquals(stateFly, game.state);
		Emulator.waitFor(() -> game.state == stateStop);
		assertTrue(game.points > 0);
		assertEquals(Math.max(record, game.points), game.records[0]);
		assertFalse(game.locked);
	}

	@Test
	public void aRunUpPastTheTimeLimitIsAFoul() {
		int start = game.frame;
		game.keyPressed('1');
		Emulator.waitFor(() -> game.state != stateReady);
		assertEquals(stateOut, game.state);
		assertEquals(0, game.points);
		// start is read before the press, so this span is at least the run-up that the foul check
		// in update measured.
		assertTrue((game.frame - start) * 50 > timeLimits[0]);
	}

	@Test
	public void goodThrowsRaiseAndFailuresLowerTheCharacteristics() {
		// Three seconds of run-up and a one-second swing: about 70 * 3 + 100 = 310
		pressAfter(0, '1');
		pressAfter(60, '1');
		pressAfter(20, '1');
		Emulator.waitFor(() -> game.state == stateStop);
		assertTrue(game.points >= pointsTarget);
		assertEquals(73, game.speed);
		assertEquals(203, game.skill);
		assertEquals(103, game.strength);

		// Keys at once: no speed, no aim
		game.keyPressed('1');
		game.keyPressed('1');
		game.keyPressed('1');
		Emulator.waitFor(() -> game.state == stateStop);
		assertEquals(0, game.points);
		assertEquals(71, game.speed);
		assertEquals(201, game.skill);
		assertEquals(101, game.strength);
	}

	@Test
	public void aHeroChangedInTheSettingsRestartsTheGame() {
		game.keyPressed('*');
		Emulator.choose(app, 3);
		SettingsCanvas settings = app.menu.settings;
		Emulator.waitFor(() -> Emulator.current() == settings);
		// Down past the two sound rows to the third hero, then select it and leave
		for (int i = 0; i < 4; i++)
			settings.keyPressed(settings.keyDown);
		settings.keyPressed(settings.keyFire);
		settings.keyPressed(settings.keyRightSoft);
		Emulator.waitFor(() -> Emulator.current() == game);
		assertEquals(2, game.hero);
		assertEquals(speedValues[2], game.speed);
		assertEquals(stateIdle, game.state);
	}
}
