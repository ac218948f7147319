/*
 * A full-screen menu that paints two numbered choices and handles key presses. An SMS price notice
 * is added only when the application property TEXT-Price is set. Keys 1 and 2 each build a new
 * RecordForm and ask the application for screen 7: key 1 first reads the three session records,
 * while key 2 passes zeros and false. Back keys ask for screen 4. The static helpers xorDecode and
 * toHex stand apart from the screen logic.
 */
package rats;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

class InfoCanvas extends Canvas
{
	public TextScreen recordsScreen;
	public RecordForm resultScreen;
	Font font;
	private int textTop = 2;
	/**
	 * Scratch copy of session.records, refilled on each press of 1.
	 */
	private int[] scores = {0, 0, 0};

	public InfoCanvas(TextScreen recordsScreen)
	{
		this.recordsScreen = recordsScreen;
		this.font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		this.setFullScreenMode(true);
		repaint();
		serviceRepaints();
	}

	public void keyPressed(int keyCode)
	{
		// 35, 49 and 50 are the MIDP key codes for #, 1 and 2. The soft and back codes are read
		// from recordsScreen, so remapping them there changes this test too.
		if (keyCode == this.recordsScreen.rightSoftKey || keyCode == 35 || 
			keyCode == -8 || keyCode == this.recordsScreen.backKey)
			this.recordsScreen.menu.application.showScreen(4);
		else if (keyCode == 49)
			openScoreResult();
		else if (keyCode == 50)
			openStatsScreen();
		
	}

	private void openScoreResult()
	{
		scores[0] = this.recordsScreen.menu.application.session.records[0];
		scores[1] = this.recordsScreen.menu.application.session.records[1];
		scores[2] = this.recordsScreen.menu.application.session.records[2];
		int highestScore = Math.max(Math.max(scores[0], scores[1]), scores[2]);
		int indexOfHigh = 0;
		// Ties go to the index tested first. Records {5, 5, 3} give highestScore 5 and indexOfHigh
		// 1, and index 0 is kept only when records[0] is strictly above both others.
		if (highestScore == scores[1])
			indexOfHigh = 1;
		else if (highestScore == scores[2])
			indexOfHigh = 2;
		// resultScreen is replaced on each choice, so every visit to screen 7 gets a fresh form.
		this.resultScreen = new RecordForm(this, highestScore, indexOfHigh, true);
		this.recordsScreen.menu.application.showScreen(7);
	}

	private void openStatsScreen()
	{
		this.resultScreen = new RecordForm(this, 0, 0, false);
		this.recordsScreen.menu.application.showScreen(7);
	}

	public void paint(Graphics g)
	{
		g.setColor(GameConstants.backgroundColor); // Desert Sand (Fill)
		g.fillRect(0, 0, getWidth(), getHeight());
		g.setColor(9059584); // Sienna
		g.drawRect(0, 0, getWidth() - 2, getHeight() - 2);
		g.setColor(14902528); // Ochre
		g.drawRect(1, 1, getWidth() - 2, getHeight() - 2);
		g.setColor(15170341); // Gold
		g.drawRect(2, 2, getWidth() - 2, getHeight() - 2);
		
		g.setFont(this.font);
		g.setColor(255); // Blue
		// Each line is one font height below the last, and line 6 is left blank.
		g.drawString("\u0412\u044B\u0431\u0435\u0440\u0438\u0442\u0435 \u0434\u0435\u0439\u0441\u0442\u0432\u0438\u0435,", getWidth() / 2, this.textTop, Graphics.TOP | Graphics.HCENTER);
		g.drawString("\u043D\u0430\u0436\u0430\u0432 1 \u0438\u043B\u0438 2", getWidth() / 2, this.textTop + this.font.getHeight(), Graphics.TOP | Graphics.HCENTER);

		g.setColor(0); // Black
		g.drawString("1. \u041F\u043E\u0441\u043B\u0430\u0442\u044C \u0440\u0435\u043A\u043E\u0440\u0434 \u0432", 3, this.textTop + 2 * this.font.getHeight(), Graphics.TOP | Graphics.LEFT);
		g.drawString(" \u0442\u0430\u0431\u043B\u0438\u0446\u0443 \u0440\u0435\u043A\u043E\u0440\u0434\u043E\u0432", 3, this.textTop + 3 * this.font.getHeight(), Graphics.TOP | Graphics.LEFT);
		g.drawString("2. \u041F\u043E\u043B\u0443\u0447\u0438\u0442\u044C", 3, this.textTop + 4 * this.font.getHeight(), Graphics.TOP | Graphics.LEFT);
		g.drawString(" \u0438\u043D\u0444\u043E\u0440\u043C\u0430\u0446\u0438\u044E \u043E \u0440\u0435\u043A\u043E\u0440\u0434\u0435", 3, this.textTop + 5 * this.font.getHeight(), Graphics.TOP | Graphics.LEFT);

		// MIDlet.getAppProperty returns null when the property is absent, which leaves out the
		// three price lines.
		String priceString = this.recordsScreen.menu.application.getAppProperty("TEXT-Price");
		if (priceString != null)
		{
			g.drawString(" \u0423\u0441\u043B\u0443\u0433\u0430 \u043F\u043B\u0430\u0442\u043D\u0430\u044F.", 0, this.textTop + 7 * this.font.getHeight(), Graphics.TOP | Graphics.LEFT);
			g.drawString(" \u0421\u0442\u043E\u0438\u043C\u043E\u0441\u0442\u044C \u043E\u0434\u043D\u043E\u0439 SMS", 0, this.textTop + 8 * this.font.getHeight(), Graphics.TOP | Graphics.LEFT);
			g.drawString(" " + priceString + " \u0431\u0435\u0437 \u0443\u0447\u0435\u0442\u0430 \u041D\u0414\u0421", 0, this.textTop + 9 * this.font.getHeight(), Graphics.TOP | Graphics.LEFT);
		}
		g.drawString("\u041D\u0430\u0437\u0430\u0434", getWidth() - 1, getHeight() - 1, Graphics.BOTTOM | Graphics.RIGHT);
	}

	public static byte[] xorDecode(byte[] data)
	{
		for (int i = 0; i < data.length; i++)
		{
			// XOR is applied in place, with the key byte chosen by i modulo the key length. The
			// returned array is therefore the argument itself, and a second call restores the
			// original bytes.
			data[i] = (byte)(data[i] ^ GameConstants.xorKey[i % GameConstants.xorKey.length]);
		}
		return data;
	}

	public static String toHex(long value)
	{
		String hexChars = "0123456789abcdef";
		String result = "";
		int count = 0;
		// Only the lowest two nibbles are emitted. 0x1A3 gives "3", then "a3", and stops; 5 gives
		// "5", padded to "05"; 0 skips the loop and becomes "00".
		while (value != 0L && count < 2)
		{
			count++;
			result = hexChars.charAt((int)(value & 0xFL)) + result;
			value = value >>> 4;
		}
		while (result.length() < 2)
		{
			result = "0" + result;
		}
		return result;
	}
}
