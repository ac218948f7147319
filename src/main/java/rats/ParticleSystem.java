/*
 * A burst of ten sprites cut from one sheet image. reset launches them upward from a fixed point
 * with random speeds, and update moves them and adds gravity until each passes its own floor,
 * where it stops. draw must follow reset, since active is false until then. Its drawBehind flag
 * splits the sprites by the sign of velY, so a caller can paint rising ones in one pass and
 * falling or resting ones in another.
 */
package rats;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ParticleSystem
{
	int particleCount = 10;
	int gravity = 1;
	/**
	 * Per-frame source rectangle in the sheet. Frames 3 and 4 share x 83, so frame 4 is the piece
	 * of the sheet below frame 3.
	 */
	int[] imageOffsetX = {0, 27, 58, 83, 83};
	int[] imageOffsetY = {0, 0, 0, 0, 14};
	int[] frameWidth = {27, 31, 25, 11, 20};
	int[] frameHeight = {15, 22, 28, 12, 12};
	int[] posX = new int[this.particleCount];
	int[] posY = new int[this.particleCount];
	int[] velX = new int[this.particleCount];
	int[] velY = new int[this.particleCount];
	int[] maxY = new int[this.particleCount];
	int[] frameType = new int[this.particleCount];
	boolean active = false;
	Image image = null;
	Random random = new Random();

	public ParticleSystem(Image particleImage)
	{
		this.image = particleImage;
	}

	public void update()
	{
		for (int i = 0; i < this.particleCount; i++)
		{
			this.posX[i] += this.velX[i];
			this.posY[i] += this.velY[i];
		}

		for (int i = 0; i < this.particleCount; i++)
		{
			// Gravity stops once posY passes maxY. Velocities are then zeroed, so the particle
			// rests there, with velY 0, and is drawn in the non-behind pass.
			if (this.posY[i] <= this.maxY[i])
			{
				this.velY[i] += this.gravity;
			}
			else
			{
				this.velX[i] = 0;
				this.velY[i] = 0;

				if (this.frameType[i] == 3)
				{
					this.frameType[i] = 4;
				}
			}
		}
	}

	public void reset(boolean randomFrames)
	{
		this.active = true;

		if (randomFrames)
		{
			for (int i = 0; i < this.particleCount; i++)
			{
				this.frameType[i] = Math.abs(this.random.nextInt()) % 3;
			}
		}
		else
		{
			for (int i = 0; i < this.particleCount; i++)
			{
				this.frameType[i] = 3;
			}
		}

		for (int i = 0; i < this.particleCount; i++)
		{
			this.posX[i] = 64 - this.frameWidth[this.frameType[i]] / 2;
			this.posY[i] = 40;
			// Example: a random draw of 20 gives velX 20 % 7 - 3 = 3 and velY -8 - 6 = -14. posX
			// centres the frame on x 64, so frame 0 (width 27) starts at 51.
			this.velX[i] = Math.abs(this.random.nextInt()) % 7 - 3;
			this.velY[i] = -8 - Math.abs(this.random.nextInt()) % 7;
			this.maxY[i] = 130 + Math.abs(this.random.nextInt()) % 10;
		}
	}

	public void draw(Graphics g, boolean drawBehind)
	{
		if (!this.active) return;
		
		if (drawBehind)
		{
			// Draw particles that are rising
			for (int i = 0; i < this.particleCount; i++)
			{
				if (this.velY[i] < 0)
				{
					g.setClip(
						this.posX[i], 
						this.posY[i], 
						this.frameWidth[this.frameType[i]], 
						this.frameHeight[this.frameType[i]]);
					
					// The clip exposes only the frame, and the sheet is shifted left by its
					// offset. Frame 1 at (50, 60) clips to (50, 60, 31, 22) and draws the sheet at
					// (23, 60).
					g.drawImage(
						this.image, 
						this.posX[i] - this.imageOffsetX[this.frameType[i]], 
						this.posY[i] - this.imageOffsetY[this.frameType[i]], 
						0);
				}
			}
		}
		else
		{
			// Draw particles that are falling or resting
			for (int i = 0; i < this.particleCount; i++)
			{
				if (this.velY[i] >= 0)
				{
					g.setClip(
						this.posX[i], 
						this.posY[i], 
						this.frameWidth[this.frameType[i]], 
						this.frameHeight[this.frameType[i]]);
					
					g.drawImage(
						this.image, 
						this.posX[i] - this.imageOffsetX[this.frameType[i]], 
						this.posY[i] - this.imageOffsetY[this.frameType[i]], 
						0);
				}
			}
		}
		
		// Reset clip to full screen
		g.setClip(0, 0, 132, 176);
	}

	public void setActive(boolean isActive)
	{
		this.active = isActive;
	}
}
