/*
 * Full-screen main menu of eight selectable frames drawn over a background image, with looping
 * MIDI music and a repaint thread that ticks about every 250 ms. Keys move a single highlight
 * through the visible items with selectNext and selectPrevious, and activateSelected acts on the
 * highlighted index to continue or start play, open settings, records, tips or about text, or save
 * and exit. The shared game session decides whether item 0 is shown, and refresh must be called
 * after that flag changes so the highlight resets. The constructor reads application.session, so
 * the session must exist before the menu is built, as the splash screen's openMenu arranges.
 */
package rats;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

public class MainMenuCanvas extends Canvas implements Runnable, CommandListener {
    final Application application;

    /**
     * Device key codes compared in keyPressed. Digit keys are matched separately by their
     * character codes, so a press of '8' arrives as 56, not as one of these values.
     */
    public int softLeftKey = -6;
    public int softRightKey = -7;
    public int clearKey = -11;
    public int upKey = -1;
    public int downKey = -2;
    public int rightKey = -4;
    public int leftKey = -3;
    public int fireKey = -5;
    /**
     * An item's index in items is also its action index in activateSelected, so reordering the
     * items changes what each one does.
     */
    private static byte itemCount = 8;
    private static short itemWidth = 75;
    private static short itemSpacing = 19;
    public ImageStrip sprites = new ImageStrip(5,GameConstants.systemImagePath);
    public SelectionFrame[]  items = new SelectionFrame[itemCount];
    public SettingsCanvas settings;
    private Command backCommand;
	public boolean running;
    public TextScreen dialog;
    /**
     * Volatile because stopThread clears it from another thread, and run compares it on each loop
     * to decide when to exit.
     */
    private volatile Thread runner;

    private Player music;
    
    public MainMenuCanvas(Application application) {
        backCommand = new Command("Назад", Command.EXIT, 1);
        setFullScreenMode(true);
        runner = null;
        running=true;
        this.application=application;
        
		// Every frame gets the same label size, colour and font. Item 0 starts hidden until
		// refresh sees a saved game.
		for (int i=0;i<itemCount;i++)
			items[i] = new SelectionFrame(this);

		items[0].setVisible(false);
		items[0].setLabel(itemWidth,(short)20,3284856,(byte)Font.SIZE_SMALL);
		items[1].setLabel(itemWidth,(short)20,3284856,(byte)Font.SIZE_SMALL);
		items[2].setLabel(itemWidth,(short)20,3284856,(byte)Font.SIZE_SMALL);
		items[3].setLabel(itemWidth,(short)20,3284856,(byte)Font.SIZE_SMALL);
		items[4].setLabel(itemWidth,(short)20,3284856,(byte)Font.SIZE_SMALL);
		items[5].setLabel(itemWidth,(short)20,3284856,(byte)Font.SIZE_SMALL);
		items[6].setLabel(itemWidth,(short)20,3284856,(byte)Font.SIZE_SMALL);
		items[7].setLabel(itemWidth,(short)20,3284856,(byte)Font.SIZE_SMALL);
		// Selects the first visible item, which is item 1 here because item 0 was just hidden.
		updateSelection();
		
		layoutItems();
		// refresh runs after settings exists, and it reads application.session, which must already
		// be set.
		settings = new SettingsCanvas(this);
		refresh();

        try {
            // On any failure music stays null. startMusic and stopMusic then catch the resulting
            // exception and only print it.
            music=Manager.createPlayer(getClass().getResourceAsStream("/midi/0.mid"), "audio/midi");
            music.realize();
            music.prefetch();
            // A loop count of -1 makes the player repeat until it is stopped.
            music.setLoopCount(-1);
           } catch (Exception e) {
        	System.out.println(e.toString());
           }
    }

	/**
	 * Must run after session.hasSavedGame changes. The selection resets to the first visible item, so
	 * item 0 becomes selected whenever it is shown.
	 */
	public void refresh () {
        if (application.session.hasSavedGame) 
        	items[0].setVisible(true);
        else
        	items[0].setVisible(false);
        layoutItems();
        updateSelection();		
	}

	/**
	 * Clears every highlight first, so afterwards exactly one visible item is highlighted,
	 * provided one is visible. selectNext, selectPrevious and activateSelected rely on there being
	 * a single highlight.
	 */
	private void updateSelection () {
		int i;
		
		for (i=0;i<itemCount;i++)
			items[i].setHighlighted(false);
		for (i=0;i<itemCount;i++)
			if (items[i].isVisible()) {
				items[i].setHighlighted(true);
				break;
			}
	}

    /**
     * Every item, hidden or not, keeps a fixed slot at x 50 and y 6 + 19·i. Item 0 therefore
     * reserves the top row even when hidden, and item 7 lands at y 139.
     */
    private void layoutItems () {
        int y = 6;

		countEnabledItems();

		for (int i=0;i<itemCount;i++) {
			items[i].setPosition((short)50,(short)y);
			y+=itemSpacing;
			}

	}

	private byte countEnabledItems () {
		byte count = 0;
		for (int i=0;i<itemCount;i++)
			if (items[i].isVisible())
				count++;
		return count;
	}

	synchronized void startThread() {
	    runner = new Thread(this);
	    runner.start();
	}

	/**
	 * Clearing runner makes run's loop end at its next check. The thread is not interrupted, so it
	 * may still finish one wait of up to 250 ms.
	 */
	synchronized void stopThread() {
		runner = null;
		running=false;
	}

    public void paint(Graphics g) {
        int i;

		// Frame 0 of the strip is drawn first as the background, so the items paint on top of it.
		g.drawImage(sprites.getFrame(0), 0, 0,
	    		Graphics.TOP | Graphics.LEFT);
		
		for (i=0;i<itemCount;i++)
			items[i].drawFrame(g);

        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        g.setColor(0xffffff);
        
        // Anchored bottom-left, two pixels above the screen edge, to label the left soft key,
        // which keyPressed treats as activate.
        g.drawString("Выбор", 2, getHeight()-2, Graphics.LEFT | Graphics.BOTTOM);
    }

	/**
	 * Scans for the highlighted item and acts on its index. Only one item is highlighted, so at
	 * most one branch runs.
	 */
	private void activateSelected() {
		int i;

		for (i=0;i<itemCount;i++) {
			
			if (items[i].isHighlighted()) 
			{
			
				//play
				if (i == 0) {							
					// Continuing a session that was started from item 2 discards it. The stored
					// save is loaded back over it and the flag is cleared before play resumes.
					if (application.session.unsavedSession == true) {
						application.session.unsavedSession = false;
						application.session.loadState(application.data.getSaved());					
					}				
					application.showScreen(2);			
				}
				else
					//new game
					if (i == 1) {							
						application.session.unsavedSession = false;
						application.session.startNewGame();
						application.showScreen(2);
					}
					else
						if (i == 2) {							
							if (application.session.hasSavedGame == true)		
								application.session.saveGame();
							application.session.unsavedSession = true;
							application.session.startNewGame();
							application.showScreen(2);
						}
						else														
							if (i == 3) {
								application.session.applySound();
								application.showScreen(3);
							}
							else	
								// highscores
								if (i == 4) {
									// Each text screen replaces dialog, the displayable that
									// commandAction compares against. The records come from
									// session.records indices 0 to 2.
									dialog = new TextScreen (this, GameConstants.backgroundColor, 0x990000, TextScreen.ALIGN_CENTER);
									dialog.showCaption = true;
									dialog.wrapText ("\nРЕКОРДЫ\n\n");
									dialog.canPublish = true;
									dialog.wrapText("Быстрый - " + application.session.records[0] +"\n\n");
									dialog.wrapText("Ловкий - " + application.session.records[1] +"\n\n");
									dialog.wrapText("Сильный - " + application.session.records[2] +"\n");
									
									application.showScreen(5);
								}
								else 
									// tips
									if (i ==5) {
										dialog = new TextScreen (this, GameConstants.backgroundColor, 0x990000, TextScreen.ALIGN_LEFT);
										dialog.showCaption = false;

										dialog.wrapText("  Управление: \n   *-меню, #-показать характеристики игрока, любая другая клавиша - начать разбег, начать замах, а затем - метнуть копье.\n");
										dialog.wrapText("  Примите участие в крысиной олимпиаде!\n");
										dialog.wrapText("  Ваша цель - метнуть копье как можно дальше.\n");
										dialog.wrapText("  Вы можете играть одним из трех персонажей на выбор.\n");
										dialog.wrapText("  Удачные броски будут приводить к развитию характеристик вашего грызуна, явные неудачи - к их ухудшению.\n");
										   
										application.showScreen(4);
									}
									else {
										// about
										if (i == 6) {
											dialog = new TextScreen (this, GameConstants.backgroundColor, 0x990000, TextScreen.ALIGN_CENTER);
											dialog.showCaption = true;
											dialog.wrapText("\nСкаженi пацюки\n");
											dialog.wrapText("Версия: 1.1.9");
											dialog.wrapText("\nПоддержка: mobile@studio.example");
											dialog.wrapText("\n© Northgate Games\n2006\n");
											dialog.wrapText("© Brightfield\n2006\n");
											
											application.showScreen(4);
										}
										else
										// exit
										if (i == 7) {
												
											// Sessions started from item 2 are not saved on exit.
											// data.save runs in either case before the
											// application exits.
											if (application.session.unsavedSession == false) {
												application.session.saveGame();
											}
			
											application.data.save();
			
											Application.exit();

										}
										
									}
			}
		}


	}

    public void commandAction(Command command, Displayable displayable){
        // Returns to screen 1, the screen openMenu also shows after building the menu. This
        // happens only for the back command on the current dialog.
        if(displayable == dialog && command == backCommand){
            application.showScreen(1); 
        }
    }

	/**
	 * Example with item 0 hidden: from item 7 the index wraps to 0, which is skipped as hidden, so
	 * item 1 becomes highlighted. The while loop ends because this class only ever hides item 0.
	 * If no item is highlighted, nothing happens.
	 */
	private void selectNext() {
		int i;

		for (i=0;i<itemCount;i++)
			if (items[i].isHighlighted()) 
			{				
				items[i].toggleHighlight();
				while (true) {
					i++;
					if (i >= itemCount)
						i=0;
					if (items[i].isVisible())
						break;
				}
				items[i].toggleHighlight();
				// serviceRepaints makes the new highlight appear now rather than on the next 250
				// ms tick.
				repaint();
				serviceRepaints();
				break;
			}
	}

	/**
	 * Mirror of selectNext: from item 1, with item 0 hidden, the index steps to 0, is skipped, and
	 * wraps round to item 7.
	 */
	private void selectPrevious() {
		int i;

		for (i=0;i<itemCount;i++)
			if (items[i].isHighlighted()) 
			{
				items[i].toggleHighlight();
				while (true) {
					i--;
					if (i < 0)
						i=itemCount-1;
					if (items[i].isVisible())
						break;
				}
				items[i].toggleHighlight();
				repaint();
				serviceRepaints();
				break;
			}

	}	

    /**
     * Down, right and '8' move forward; up, left and '2' move back; '5', '*', the left soft key
     * and fire activate. All other keys are ignored.
     */
    protected void keyPressed(int param) {
        if ((param == downKey)||(param == rightKey)||(param == '8')) {
            selectNext();
        } else
		if ((param == leftKey)||(param == upKey)||(param == '2')) {
			selectPrevious();
		} else
		if ((param == '5')||(param == softLeftKey)||(param == '*')||(param == fireKey)) {
        	activateSelected();
		}
    }

    protected void releaseKey(int param){
    }

	/**
	 * Also silences the menu: with sound off, it stops the player instead of starting it.
	 */
	public void startMusic() {
        try {
		    if (application.session.soundOn == true) 
		        music.start();
		    else
		    	music.stop();
        }
	    catch (Exception e) {
	    	System.out.println(e.toString());
	    }
	}

	public void stopMusic() {
        try {
	    		music.stop();
        }
	    catch (Exception e) {
	    	System.out.println(e.toString());
	    }
	}
	
	/**
	 * Paces repaints to about four per second by waiting only for what is left of 250 ms after
	 * each repaint. The wait is inside synchronized because Object.wait requires the monitor.
	 */
	public void run () {
        Thread thisThread = Thread.currentThread();
        long framePassed;

        try {
            while (thisThread == runner) {
                long startTime = System.currentTimeMillis();
                
				if (running) {
					repaint();
					serviceRepaints();
					framePassed=System.currentTimeMillis() - startTime;
					if (framePassed < 250)
						synchronized (this) {
					    	wait(250 - framePassed);
						}
				}
            }
        } catch (InterruptedException e) {
        }
    }		
	
}
