/*
 * Moving marker image with a number label above it, which shifts by a fixed offset on each update.
 * When it passes 32 pixels beyond the left edge, it jumps back to x 160, shows its label again and
 * raises its level by 20, so a level of 20 becomes 40 on the next pass.
 */
package rats;

import javax.microedition.lcdui.Graphics;

public class Pointer 
{
	int x = 0, y = 0;
	int offsetX = 0, offsetY = 0;
	int level = -1;
	
	boolean visible = true;
	ImageStrip sheet = null;
	ScoreLabel label = null;
	
	public Pointer(ImageStrip _sheet)
	{
		sheet = _sheet;
		label = new ScoreLabel(sheet);
	}
	
	public void paint(Graphics g)
	{
	    // Only the label hides when invisible; the marker image is always drawn.
	    if (visible)
	    	label.paint(g);
	    
	    g.drawImage(sheet.getFrame(5), x, y, 0);
	}
	
	public void update()
	{
		setPosition(x + offsetX, y + offsetY);
	    
	    if (x < -32) {
	        setPosition(160, y);
	        setVisible(true);
	        setLevel(level + 20);
	    }
	}
	
	public void setPosition(int _x, int _y)
	{
		x = _x;
		y = _y;
		label.setPosition(x + 19,y - 28);
	}
	
	public void setOffset(int _ox, int _oy)
	{
		offsetX = _ox;
		offsetY = _oy;
	}
	
	public int getX()
	{
		return x;
	}
	
	public int getY()
	{
		return y;
	}
	
	public void setVisible(boolean _v)
	{
		visible = _v;
	}
	
	public boolean isVisible()
	{
		return visible;
	}
	
	public void setLevel(int _l)
	{
		level = _l;
		label.setValue(level);
	}
	
	public int getLevel()
	{
		return level;
	}
}
