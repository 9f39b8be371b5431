package com.pelvito.livewallpaper.easter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import java.util.ArrayList;

/**
 * Six flare bitmaps rotate about (centerX, centerY). Each flare's extra angle, swingAngle, swings
 * between about -swingLimit and +swingLimit degrees.
 */
public class Light {
	private ArrayList sprites;
	private float[] matrixValues;
	private float centerX;
	private float centerY;
	private Matrix matrix;

	Light(Bitmap[] bitmaps){
		createSprites(bitmaps);

		// Starts as the 3x3 identity. draw overwrites only entries 0 to 5, so the bottom row stays
		// 0, 0, 1.
		matrixValues = new float[9];
		matrixValues[8] = 1.0f;
		matrixValues[4] = 1.0f;
		matrixValues[0] = 1.0f;
		matrixValues[7] = 0.0f;
		matrixValues[6] = 0.0f;
		matrixValues[5] = 0.0f;
		matrixValues[3] = 0.0f;
		matrixValues[2] = 0.0f;
		matrixValues[1] = 0.0f;
		matrix = new Matrix();
	}

	void draw(Canvas canvas, Paint paint, float fX, boolean frontView){
		float angle;
		LightFlare flare;
		int size = sprites.size();

		for(int i = 0; i < size; ++i){
			flare = (LightFlare)sprites.get(i);
			flare.swingAngle += flare.swingStep;
			// The base angle in degrees grows with the index. In front view, flare 0 gets 7.5 +
			// swingAngle and flare 5 gets 45 + swingAngle.
			angle = i + 1;

			if (!frontView)
				if (i < 0.5f * size)
					angle = angle * 7.0f + flare.swingAngle;
				else
					angle = angle * 5.0f + flare.swingAngle;
			else
				angle = angle * 7.5f + flare.swingAngle;


			angle = (float)((angle / 180.0f) * Math.PI);

			// rotation about (centerX, centerY)
			matrixValues[0] = (float) Math.cos(angle);
			matrixValues[3] = (float) Math.sin(angle);
			matrixValues[1] = -matrixValues[3];
			matrixValues[4] = matrixValues[0];
			// These translation terms make the rotation pivot on the center rather than the
			// origin, giving T(c)·R·T(-c).
			matrixValues[2] = -centerX * matrixValues[0] + centerY * matrixValues[3] + centerX;
			matrixValues[5] = -centerX * matrixValues[3] - centerY * matrixValues[0] + centerY;
			matrix.setValues(matrixValues);
			// save and restore keep the replaced matrix from affecting later drawing on this
			// canvas.
			canvas.save();
			canvas.setMatrix(matrix);
			canvas.drawBitmap(flare.bitmap, centerX + fX, centerY, paint);
			canvas.restore();

			// Reverses direction once swingAngle passes ±swingLimit. The new step is 0.038 to 0.056 per
			// frame.
			if(flare.swingAngle > flare.swingLimit)
				flare.swingStep = -(float)(Math.random() * 0.018f + 0.038f);
			else if (flare.swingAngle < -flare.swingLimit)
				flare.swingStep = (float)(Math.random() * 0.018f + 0.038f);
		}
	}

	void createSprites(Bitmap[] bitmaps){
		sprites = new ArrayList();
		LightFlare flare;

		for (int i = 0; i < 6; ++i) {
			flare = new LightFlare(this);
			// Six flares cycle through indices 0 to 3, so bitmaps needs at least four entries.
			flare.bitmap = bitmaps[i % 4];

			flare.swingLimit = (float)(0.45f + 0.15f * Math.random());
			flare.swingAngle = 0.0f;
			if((float)Math.random() > 0.5f)
				flare.swingStep = (float)(Math.random() * 0.018f + 0.038f);
			else
				flare.swingStep = -(float)(Math.random() * 0.018f + 0.038f);

			sprites.add(flare);
		}
	}

	public void setPos(float fX, float fY) {
		centerX = fX;
		centerY = fY;
	}
}
