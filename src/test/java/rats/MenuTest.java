/*
 * Checks the main menu of a started MIDlet: the splash screen comes first, Continue is hidden on
 * an empty store, the frame wraps round, two dialog items open and close, and the last item exits.
 */
package rats;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

/**
 * Name order runs the splash check first, on a fresh start, and the exit test last, because it
 * ends the MIDlet.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuTest {
	@Test
	public void aStartShowsSplashThenMenuWithoutContinueOnAnEmptyStore() {
		Application app = Emulator.start();
		Emulator.waitFor(() -> Emulator.current() != null);
		assertTrue(Emulator.current() instanceof SplashCanvas);
		MainMenuCanvas menu = Emulator.menu(app);
		assertFalse(menu.items[0].isVisible());
		assertTrue(menu.items[1].isHighlighted());
	}

	@Test
	public void bMenuItemsOpenTipsAboutAndExit() {
		Application app = Emulator.start();
		MainMenuCanvas menu = Emulator.menu(app);
		// Up from the first item wraps round to the last.
		menu.keyPressed(menu.upKey);
		assertTrue(menu.items[7].isHighlighted());
		menu.keyPressed(menu.downKey);
		assertTrue(menu.items[1].isHighlighted());

		Emulator.choose(app, 5);
		Emulator.waitFor(() -> Emulator.current() == app.menu.dialog);
		TextScreen tips = app.menu.dialog;
		tips.keyPressed(tips.leftSoftKey);
		tips.keyPressed(tips.rightSoftKey);
		Emulator.waitFor(() -> Emulator.current() == app.menu);

		Emulator.choose(app, 6);
		Emulator.waitFor(() -> Emulator.current() == app.menu.dialog);
		// Item 6 must build its own dialog rather than reuse the tips screen.
		assertNotSame(tips, app.menu.dialog);
		app.menu.dialog.keyPressed(app.menu.dialog.rightSoftKey);
		Emulator.waitFor(() -> Emulator.current() == app.menu);

		Emulator.choose(app, 7);
		// Exit shows as the emulator no longer holding this Application as its current MIDlet.
		Emulator.waitFor(() -> MIDletBridge.getCurrentMIDlet() != app);
	}
}
