/*
 * Side-scrolling race scene. Behind the action it draws a row of ground tiles with random vertical
 * jitter and drifting background sprites; in front it draws runner sprites cut from one strip
 * image and a player sprite. update shifts everything by the current speed and recycles objects
 * that leave on the left, while scroll wraps the tile row in 16-pixel steps. lastY, set by scroll,
 * is the vertical origin that the draw calls add, so the scene follows vertical scrolling. Drawing
 * assumes a 132 by 176 screen.
 */
package rats;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class RaceScene {
    public int tileWidth = 16;
    public int tileCount = 9;
    public int trackY = 60;
    public int rivalCount = 4;
    public int laneMinY = 77;
    public int laneMaxY = 60;
    public int runnerMinGap = 50;
    public int runnerMaxGap = 80;
    public int runnerCount = 4;
    public int spriteTypeCount = 5;
    public int[] spriteOffsets = {0, 28, 60, 77, 91};
    public int[] spriteWidths = {28, 32, 17, 14, 22};
    public int[] spriteHeights = {14, 20, 20, 15, 15};
    int lastX=0;
    int lastY=0;
    int scrollOffset=0;
    int speedX=0;
    int speedY=0;

    /**
     * Per-tile vertical jitter of 0 to 3 pixels, added to lastY when the tiles are drawn.
     */
    int[] tileOffsets=new int[tileCount];
    int[] rivalX=new int[rivalCount];
    int[] rivalY=new int[rivalCount];
    int[] runnerType=new int[runnerCount];
    int[] runnerX=new int[runnerCount];
    int[] runnerY=new int[runnerCount];
    int playerX=131;
    int playerY=8;

    Image tileImage=null;
    Image rivalImage=null;
    Image runnerImage=null;
    Image playerImage=null;

    Random random=new Random();

    /**
     * resetRival and resetRunner run before scroll sets lastY, so rivals are placed relative to a
     * lastY of 0.
     */
    public RaceScene (Image tileImage,Image rivalImage,Image runnerImage,Image playerImage) {

        this.tileImage=tileImage;
        this.rivalImage=rivalImage;
        this.runnerImage=runnerImage;
        this.playerImage=playerImage;

        // init tiles
        for (int i=0;i<tileCount;i++)
            resetTile(i);

        // init rivals
        for (int i=0;i<rivalCount;i++) {
            resetRival(i);
            // spread rivals out along the track
            rivalX[i]+=70*i-100;
        }

        // init runners
        for (int i=0;i<runnerCount;i++) {
            resetRunner(i);
            // space runners evenly along the track
            runnerX[i]=(runnerMinGap*i);
        }

        // start at the track height
        scroll(0, trackY);
    }

    public void resetTile(int i) {
        tileOffsets[i]=Math.abs(random.nextInt())%4;
    }

    public void resetRival(int i) {
        // Respawns just right of the 132-pixel screen, 30 to 129 pixels above the current lastY.
        rivalX[i]=128+Math.abs(random.nextInt())%50;
        rivalY[i]=lastY-30-Math.abs(random.nextInt())%100;
    }

    public void resetRunner(int i) {
        int maxX=0;

        // The new runner is placed 50 to 79 pixels past the furthest runner x, or past 0 if every
        // x is negative.
        for (int j=0;j<rivalCount;j++)
            if (maxX < runnerX[j])
                maxX=runnerX[j];

        runnerType[i]=Math.abs(random.nextInt())%spriteTypeCount;
        runnerX[i]=maxX+runnerMinGap+(Math.abs(random.nextInt())%(runnerMaxGap-runnerMinGap));
        // The divisor is laneMaxY − laneMinY = −17. Java's remainder takes the sign of the
        // dividend, so this term is 0..16 and runnerY falls in 77..93.
        runnerY[i]=laneMinY+(Math.abs(random.nextInt())%(laneMaxY-laneMinY));
    }

    public void drawBackground(Graphics g) {
        g.setColor(0xccffff);
        g.fillRect(0, 0, 132, lastY+5);
        for (int i=0;i<tileCount;i++)
            g.drawImage(tileImage, scrollOffset+i*tileWidth, lastY+tileOffsets[i], Graphics.LEFT | Graphics.TOP);
        for (int i=0;i<rivalCount;i++)
            g.drawImage(rivalImage, rivalX[i], rivalY[i], Graphics.LEFT | Graphics.TOP);
    }

    public void drawForeground(Graphics g) {
        g.setColor(0xab781b);
        g.fillRect(0, lastY+58, 132, 53);
        g.setClip(0, 0, 132, 176);

        for (int i=0;i<runnerCount;i++) {
            // Clipping to one frame's size and shifting the whole strip left by that frame's
            // offset shows only that frame. For example, type 2 draws the strip at runnerX − 60
            // and keeps a 17 by 20 window.
            g.setClip(runnerX[i], lastY+runnerY[i], spriteWidths[runnerType[i]], spriteHeights[runnerType[i]]);
            g.drawImage(runnerImage, runnerX[i]-spriteOffsets[runnerType[i]], lastY+runnerY[i], Graphics.LEFT | Graphics.TOP);
        }

        g.setClip(playerX, lastY+playerY, 69, 37);
        g.drawImage(playerImage, playerX, lastY+playerY, Graphics.LEFT | Graphics.TOP);

        g.setClip(0, 0, 132, 176);
    }

    public void scroll (int x, int y) {
        // Example: with scrollOffset at −10 and a step of −8, the offset reaches −18, which is
        // below −16. Tiles shift left by one, a new last tile is rolled, and the offset becomes
        // −2. Only leftward movement wraps.
        scrollOffset+=(x-lastX);

        while (scrollOffset < -tileWidth) {
            for (int i=1;i<tileCount;i++)
                tileOffsets[i-1]=tileOffsets[i];
            // generate new tile offset
            resetTile(tileCount-1);
            scrollOffset+=tileWidth;
        }

        lastX=x;
        lastY=y;
    }

    public int getLastX() {
        return lastX;
    }

    public int getLastY() {
        return lastY;
    }

    /**
     * Rivals are drawn at absolute y, so they are moved by speedY to stay in step with lastY.
     * Runners and the player are drawn relative to lastY and follow it without this.
     */
    public void update() {
        // scroll
        scroll(lastX+speedX, lastY+speedY);
        // move rivals
        for (int i=0;i<rivalCount;i++) {
            rivalX[i]+=speedX;
            rivalY[i]+=speedY;
            if (rivalX[i] < -50)
                resetRival(i);
        }

        for (int i=0;i<runnerCount;i++) {
            runnerX[i]+=speedX;
            if (runnerX[i] < -50)
                resetRunner(i);
        }

        // move player
        playerX+=speedX;
        // Once the player is 100 pixels off the left edge, it reappears 132..181 pixels from the
        // left.
        if (playerX < -100)
            playerX=132+Math.abs(random.nextInt())%50;

    }

    public void setSpeedX(int dx) {
        speedX=dx;
    }

    public void setSpeedY(int dy) {
        speedY=dy;
    }

    public void resetPlayerPosition() {
        playerX=133;
    }


}
