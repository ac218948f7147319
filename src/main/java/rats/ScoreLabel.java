/*
 * Draws a number over one frame of a shared image strip, with a thin slice of another frame beside
 * it. The position can be set directly or advanced by the stored offset on each applyOffset call.
 */
package rats;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class ScoreLabel {
    int x=0;
    int y=0;
    int offsetX=0;
    int offsetY=0;
    long value=0;
	ImageStrip sprites=null;
    
	public ScoreLabel(ImageStrip sprites) {
		super();
		this.sprites=sprites;
	}
	
    public void paint(Graphics g) {
        
    	g.drawImage(sprites.getFrame(6), x, y, Graphics.LEFT | Graphics.TOP);
        g.setClip(x+10, y+32, 3, 19);
        // Frame 3 is placed 190 pixels left of the 3 by 19 clip, so only its columns 190 to 192
        // show.
        g.drawImage(sprites.getFrame(3), x+10-19*10, y+32, Graphics.LEFT | Graphics.TOP);
        g.setClip(0, 0, 132, 176);

        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        g.setColor(0x000000);

        // Negative values hide the number. Otherwise it is centred 12 pixels right of x, with its
        // bottom at y + 20.
        if (value >= 0) 
        	g.drawString(value + "", x+6*2, y+20, Graphics.HCENTER | Graphics.BOTTOM);
    }

    public void applyOffset () {
        setPosition(x+offsetX, y+offsetY);
    }
    
	public void setPosition(int x,  int y) {
	    this.x=x;
	    this.y=y;
	}

	public void setOffset(int offsetX,  int offsetY) {
	    this.offsetX=offsetX;
	    this.offsetY=offsetY;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public void setValue(long value) {
		this.value=value;
	}
}
