package rats;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * The game screen, id 2: the rat runs up, swings and throws the javelin. '*' opens the menu, '#'
 * shows the hero's characteristics, any other key starts the next phase of the throw.
 */
public class GameSession extends Canvas implements Runnable, GameConstants {
	final Application application;

	public boolean hasSavedGame = false;
	public boolean unsavedSession = false;
	public boolean dataPending = false;
	public boolean soundOn = true;
	public boolean ready = false;
	public boolean locked = false;
	public int selectedHero = 0;
	/**
	 * Each hero's best throw, by the index of the settings' hero list.
	 */
	public int[] records = {0, 0, 0};

	int hero;
	int speed, skill, strength;
	int state = stateIdle;
	int points;

	/**
	 * Time is counted in frames, so it stands still while the screen is hidden.
	 */
	private static final int frameTime = 50;
	int frame;
	private int runStart, swingStart, flown, flightFrames;
	private boolean panelVisible = false;

	private Animation rat;
	private Pointer pointer;
	private RaceScene scene;
	private ParticleSystem particles;
	private Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	private volatile Thread runner = null;

	public GameSession(Application application) {
		setFullScreenMode(true);
		this.application = application;

		ImageStrip sheet = new ImageStrip(8, userImagePath);
		rat = new Animation(sheet);
		pointer = new Pointer(sheet);
		scene = new RaceScene(sheet.getFrame(0), sheet.getFrame(1), sheet.getFrame(4), sheet.getFrame(7));
		particles = new ParticleSystem(new ImageStrip(1, particleImagePath).getFrame(0));
	}

	/**
	 * Starts the hero chosen in the settings with its starting characteristics. Records stay.
	 */
	public synchronized void startNewGame() {
		hero = selectedHero;
		speed = speedValues[hero];
		skill = bonusPowers[hero][0];
		strength = throwPowers[hero][0];
		ready = true;
		hasSavedGame = true;
		restart();
	}

	/**
	 * The start of a throw: the rat stands at the line, marker 0 beside it.
	 */
	private void restart() {
		state = stateIdle;
		locked = false;
		rat.setState(rat.STATE_IDLE);
		rat.setPosition(10, 90);
		rat.setVelocity(0, 0);
		pointer.setPosition(64, 92);
		pointer.setOffset(0, 0);
		pointer.setLevel(0);
		scene.setSpeedX(0);
		particles.setActive(false);
	}

	public void saveGame() {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		try {
			// The hero comes first: DataStore.getHero reads it there.
			out.writeByte(hero);
			out.writeInt(speed);
			out.writeInt(skill);
			out.writeInt(strength);
			for (int i = 0; i < records.length; i++)
				out.writeInt(records[i]);
			out.writeBoolean(soundOn);
		} catch (IOException e) {
			System.out.println(e.toString());
		}
		application.data.saved = bytes.toByteArray();
	}

	/**
	 * The reverse of saveGame. With no saved data the session stays as it was.
	 */
	public synchronized void loadState(byte[] data) {
		try {
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
			hero = in.readByte();
			speed = in.readInt();
			skill = in.readInt();
			strength = in.readInt();
			for (int i = 0; i < records.length; i++)
				records[i] = in.readInt();
			soundOn = in.readBoolean();
		} catch (Exception e) {
			System.out.println(e.toString());
			return;
		}
		ready = true;
		hasSavedGame = true;
		dataPending = true;
		restart();
	}

	/**
	 * Shows the loaded hero in the settings' hero list and makes it the next game's hero.
	 */
	public void selectHero(int hero) {
		application.menu.settings.heroItem.setChecked((byte)hero, true);
		selectedHero = hero;
		dataPending = false;
	}

	/**
	 * The settings' Sound row shows soundOn, and the music follows it.
	 */
	public void applySound() {
		application.menu.settings.soundItem.setChecked((byte)0, soundOn);
		application.menu.startMusic();
	}

	/**
	 * Shows or hides the characteristics panel.
	 */
	public void setPanelVisible(boolean visible) {
		panelVisible = visible;
		repaint();
	}

	protected synchronized void keyPressed(int key) {
		if (key == '*')
			application.showScreen(1);
		else if (key == '#')
			setPanelVisible(!panelVisible);
		else if (state == stateReady) {
			// Swing
			state = stateThrow;
			swingStart = frame;
			rat.setState(rat.STATE_JUMP);
		}
		else if (state == stateThrow)
			throwJavelin();
		else if (state != stateFly) {
			// Run-up, from the line or after the last result
			restart();
			state = stateReady;
			locked = true;
			runStart = frame;
			rat.setState(rat.STATE_RUN);
			scene.setSpeedX(-speed / 10);
		}
	}

	/**
	 * The run-up gives speed for each second run; the swing aims best when it lasts one second,
	 * and skill widens that window. Strength adds to every throw that is aimed at all.
	 */
	private void throwJavelin() {
		int runTime = (swingStart - runStart) * frameTime;
		int swingTime = (frame - swingStart) * frameTime;
		int aim = 100 - Math.min(100, Math.abs(swingTime - 1000) * 100 / (500 + skill));
		points = (speed * runTime / 1000 + strength) * aim / 100;

		state = stateFly;
		flown = 0;
		// A marker passes every 7 frames of 32 px, 20 m apart.
		flightFrames = points * 7 / 20 + 1;
		scene.setSpeedX(-32);
		pointer.setOffset(-32, 0);
		rat.setVelocity(-32, 0);
	}

	/**
	 * A good throw raises the three characteristics, a clear failure lowers them.
	 */
	private void finishThrow() {
		locked = false;
		scene.setSpeedX(0);
		pointer.setOffset(0, 0);
		if (points >= pointsTarget || points < pointsMinimum) {
			boolean good = points >= pointsTarget;
			int change = good ? rewardTable[hero][0] : -rewardTable[hero][1];
			speed += change;
			skill += change;
			strength += change;
			particles.reset(good);
		}
		if (points > records[hero])
			records[hero] = points;
	}

	private synchronized void update() {
		frame++;
		if ((state == stateReady || state == stateThrow)
				&& (frame - runStart) * frameTime > timeLimits[hero]) {
			// Foul: the run-up went on past the hero's time limit
			state = stateOut;
			points = 0;
			rat.setState(rat.STATE_FALL);
			if (application.menu.settings.soundItem.isChecked(1))
				Display.getDisplay(application).vibrate(500);
			finishThrow();
		}
		else if (state == stateFly) {
			pointer.update();
			if (++flown >= flightFrames) {
				state = stateStop;
				finishThrow();
			}
		}
		scene.update();
		rat.update();
		particles.update();
	}

	public void paint(Graphics g) {
		g.setColor(backgroundColor);
		g.fillRect(0, 0, getWidth(), getHeight());
		scene.drawBackground(g);
		particles.draw(g, true);
		pointer.paint(g);
		rat.paint(g);
		if (state == stateFly || state == stateStop) {
			// The javelin rises and falls over the flight, tilting from up to down.
			int y = 80 + 32 * flown / flightFrames - 240 * flown * (flightFrames - flown) / (flightFrames * flightFrames);
			int tilt = 6 - 12 * flown / flightFrames;
			g.setColor(0x5a3a1a);
			g.drawLine(52, y + tilt, 76, y - tilt);
		}
		scene.drawForeground(g);
		particles.draw(g, false);

		g.setFont(font);
		g.setColor(0x000000);
		String label = null;
		if (state == stateReady)
			label = runUpLabel;
		else if (state == stateThrow)
			label = swingLabel;
		else if (state == stateFly)
			label = throwLabel;
		else if (state != stateIdle)
			label = scoreLabel + points;
		if (label != null)
			g.drawString(label, getWidth() / 2, 2, Graphics.TOP | Graphics.HCENTER);

		if (panelVisible) {
			int h = font.getHeight();
			g.setColor(panelColor);
			g.fillRect(2, h + 4, 100, 3 * h + 4);
			g.setColor(0x000000);
			g.drawString(speedPrefix + speed, 4, h + 6, Graphics.TOP | Graphics.LEFT);
			g.drawString(skillfulPrefix + skill, 4, 2 * h + 6, Graphics.TOP | Graphics.LEFT);
			g.drawString(strongPrefix + strength, 4, 3 * h + 6, Graphics.TOP | Graphics.LEFT);
		}
	}

	protected void showNotify() {
		startThread();
	}

	protected void hideNotify() {
		stopThread();
	}

	synchronized void startThread() {
		runner = new Thread(this);
		runner.start();
	}

	synchronized void stopThread() {
		runner = null;
	}

	public void run() {
		Thread thisThread = Thread.currentThread();
		long framePassed;

		try {
			while (thisThread == runner) {
				long startTime = System.currentTimeMillis();
				update();
				repaint();
				serviceRepaints();
				framePassed = System.currentTimeMillis() - startTime;
				if (framePassed < frameTime)
					synchronized (this) {
						wait(frameTime - framePassed);
					}
			}
		} catch (InterruptedException e) {
		}
	}
}
