/*
 * Draws a titled list of up to ten labelled options with check marks, and tracks which items are
 * checked and which one is selected. Mode 1 behaves as a single choice, where checking one item
 * clears the rest. Mode 0 lets each item be checked on its own. The owner's menu sprite strip
 * supplies the mark images, and focused decides whether the selected row is drawn in the active
 * color.
 */
package rats;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

class OptionList {
    private SettingsCanvas owner;
    
    private byte mode;
    private String title;
    /**
     * Fixed capacity of ten. addItem has no bound check, so an eleventh item throws
     * ArrayIndexOutOfBoundsException.
     */
    private String[] labels= new String[10];
    private boolean[] checked= new boolean[10];
    private byte count;
    
    private short left;
    private short top;
    
    private int highlightColor;
    private int activeColor;
    private int textColor;
    private byte pad;
    private byte hint;
    
    private short itemHeight;
    
    private byte selected;
    
    public boolean focused= false;
    
    OptionList(SettingsCanvas owner,byte mode, String title, short itemHeight,
    			short left, short top, 
    			int textColor,
    			int highlightColor, 
    			int activeColor) {
        this.owner= owner;
        
        this.mode= mode;
        this.title= title;
        this.itemHeight= itemHeight;
        
     
        this.left= left;
        this.top= top;
        this.textColor= textColor;
        this.activeColor= activeColor;
        this.highlightColor= highlightColor;
        count= 0;
    }
    
    public void addItem(String s, boolean checked) {
        labels[count]= s;
        this.checked[count]= checked;
        ++count;
    }
    
    public void select(byte item) {
        selected= item;
    }

    /**
     * Returns the index of the first checked item, or -1 when none is checked. In mode 1 this is
     * the chosen option.
     */
    public int firstChecked() {
        for (int i=0; i<count; ++i) {
            if (checked[i])
                return i;
        }
        
        return -1;
    }
    
    public boolean isChecked(int i) {
        return checked[i];
    }
   
    public byte getSelected() {
        return selected;
    }
    
    public byte getCount() {
        return count;
    }
    
    /**
     * In mode 1 value is ignored and the item becomes the only checked one. An item at or beyond
     * count is ignored.
     */
    public void setChecked(byte item, boolean value) {
        if (item<count) {
            if (mode==1) {
                for (int i=0; i<count; ++i) {
                    if (i!=item)
                        checked[i]= false;
                    else
                        checked[i]= true;
                }
            }
            else if (mode==0) {
                    checked[item]= value;
            }
        }
    }
    
    /**
     * Toggling cannot uncheck in mode 1; it always makes item the sole choice.
     */
    public void toggle(byte item) {
        if (item<count) {
            if (mode==1) {
                for (int i=0; i<count; ++i) {
                    if (i!=item)
                        checked[i]= false;
                    else
                        checked[i]= true;
                }
            }
            else if (mode==0) {
                    checked[item]= !checked[item];
            }
        }
    }
    
    public void paint(Graphics g) {
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM));
        
        g.setColor(0xffffff);
        // The title is drawn first in white, one pixel down and right, then in textColor, which
        // gives it a shadow.
        g.drawString(title, g.getClipWidth()/2+1, top+1, Graphics.TOP | Graphics.HCENTER);
        g.setColor(textColor);
        g.drawString(title, g.getClipWidth()/2, top, Graphics.TOP | Graphics.HCENTER);
        
        int offs = 0;
        // Spreads the items over itemHeight minus 10. With itemHeight 70 and 3 items, step is 20
        // and item i sits at top+20*i, leaving the first row for the title. A list with no items
        // would divide by zero here.
        short step= (short)((itemHeight-10)/count);
       
        g.setColor(highlightColor);
        g.setFont(Font.getFont(Font.FACE_SYSTEM, 
            Font.STYLE_PLAIN, 
            Font.SIZE_SMALL));
       
        for (int i=1; i<=count; ++i) {
            // Only the selected row gets activeColor, and only while the list has focus.
            boolean b= (i-1==selected && focused);
            if (b) {
                g.setColor(activeColor);
            }
            
            if (mode==1) {
                if (checked[i-1])
                    g.drawImage(owner.menu.sprites.getFrame(4), left, top+4+step*i, 0);
                else
                    g.drawImage(owner.menu.sprites.getFrame(3), left, top+4+step*i, 0);
                
            }
            else {
                if (checked[i-1])
                    g.drawImage(owner.menu.sprites.getFrame(2), left, top+3+step*i, 0);
                else
                    g.drawImage(owner.menu.sprites.getFrame(1), left, top+3+step*i, 0);
                
            }
            
            
            if (mode==0) {
                if (b) {
                    g.setColor(0xFFFFFF);
                    // A white copy, one pixel further down and right, sits behind the active label
                    // as a shadow.
                    g.drawString(labels[i-1], left+10+2, top+step*i+2,0);
                    g.setColor(activeColor);
                }
                g.drawString(labels[i-1], left+10+1, top+step*i+1,0);
            }
            else {
                if (b) {
                    g.setColor(0xFFFFFF);
                    g.drawString(labels[i-1], left+10+2, top+step*i+2,0);
                    g.setColor(activeColor);
                }
                
                g.drawString(labels[i-1], left+10+1, top+step*i+1,0);
            }
	
            // Puts the color back after the selected row so that the rows after it use
            // highlightColor again.
            if (i-1==selected)
                g.setColor(highlightColor);
        }
    }
}
