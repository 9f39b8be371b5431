/*
 * A cloud sprite that moves left by its speed on each draw. Once it is fully past the left edge it
 * wraps to the right edge of the sky, and it is drawn only when it overlaps the visible window;
 * its speed is a random 0.15 to 0.195 pixels per frame.
 */
package com.pelvito.livewallpaper.easter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class Cloud {
	private Bitmap bitmap;
	void resetSpeed() {fSpeed = (float)(0.15f + Math.random()*0.045f);}
	private float fSpeed;
	private float fWidth;
	private float fX, fY;
	Cloud(Bitmap bitmap) {
		resetSpeed();
		this.bitmap = bitmap;
		fWidth = bitmap.getWidth();
	}
	
	void draw(Canvas canvas, Paint paint, float leftclip, float rightclip) {
		if (fX + fWidth < 0) fX = fSkywidth; 
		this.advance();
		if (fX < rightclip && fX + fWidth > leftclip) canvas.drawBitmap(bitmap,fX,fY,paint);
	}
	
	void advance() {
		fX -= fSpeed;
	}
	
	public void setPos(float x, float y) {
		fX = x;
		fY = y;
	}
	
	private float fSkywidth;
	public void setSkywidth(float skywidth) {
		fSkywidth = skywidth;
	}
}
