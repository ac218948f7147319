/*
 * Draws and moves one animated sprite whose look depends on a state code. Callers set state,
 * position and velocity, then call update once per tick to move by the velocity and advance the
 * frame counter. paint then clips to a small window and shifts the sheet images so that only the
 * wanted part shows.
 */
package rats;

import javax.microedition.lcdui.Graphics;

public class Animation {
	ImageStrip sheet;
    int x, y;
    int dy, dx;
    long frame = 0;
    long elapsed = 0;
    long startTime, lastTime;
    
    int state;
    
    int STATE_IDLE = 0;
    int STATE_RUN = 1;
    int STATE_JUMP = 2;
    int STATE_FALL = 3;
    int STATE_SLIDE = 4;


	public Animation(ImageStrip _sheet)
	{
		sheet = _sheet;
	}
	
	public void paint(Graphics g)
	{
	    if (state == STATE_IDLE) {
	        g.setClip(x, y, 51, 49);
	        g.drawImage(sheet.getFrame(3), x-102-2, y, 0);
	    }
	    else if (state == STATE_RUN) {
	        g.setClip(x, y, 53, 22);
	        // Image 2 holds a grid of 53x22 cells, four per row. Frame 5 gives column 1 and row 1,
	        // so the image is drawn at x-53, y-22.
	        g.drawImage(sheet.getFrame(2), (int)(x-53*(frame%4)), (int)(y-22*(frame/4)), 0);
	        g.setClip(x+34, y-20, 39, 32);
	        g.drawImage(sheet.getFrame(3), x+34, y-20, 0);
	    }
	    else if (state == STATE_JUMP || state == STATE_SLIDE) {
	        g.setClip(x, y, 53, 22);
	        g.drawImage(sheet.getFrame(2), (int)(x-53*(frame%4)), (int)(y-22*(frame/4)), 0);
	        g.setClip(x+34, y-28, 35, 38);
	        g.drawImage(sheet.getFrame(3), x+34-155, y-28, 0);
        }
	    else if (state == STATE_FALL) {
	        g.setClip(x+10,y-19,65,43);
	        
	        g.drawImage(sheet.getFrame(3), x+10-39, y-19, 0);
	    }
	    
	    // Restores a 132x176 clip so that later drawing is not cut to the sprite window.
	    g.setClip(0, 0, 132, 176);
	}
	
	public void setState(int _state)
	{
		state = _state;
		if (state == STATE_RUN) {
	        frame = 0;
	        elapsed = 0;
		}
	}
	
	public void update()
	{
		x += dx;
		y += dy;
		
		if (state == STATE_RUN || state == STATE_JUMP) {
			frame++;
			// Only run and jump advance, through eight frames that fill two rows of the grid.
			// Slide keeps whatever frame it stopped on.
			frame %= 8;
		}
	}
	
	public void setPosition(int _x, int _y)
	{
		x = _x;
		y = _y;
	}
	
	public void setVelocity(int _dx, int _dy)
	{
		dx = _dx;
		dy = _dy;
	}
}
