/*
 * Three-stage startup screen timed by its own thread: a splash image, then a second picture, then
 * an intro picture, each swapped in at fixed frame counts of roughly 250 ms. Either a key press or
 * the 26th frame calls openMenu, which frees the images, ends the thread, and builds the session
 * and main menu before showing screen 1. Each stage drops the previous image before loading the
 * next, so only one image is held at a time.
 */
package rats;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 *
 * Startup splash screen, followed by the main menu
 */
public class SplashCanvas extends Canvas implements Runnable {
    final Application application;

    private long frameTime;
    private int stage = 0;
    private Image splashImage;
    private Image abstractImage;
    private Image introImage;
    private String imageDir= GameConstants.userImagePath;
    /**
     * Counts loop iterations in run. Frames 10, 15 and 26 are the stage change points.
     */
    private int frameCount = 0;
    /**
     * Volatile because openMenu, reached from a key press, clears it to stop run, which checks it
     * at the top of each loop.
     */
    private volatile Thread loaderThread;
   	private boolean running;

    public int softLeftKey = -6;
    public int softRightKey = -7;
    public int clearKey = -11;
    public int upKey = -1;
    public int downKey = -2;
    public int rightKey = -4;
    public int leftKey= -3;
    public int fireKey = -5;

    private static final Font smallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);

    public SplashCanvas(Application application) {
        super();
        setFullScreenMode(true);
        loaderThread = null;

        running=true;
        this.application=application;
        // The thread starts before splashImage is loaded. Until the load finishes, paint at stage
        // 0 draws only the white background, because it checks for null.
        startThread();
        // Loading image splash
        splashImage=loadImage(imageDir+"nival.png");
        stage = 0;
    }
    
	synchronized void startThread() {
	    loaderThread = new Thread(this);
	    loaderThread.start();
	}
	
    
    /**
     * Reached from a key press or from frame 26 of run(). Drops all three images and stops
     * repainting before building the menu. session and menu are created only if absent, and stored
     * state is loaded only when data.load() returns true.
     */
    synchronized void openMenu() {
		// Dropping the images and calling System.gc frees their memory before the menu and its
		// images are created.
		splashImage = null;
		abstractImage = null;
		introImage = null;
		loaderThread = null;
		running=false;
		System.gc();
				
		// The session is built before the menu because the menu's constructor reads
		// application.session through refresh.
		if (application.session == null)
			application.session = new GameSession(application);
		if (application.menu == null) 
			application.menu = new MainMenuCanvas(application);
			
		// If load returns false, the new session keeps its own state. applySound runs in either
		// case.
		if (application.data.load() == true)
			application.session.loadState(application.data.getSaved());
		application.session.applySound();
		application.showScreen(1);	
    }

    public void paint(Graphics g){
        int x;
        int y;

        g.setClip(0, 0, getWidth(), getHeight());
        if (stage == 0) {

            g.setColor(255, 255, 255);
            g.fillRect(0, 0, getWidth(), getHeight());
            
            if (splashImage != null) 
            {
	            x = getWidth() / 2;
	            y = getHeight()/2;
	            g.drawImage(splashImage, x, y, Graphics.HCENTER | Graphics.VCENTER);
	            g.setColor(0x000000);
	            g.setFont(smallFont);
	            g.drawString("Нажмите любую клавишу", 
	            	(getWidth()/2)-smallFont.stringWidth("Нажмите любую клавишу")/2, 
	            	getHeight()-2*smallFont.getHeight()-2, Graphics.LEFT | Graphics.TOP);
	            g.drawString("для продолжения", 
	            	(getWidth()/2)-smallFont.stringWidth("для продолжения")/2, 
	            	getHeight()-smallFont.getHeight(), Graphics.LEFT | Graphics.TOP);
            }
        } else if (stage == 1) {
            g.setColor(0x275f7b);
            g.fillRect(0, 0, getWidth(), getHeight());

            if (abstractImage != null) {
                x = getWidth() / 2;
                y = getHeight()/2;
                g.drawImage(abstractImage, x, y, Graphics.HCENTER | Graphics.VCENTER);
            }

        }
        else if (stage == 2) {

            if (introImage != null) 
            {

            x = getWidth() / 2;
            y = getHeight()/2;

            g.drawImage(introImage, x, y, Graphics.HCENTER | Graphics.VCENTER);
            }
        }
    }
    /**
     * Returns null when the resource cannot be read, and paint treats null as nothing to draw.
     */
    private Image loadImage(String f){
        Image img = null;

        try{
            img = Image.createImage(f);
        }
        catch (IOException _exIO) { }

        return img;
    }

    protected void keyPressed (int param) {
    	// Any key, at any stage, skips the remaining stages.
    	openMenu();
    }

    public void run () {
        Thread thisThread = Thread.currentThread();
        long framePassed;

        try {
            while (thisThread == loaderThread) 
            {
            	framePassed=System.currentTimeMillis(); 
                frameCount++;

                // Frames 1 to 9 show the splash, 10 to 14 the second image and 15 to 25 the intro.
                // At 250 ms per frame, the menu opens after about six and a half seconds.
                if (frameCount > 25)
                	// A key press may have opened the menu since the loop's check.
                	synchronized (this) {
                		if (thisThread == loaderThread)
                			openMenu();
                	}
                else
                if (frameCount == 10) {
                    splashImage = null;
                    stage = 1;
                    System.gc();
                    Thread.yield();
                    // The image loads inside the frame, so a slow load lengthens that frame beyond
                    // 250 ms, because the wait only covers the time that remains.
                    abstractImage = loadImage(imageDir+"abs.png");
                }
                else
                if (frameCount == 15)
                {
                    abstractImage = null;
                    stage = 2;
                    System.gc();
                    Thread.yield();
                    introImage= loadImage(imageDir+"intro.png");
                }

                
				if (running) {
					repaint();
					serviceRepaints();
				}
                
				// Measures this frame's work, including any image load, and waits only for the
				// rest of 250 ms. A frame that already took longer than 250 ms is not waited on.
				framePassed=System.currentTimeMillis() - framePassed;
				if (framePassed < 250)
					synchronized (this) {
						wait(250 - framePassed);
					}
            }
        } catch (InterruptedException e) {
        }
    }
}
