/*
 * Stores a label position, colour and font together with a frame position and visible and
 * highlighted flags. Only drawFrame paints anything, and only the frame coordinates are used.
 * setPosition and setFramePosition both write those coordinates.
 */
package rats;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class SelectionFrame {
	private short textX;
	private short textY;
	private short frameX;
	private short frameY;
	private int textColor;
	final MainMenuCanvas menu;
	private boolean visible = true;
	private boolean highlighted = false;
	private Font font;
	private byte fontSize;

	SelectionFrame(MainMenuCanvas menu) {
		this.menu = menu;
	}

	public void setLabel(short x, short y, int color, byte size) {
		this.textX = x;
		this.textY = y;
		this.textColor = color;
		this.fontSize = size;
		// Font.getFont accepts only the MIDP size constants, so any other size byte throws
		// IllegalArgumentException.
		this.font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, size);
	}

	public void setHighlighted(boolean selected) {
		this.highlighted = selected;
	}

	public void setPosition(short x, short y) {
		this.frameX = x;
		this.frameY = y;
	}

		/**
		 * drawRect covers width+1 by height+1 pixels, so the outer 76x16 and inset 74x14
		 * rectangles make a two-pixel red border, drawn only when the frame is both visible and
		 * highlighted.
		 */
		public void drawFrame(Graphics g) {
			if (this.visible && this.highlighted) {
				g.setColor(16711680);
				g.drawRect(this.frameX, this.frameY, 75, 15);
				g.drawRect(this.frameX + 1, this.frameY + 1, 73, 13);
			}
		}

	public void setFramePosition(short x, short y) {
		this.frameX = x;
		this.frameY = y;
	}

	public boolean isVisible() {
		return this.visible;
	}

	public void setVisible(boolean isVisible) {
		this.visible = isVisible;
	}

	public void toggleHighlight() {
		this.highlighted = !this.highlighted;
	}

	public boolean isHighlighted() {
		return this.highlighted;
	}
}
