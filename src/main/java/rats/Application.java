/*
 * MIDlet entry point that owns the shared data store, game session and menu, and switches the
 * display between them by numeric screen id. startApp shows the splash first. The other screens
 * read menu and session, which must be assigned before their ids are requested. The static
 * instance lets exit be called from anywhere without a reference.
 */
package rats;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class Application extends MIDlet {
    public DataStore data = new DataStore();
    
    private SplashCanvas splash = new SplashCanvas(this);
    
    public GameSession session = null;
    
    public MainMenuCanvas menu = null;
    
    private static Application instance = null;
    
    public int screenId = 0;

    public Application() {
        super();
        instance = this;
    }

    public void startApp() {
        showScreen(0);
    }
    
    /**
     * menu must already be assigned before the MIDlet is paused or destroyed.
     */
    public void pauseApp() {
    	menu.stopMusic();
    }

    public void destroyApp(boolean unconditional) {
    	menu.stopMusic();
    }
    
    public static void exit() {
        // Stops the music through destroyApp before telling the platform the MIDlet is gone, then
        // clears the static reference.
        instance.destroyApp(true);
        instance.notifyDestroyed();
        instance = null;
    }

    /**
     * Ids: 0 splash, 1 menu, 2 session, 3 settings, 4 and 5 dialog, 6 dialog's menuScreen, 7 its
     * resultScreen. Going from 6 to 4 drops menuScreen, so 6 and 7 need it rebuilt first.
     */
    public void showScreen(int nId) {
    	if (screenId==6 && nId==4) menu.dialog.menuScreen = null;
    	screenId = nId;
    	if(nId == 0)
    		Display.getDisplay(this).setCurrent(splash);
        else if (nId==1) {
        	// running is true while the menu is on screen and is set false when the game session,
        	// id 2, takes over.
        	menu.running = true;
        	menu.refresh();
        	Display.getDisplay(this).setCurrent(menu);
        }
        else if (nId==3)
        {
        	// If the session reports pending data, the stored hero is applied to it before the
        	// settings screen opens.
        	if(session.dataPending)
        		session.selectHero(data.getHero());
        	
        	Display.getDisplay(this).setCurrent(menu.settings);
        	
        }
        else if (nId==4)
        	Display.getDisplay(this).setCurrent(menu.dialog);
        else if (nId==5)
        	Display.getDisplay(this).setCurrent(menu.dialog);
        else if (nId==2) {
        	menu.running = false;
        	Display.getDisplay(this).setCurrent(session);
        }
        else if (nId==6)
        	Display.getDisplay(this).setCurrent(menu.dialog.menuScreen);
        else if (nId==7)
        	Display.getDisplay(this).setCurrent(menu.dialog.menuScreen.resultScreen);
    }
}
