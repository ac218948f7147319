package rats;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

class SettingsCanvas extends Canvas
{	
	final MainMenuCanvas menu;
	public OptionList soundItem, heroItem;
	
	public int keyLeftSoft = -6;
	public int keyRightSoft = -7;
	public int keyClear = -11;
	public int keyUp = -1;
	public int keyDown = -2;
	public int keyRight = -4;
	public int keyLeft = -3;
	public int keyFire = -5;

	/**
	 * Builds two stacked lists; focus starts on the first row of soundItem, and heroItem shows no
	 * highlighted row until focus reaches it.
	 */
	SettingsCanvas(MainMenuCanvas menu)
	{
		// Enable full screen mode for this custom canvas
		this.setFullScreenMode(true);
		
		this.menu = menu;
		
		// Create the "Sound" toggle option list
		this.soundItem = new OptionList(this, (byte)0, "НАСТРОЙКИ", 
			(short)40, (short)40, (short)6, 0x990000, 0x990000, 0x3366);
		this.soundItem.addItem("Sound", true);  // Default ON
		this.soundItem.addItem("Vibra", true); // Default ON
		this.soundItem.focused = true;
		this.soundItem.select((byte)0);
		
		// Create the "Hero" selection list
		this.heroItem = new OptionList(this, (byte)1, "ПЕРСОНАЖ", 
			(short)60, (short)40, (short)54, 0x990000, 0x990000, 0x3366);
		this.heroItem.addItem("Быстрый", true);   // On
		this.heroItem.addItem("Ловкий", false); // Off
		this.heroItem.addItem("Сильный", false); // Off
		// Selecting index == getCount() is how a list shows no highlighted row while it lacks
		// focus.
		this.heroItem.select(this.heroItem.getCount()); // Index past the last item
	}

	/**
	 * Steps to the next row. Past the last row of the focused list, focus jumps to row 0 of the
	 * other list, so the two lists form one ring.
	 */
	private void moveForward()
	{
		if (this.soundItem.focused)
		{
			byte nextIndex = (byte)(this.soundItem.getSelected() + 1);
			this.soundItem.select(nextIndex);
			if (nextIndex == this.soundItem.getCount())
			{
				// Wrap to Hero list
				this.soundItem.focused = false;
				this.heroItem.focused = true;
				this.heroItem.select((byte)0);
				// Without this return the heroItem block below would see the new focus and
				// advance it at once, skipping row 0.
				return;
			}
		}
		
		if (this.heroItem.focused)
		{
			byte nextIndex = (byte)(this.heroItem.getSelected() + 1);
			this.heroItem.select(nextIndex);
			if (nextIndex == this.heroItem.getCount())
			{
				// Wrap back to Sound
				this.heroItem.focused = false;
				this.soundItem.focused = true;
				this.soundItem.select((byte)0);
				return;
			}
		}
	}

	/**
	 * Mirror of moveForward: before row 0 of a list, focus jumps to the last row of the other
	 * list.
	 */
	private void moveBackward()
	{
		if (this.soundItem.focused)
		{
			byte prevIndex = (byte)(this.soundItem.getSelected() - 1);
			if (prevIndex < 0)
			{
				// Clears the highlight in the list losing focus.
				this.soundItem.select(this.soundItem.getCount());
				// Wrap to Hero list
				this.soundItem.focused = false;
				this.heroItem.focused = true;
				this.heroItem.select((byte)(this.heroItem.getCount() - 1));
				// Return so the heroItem block does not step back again on the same key press.
				return;
			}
			this.soundItem.select(prevIndex);
		}
		
		if (this.heroItem.focused)
		{
			byte prevIndex = (byte)(this.heroItem.getSelected() - 1);
			if (prevIndex < 0)
			{
				this.heroItem.select(this.heroItem.getCount());
				// Wrap back to Sound
				this.heroItem.focused = false;
				this.soundItem.focused = true;
				this.soundItem.select((byte)(this.soundItem.getCount() - 1));
				return;
			}
			this.heroItem.select(prevIndex);
		}
	}

	/**
	 * Only row 0 of soundItem drives music and the game's soundOn flag. Toggling row 1
	 * changes its check mark only.
	 */
	private void activateSelection()
	{
		if (this.soundItem.focused)
		{
			// Toggle current sound option
			this.soundItem.toggle(this.soundItem.getSelected());
			
			// Apply music state based on first sound checkbox
			if (this.soundItem.isChecked(0))
			{
				this.menu.application.session.soundOn = true;
				this.menu.startMusic();
			}
			else
			{
				this.menu.application.session.soundOn = false;
				this.menu.stopMusic();
			}
		}
		
		if (this.heroItem.focused)
		{
			// Toggle hero selection
			this.heroItem.toggle(this.heroItem.getSelected());
		}
	}

	/**
	 * 56, 50 and 53 are the character codes of keys 8, 2 and 5, so the number pad works alongside
	 * the navigation keys.
	 */
	protected void keyPressed(int keyCode)
	{		
		if (keyCode == keyDown || keyCode == keyRight || keyCode == 56)
			moveForward();
		else if (keyCode == keyLeft || keyCode == keyUp || keyCode == 50)
			moveBackward();
		else if (keyCode == keyFire ||  keyCode == 53 || keyCode == keyLeftSoft)
			activateSelection();
		else if (keyCode == keyRightSoft || keyCode == -8 || keyCode == keyClear)
		{
			this.menu.application.session.setPanelVisible(true);
			
			// If the hero changed during gameplay, restart the game
			if (this.menu.application.session.ready 
					&& !this.menu.application.session.locked
					&& this.menu.application.session.selectedHero != this.heroItem.firstChecked())
			{
				this.menu.application.session.selectedHero = this.heroItem.firstChecked();
				this.menu.application.session.startNewGame();
				this.menu.application.session.repaint();
				this.menu.application.showScreen(2);
			}
			else
			{
				this.menu.application.session.selectedHero = this.heroItem.firstChecked();
				this.menu.application.showScreen(1);
			}
		}
		
		// serviceRepaints forces the new focus to paint before the handler returns.
		this.repaint();
		this.serviceRepaints();
	}

	protected void keyReleased(int keyCode)
	{
		
	}

	public void paint(Graphics g)
	{		
		// Fill background
		g.setColor(GameConstants.backgroundColor);
		g.fillRect(0, 0, this.getWidth(), this.getHeight());
		
		// Decorative border (3 layers)
		g.setColor(0x8A3D00);
		// Three rectangles of the same size, shifted one pixel each, give a stepped three-colour
		// frame.
		g.drawRect(3, 3, this.getWidth() - 4, this.getHeight() - 4);
		
		g.setColor(0xE36500);
		g.drawRect(2, 2, this.getWidth() - 4, this.getHeight() - 4);
		
		g.setColor(0xE77B25);
		g.drawRect(1, 1, this.getWidth() - 4, this.getHeight() - 4);
		
		// Soft key labels
		g.setColor(0);
		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
		
		// Right soft key (Back)
		g.drawString("Назад", this.getWidth() - 4, this.getHeight() - 2, Graphics.BOTTOM | Graphics.RIGHT);
		
		// Left soft key (Select)
		g.drawString("Выбор", 6, this.getHeight() - 2, Graphics.BOTTOM | Graphics.LEFT);
		
		// Paint option lists
		this.soundItem.paint(g);
		// The lists are painted last so they sit on top of the background and border.
		this.heroItem.paint(g);
	}
}
