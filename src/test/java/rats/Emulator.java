package rats;

import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts rats.Application once a test JVM in MicroEmulator without a window, with an in-memory
 * record store and the JAD's application properties, and drives it as a user would.
 */
final class Emulator {
	static Application start() {
		if (!(MIDletBridge.getCurrentMIDlet() instanceof Application)) {
			System.setProperty("java.awt.headless", "true");
			Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system",
				"--propertiesjad", "rats.jad", "rats.Application"});
		}
		waitFor(() -> MIDletBridge.getCurrentMIDlet() instanceof Application);
		return (Application)MIDletBridge.getCurrentMIDlet();
	}

	static Displayable current() {
		return Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent();
	}

	static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/**
	 * Opens the menu from the splash screen, as a key press there does.
	 */
	static MainMenuCanvas menu(Application app) {
		if (app.menu == null)
			app.showScreen(0);
		waitFor(() -> current() != null);
		if (current() instanceof SplashCanvas)
			((SplashCanvas)current()).keyPressed('5');
		else
			app.showScreen(1);
		waitFor(() -> current() == app.menu);
		return app.menu;
	}

	/**
	 * Moves the menu's frame down to the item and activates it.
	 */
	static void choose(Application app, int item) {
		MainMenuCanvas menu = menu(app);
		while (!menu.items[item].isHighlighted())
			menu.keyPressed(menu.downKey);
		menu.keyPressed(menu.fireKey);
	}

	/**
	 * Starts a new game (menu item 1) with the given hero as the settings' choice.
	 */
	static GameSession newGame(Application app, int hero) {
		menu(app);
		app.session.selectedHero = hero;
		choose(app, 1);
		waitFor(() -> current() == app.session);
		return app.session;
	}
}
