package rats;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * MIDlet that owns the data store and the canvases, and switches between them by screen id.
 */
public class Application extends MIDlet {
    public DataStore data = new DataStore();
    
    private SplashCanvas menu = new SplashCanvas(this);
    
    public GameSession info = null;
    
    public MainMenuCanvas game = null;
    
    private static Application instance = null;
    
    public int screenId = 0;

    public Application() {
        super();
        instance = this;
    }

    /**
     * Starting or resuming always shows the splash screen, id 0.
     */
    public void startApp() {
        showScreen(0);
    }
    
    /**
     * game must already be assigned before the MIDlet is paused or destroyed.
     */
    public void pauseApp() {
    	game.stopMusic();
    }

    public void destroyApp(boolean unconditional) {
    	game.stopMusic();
    }
    
    /**
     * The static instance is cleared after notifying, so this is meant to run once.
     */
    public static void exit() {
        instance.destroyApp(true);
        instance.notifyDestroyed();
        instance = null;
    }

    /**
     * Ids: 0 splash, 1 game, 2 info, 3 backdrop, 4 and 5 dialog, 6 dialog's menuScreen, 7 its
     * resultScreen. Going from 6 to 4 drops menuScreen, so 6 and 7 need it rebuilt first.
     */
    public void showScreen(int nId) {
    	if (screenId==6 && nId==4) game.dialog.menuScreen = null;
    	screenId = nId;
    	if(nId == 0)
    		Display.getDisplay(this).setCurrent(menu);
        else if (nId==1) {
        	game.running = true;
        	game.refresh();
        	Display.getDisplay(this).setCurrent(game);
        }
        else if (nId==3)
        {
        	if(info.dataPending)
        		info.setData(data.getCount());
        	
        	Display.getDisplay(this).setCurrent(game.backdrop);
        	
        }
        else if (nId==4)
        	Display.getDisplay(this).setCurrent(game.dialog);
        else if (nId==5)
        	Display.getDisplay(this).setCurrent(game.dialog);
        else if (nId==2) {
        	game.running = false;
        	Display.getDisplay(this).setCurrent(info);
        }
        else if (nId==6)
        	Display.getDisplay(this).setCurrent(game.dialog.menuScreen);
        else if (nId==7)
        	Display.getDisplay(this).setCurrent(game.dialog.menuScreen.resultScreen);
    }
}
