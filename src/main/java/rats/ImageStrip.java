/*
 * Loads numbered PNG images, prefix0.png up to prefix(count-1).png, into a list that is read by
 * index. An image that fails to load is skipped, so every later index moves down by one.
 */
package rats;

import java.util.Vector;

import javax.microedition.lcdui.Image;

public class ImageStrip {
	Vector frames = new Vector();
	
	public ImageStrip(int count, String prefix)
	{
		frames.removeAllElements();
	    for (int i = 0; i < count; i++) {
	        try {
	            Image img = Image.createImage(prefix + i + ".png");
	            frames.addElement(img);
	        } catch (Exception e) {
	            
	        }
	    }
	}
	
	public Image getFrame(int id)
	{
		return (Image)frames.elementAt(id);
	}
}
