/*
 * Full-screen canvas that word-wraps text into lines and shows them a page at a time inside a
 * drawn border, with back, paging and an optional publish action on the soft keys. wrapText fills
 * the line list and paint draws one page slice of it. keyPressed either returns to screen 1, flips
 * the page, or opens an InfoCanvas through screen 6 when publishing is allowed and all the text
 * fits on one page.
 */
package rats;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

class TextScreen extends Canvas {
	public InfoCanvas menuScreen;
	
	/**
	 * Default key codes. The values 50, 52, 54 and 56 used in keyPressed are the MIDP Canvas codes
	 * for keys 2, 4, 6 and 8.
	 */
	public int leftSoftKey = -6, rightSoftKey = -7;
	public int backKey = -11;
	public int keyUp = -1;
	public int keyDown = -2;
	public int keyRight = -4;
	public int keyLeft = -3;
	public int keyFire = -5;
		
	
	
	private int colors[] = {0, 0, 0};
	private Vector lines = new Vector();
	
	
	private int background;
	private int foreground;
	
	private Font font;
	private int page;
	private int linesPerPage;
	
	public static int ALIGN_LEFT = 0;
	public static int ALIGN_CENTER = 1;
	
	private int alignment;
	
	public boolean showCaption = false;
	public boolean canPublish = false;
	
	MainMenuCanvas menu;
	
	
	public TextScreen (MainMenuCanvas _menu, int _background, int _foreground, int _alignment) {
		setFullScreenMode(true); // не показывать системные лейблы

		background = _background;
		foreground = _foreground;

		font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		lines.removeAllElements();

		page=0;
		// Keeps one text row free for the footer: a 176-pixel screen with a 13-pixel font gives
		// (176-13-3)/13 = 12 lines.
		linesPerPage = (getHeight() - font.getHeight()-3)/font.getHeight();
		
		alignment = _alignment;
		
		menu = _menu;
	}
	
	public void wrapText (String st) {
		// A line built by appending starts with a space, since each word is added as a space plus
		// the word; a line begun by an overflowing word has none.
		String currentline=" ";
		String word = "";
		String tempst = " ";

		int len = st.length();
		if (len<=0) return;
		
		for (int i = 0;i < len; i++) {

			tempst = st.substring(i,i+1);
			
			if (!(tempst.equals("\n") || tempst.equals(" ")))
				word = word + tempst;
			// A word ends at a space, a newline or the last character. It then joins the current
			// line, or, when line plus word reaches width-10, the line is pushed and the word
			// starts a new one.
			if ( (tempst.equals(" ") || tempst.equals("\n") || i == len-1)) {
				if ((font.stringWidth(word) + font.stringWidth(currentline)) >= getWidth()-10) {
					
					lines.addElement(currentline);
					currentline=word;
					if (tempst.equals("\n")) {
						lines.addElement(currentline);
						currentline="";
					}

				}
				else {
					currentline=currentline + " "  + word;
					if (tempst.equals("\n")) {
						lines.addElement(currentline);
						currentline="";
					}
				}
				word="";
			
			}
		}
		// This compares references: after a trailing newline currentline holds the literal "",
		// which is skipped. Lines build up across calls and are cleared only in the constructor.
		if (currentline!=""){
			lines.addElement(currentline);
		}

	}
	
	protected void keyPressed(int keyCode) {
		System.out.println(canPublish);
		if (keyCode==keyRight || keyCode==rightSoftKey || 
				keyCode==54 || keyCode==56 || keyCode==keyDown || keyCode==backKey) {
			menu.application.showScreen(1);
			repaint();
		}
		else if (keyCode==keyLeft || keyCode==leftSoftKey ||
				keyCode==52 || keyCode==50 || keyCode==keyUp) {
			if (canPublish && linesPerPage>=lines.size()) {
				openInfo();
			}
			else {
				// With more than one page, this key flips between page 0 and page 1.
				if (linesPerPage<lines.size()) {
					if (page>0) {
						page--;
					}
					else {
						page++;
					}
				}
			}
			repaint();
		}
	}
	
	public void paint (Graphics g) 
	{
		g.setColor(background);
		g.fillRect(0, 0, getWidth(), getHeight());
		
		//примитивная обводка
		g.setColor(0x8a3d00);
		g.drawRect(3, 3, getWidth()-4, getHeight()-4);
		g.setColor(0xe36500);
		g.drawRect(2, 2, getWidth()-4, getHeight()-4);
		g.setColor(0xe77b25);
		g.drawRect(1, 1, getWidth()-4, getHeight()-4);
		
		// The caption pass draws a white copy one pixel up and left of where the main pass draws,
		// as a shadow.
		if (showCaption)
		{
			g.setColor(0xffffff);
			g.setFont(font);
			
			if (alignment==ALIGN_LEFT) {
				for (int i = page*linesPerPage; i < Math.min((page+1)*linesPerPage, lines.size()); i++)
					g.drawString((String)lines.elementAt(i), 4, (i-page*linesPerPage)*font.getHeight()+4, 0);
			}
			else {
				for (int i = page*linesPerPage; i < Math.min((page+1)*linesPerPage, lines.size()); i++) {
					int x = getWidth()/2 - font.stringWidth((String)lines.elementAt(i))/2;	
					g.drawString((String)lines.elementAt(i), x-1, (i-page*linesPerPage)*font.getHeight()-1,0);
				}
			}
		}
		
		g.setColor(foreground);
		g.setFont(font);
		
		if (alignment==ALIGN_LEFT) {
			for (int i = page*linesPerPage; i < Math.min((page+1)*linesPerPage, lines.size()); i++)
				g.drawString((String)lines.elementAt(i), 5, (i-page*linesPerPage)*font.getHeight()+5, 0);
		}
		else {
			for (int i = page*linesPerPage; i < Math.min((page+1)*linesPerPage, lines.size()); i++) {
				int x = getWidth()/2 - font.stringWidth((String)lines.elementAt(i))/2;	
				g.drawString((String)lines.elementAt(i), x, (i-page*linesPerPage)*font.getHeight(),0);
			}
		}
		
		g.setColor(0x000000);
		// The paging label takes priority. With more than one page "Публиковать" is hidden, and
		// the key turns the page instead of publishing.
		if (linesPerPage<lines.size()) {
			g.drawString((page==0)?"След":"Пред", 6, getHeight()-2,
	                Graphics.LEFT | Graphics.BOTTOM);
		}
		else if (canPublish) {
			g.drawString("Публиковать", 6, getHeight()-2,
	                Graphics.LEFT | Graphics.BOTTOM);
		}
		g.drawString("Назад", getWidth()-2, getHeight()-2,
		                Graphics.RIGHT | Graphics.BOTTOM);

	}
	/**
	 * Screen 6 shows menu.dialog.menuScreen, so this reaches the user only when this screen is
	 * menu.dialog.
	 */
	private void openInfo() {
		menuScreen = new InfoCanvas(this);
		
		menu.application.showScreen(6);
	}
		
}
