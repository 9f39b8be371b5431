/*
 * A live wallpaper that draws a scene of sky, sun, sign, cross, light beams, birds and drifting
 * clouds, driven by a Handler frame loop. The service keeps the screen size and a shared
 * orientation flag. Each engine loads its bitmaps in onCreate and places everything in layoutScene
 * once the surface exists or changes size; drawFrame then repaints and reschedules itself while
 * visible. Swipes pan the sky in portrait, taps go to the bird flock, and preview mode shows an ad
 * banner in a separate overlay window.
 */
package com.pelvito.livewallpaper.easter;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.admob.android.ads.AdListener;
import com.admob.android.ads.AdView;

import java.util.ArrayList;

public class EasterWallpaperService extends WallpaperService {
	/**
	 * These are defaults until onCreateEngine reads the display metrics; engines overwrite them
	 * when their surface size changes.
	 */
	int screenWidth = 480, screenHeight = 800;
	final Handler handler = new Handler();
	/**
	 * Static, so every engine sees the latest orientation; each engine keeps its own copy and
	 * compares it with this one in onSurfaceChanged.
	 */
	static boolean landscape = false;

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
			landscape = false;
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
			landscape = true;
	}

	@Override
	public Engine onCreateEngine() {
		DisplayMetrics metrics = getApplicationContext().getResources().getDisplayMetrics();
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		// A square display, or one wider than it is tall, counts as landscape.
		if (screenWidth < screenHeight)
			landscape = false;
		else
			landscape = true;

		return new EasterEngine(this);
	}

	public class EasterEngine extends Engine implements GestureDetector.OnGestureListener, AdListener {
		private GestureDetector gestureDetector = new GestureDetector(this);
		private final Runnable frameCallback = new FrameCallback(this);

		private boolean visible = false;
		private boolean showLight = true;
		private boolean showBirds = true;
		
		private Paint paint;
		private Bitmap skyBitmap, crossBitmap;
		private Bitmap sunBitmap, signBitmap;
		private float scrollX, signX, signY, sunX, sunY;
		private int frameDelay;
		/**
		 * Raw list of the five Cloud objects. layoutScene reads them by index 0 to 4, so it relies
		 * on onCreate having added exactly five.
		 */
		private ArrayList clouds;
		
		private Light light;
		
		private BirdFlock birds;

		private WindowManager windowManager = null;
		private WindowManager.LayoutParams previewParams = null; 
		private AdView previewAdView = null;
		
		final EasterWallpaperService service;

		public EasterEngine(EasterWallpaperService service) {
			this.service = service;
		}
		
		/**
		 * The engine's own orientation, copied from the static flag in onCreate and updated in
		 * onSurfaceChanged; it hides the service field of the same name.
		 */
		private boolean landscape;

		/**
		 * Scales a resource so its height is height/800 of the screen's long side. In portrait
		 * with screenHeight 1600 and height 201, the scale is 1600*201/(800*h), so the result is
		 * 402 pixels tall whatever the source height h. The matrix is reset first, so one Matrix
		 * can serve every load.
		 */
		private Bitmap loadScaledBitmap(int resourceId, float height, Matrix matrix) {
			float idealDisplayHeight;
			if (landscape)
				idealDisplayHeight = service.screenWidth * height;
			else
				idealDisplayHeight = service.screenHeight * height;

			Bitmap hiresBitmap = BitmapFactory.decodeResource(service.getResources(),resourceId);
			float scale = idealDisplayHeight / (800 * hiresBitmap.getHeight());

			matrix.reset();
			matrix.postScale(scale, scale);
			return Bitmap.createBitmap(hiresBitmap, 0, 0,hiresBitmap.getWidth(), hiresBitmap.getHeight(), matrix,true);
		}

		/**
		 * Fits the sky to the screen height in portrait, or to the width in landscape. It then
		 * places the clouds, sun, sign and light as fractions of the scaled sky width and the
		 * screen height. It needs the bitmaps from onCreate and builds a new bird flock, so it
		 * runs again on every size change.
		 */
		void layoutScene() {
			float fScale;
			if (landscape)
				fScale = (float) service.screenWidth / (skyBitmap.getWidth());
			else
				fScale = (float) service.screenHeight / (skyBitmap.getHeight());
			Matrix m = new Matrix();
			m.postScale(fScale, fScale);
			skyBitmap = Bitmap.createBitmap(skyBitmap, 0, 0, skyBitmap.getWidth(), skyBitmap.getHeight(), m, true);
			float skyWidth = skyBitmap.getWidth();
			
			((Cloud)clouds.get(0)).setSkywidth(skyWidth);
			((Cloud)clouds.get(0)).setPos(skyWidth*0.420f, service.screenHeight*0.730f);
			
			((Cloud)clouds.get(1)).setSkywidth(skyWidth);
			((Cloud)clouds.get(1)).setPos(-skyWidth*0.52f, service.screenHeight*0.670f);
			
			((Cloud)clouds.get(2)).setSkywidth(skyWidth);
			((Cloud)clouds.get(2)).setPos(skyWidth*0.61f, service.screenHeight*0.680f);
			
			((Cloud)clouds.get(3)).setSkywidth(skyWidth);
			((Cloud)clouds.get(3)).setPos(skyWidth*0.85f, service.screenHeight*0.72f);
			
			((Cloud)clouds.get(4)).setSkywidth(skyWidth);
			((Cloud)clouds.get(4)).setPos(skyWidth*0.15f, service.screenHeight*0.70f);
			
			sunX = skyWidth * 0.54f;
			sunY = service.screenHeight * 0.45f;

			signX = skyWidth * 0.365f;
			signY = service.screenHeight * 0.52f;
			
			if (landscape) {
				scrollX = 0;
				light.setPos(skyWidth*0.82f, -0.421f*service.screenHeight);
			} else {
				// When the sky is wider than the screen, it starts centred: a 480-wide screen over
				// a 1200-wide sky gives scrollX = -360.
				scrollX = (service.screenWidth - skyBitmap.getWidth()) * 0.5f;
				light.setPos(skyWidth*0.82f, -0.176f*service.screenHeight);
			}
			
			birds=new BirdFlock(skyWidth,service.screenHeight);
			
			// The flock is drawn without the canvas translation, so it gets the scroll offset
			// separately and must be kept in step with scrollX.
			birds.renderer.offsetX=scrollX;
		}

		/**
		 * Draws one frame and schedules the next. Sky and sun are drawn inside save/restore with
		 * the scroll translation, and birds are drawn untranslated. The second translate then
		 * stays in effect for the sign, light, cross and clouds.
		 */
		void drawFrame() {
			SurfaceHolder holder = getSurfaceHolder();
			Canvas canvas = holder.lockCanvas();
			long time = System.currentTimeMillis();
			if (canvas != null) {
				paint.setAntiAlias(true);
				canvas.save();
				canvas.translate(scrollX, 0);
				canvas.drawBitmap(skyBitmap, 0, 0, paint);
				canvas.drawBitmap(sunBitmap, sunX, sunY, paint);
				canvas.restore();

				if (showBirds)
					birds.draw(canvas, paint);

				canvas.translate(scrollX, 0);
				canvas.drawBitmap(signBitmap, signX, signY, paint);
				
				if (showLight)
					light.draw(canvas,paint, scrollX,landscape);
				
				canvas.drawBitmap(crossBitmap, skyBitmap.getWidth()-crossBitmap.getWidth(), 0, paint);
				
				// Each cloud gets the visible window in sky coordinates, from -scrollX to
				// screenWidth-scrollX, so clouds outside it are not drawn.
				int cnt = clouds.size();
				for (int i = 0; i < cnt; i++)
				{
					((Cloud)clouds.get(i)).draw(canvas, paint, -scrollX, service.screenWidth-scrollX);
				}
			}
			if (canvas != null) {
				holder.unlockCanvasAndPost(canvas);
			}
			// Removing any pending callback before posting keeps a single frame loop running, even
			// though drawFrame is also called from surface and visibility events.
			service.handler.removeCallbacks(frameCallback);
			long diff = System.currentTimeMillis() - time;
			// Aims for one frame per frameDelay. With 50 ms and a 20 ms draw, the next frame is
			// posted after 30 ms; a draw that takes 50 ms or more posts it at once. Nothing is
			// scheduled while hidden.
			if (visible) {
				if (diff >= frameDelay)
					service.handler.post(frameCallback);
				else
					service.handler.postDelayed(frameCallback, frameDelay - diff);
			}
		}

		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			setTouchEventsEnabled(true);
			frameDelay = 50;
			landscape = EasterWallpaperService.landscape; // take current orientation
			paint = new Paint();
			Matrix matrix = new Matrix();
			// The second argument is a height in 800ths of the screen's long side, so 800 fills
			// it.
			skyBitmap = loadScaledBitmap(R.drawable.sky, 800, matrix);
			signBitmap = loadScaledBitmap(R.drawable.sign, 201, matrix);
			crossBitmap = loadScaledBitmap(R.drawable.cross, 187, matrix);
			
			Bitmap[] lightBitmaps=
			{
					loadScaledBitmap(R.drawable.light1, 800, matrix),
					loadScaledBitmap(R.drawable.light2, 800, matrix),
					loadScaledBitmap(R.drawable.light3, 775, matrix),
					loadScaledBitmap(R.drawable.light4, 777, matrix)
			};
			light=new Light(lightBitmaps);
			
			sunBitmap = loadScaledBitmap(R.drawable.sun, 380, matrix);
			
			Bitmap cloud1=loadScaledBitmap(R.drawable.cloud1, 153, matrix);
			Bitmap cloud2=loadScaledBitmap(R.drawable.cloud2, 232, matrix);
			// The five clouds alternate between the two bitmaps; they share bitmap objects, but
			// each has its own speed and position.
			clouds = new ArrayList();
			clouds.add(new Cloud(cloud1));
			clouds.add(new Cloud(cloud2));
			clouds.add(new Cloud(cloud1));
			clouds.add(new Cloud(cloud2));
			clouds.add(new Cloud(cloud1));
			
			// In preview only, an ad banner is set up for an overlay window at the top of the
			// screen. The window is 60 pixels tall and not focusable, and it starts at alpha 0;
			// the ad callbacks raise the alpha to 0.5 once an ad arrives.
			if (isPreview()) {
				windowManager = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
				previewParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
				previewParams.alpha = 0.0f;
				previewParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
				previewParams.flags |= WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
				previewParams.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
				previewParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
				previewParams.height = 60 ;
				previewParams.gravity = Gravity.TOP;
				previewParams.format = PixelFormat.OPAQUE;
				previewParams.token = null;
				previewParams.x = 0;
				previewParams.y = 0;
			
				previewAdView = new AdView(service, null);
				previewAdView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				previewAdView.setBackgroundColor(Color.BLACK);
				previewAdView.setPrimaryTextColor(Color.WHITE);
				previewAdView.setSecondaryTextColor(Color.LTGRAY);
				previewAdView.setKeywords("Android Jesus Easter God");
				previewAdView.setRequestInterval(20);
			}
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			// Stops the frame loop so that drawFrame no longer runs after the engine is destroyed.
			service.handler.removeCallbacks(frameCallback);
			
			if (previewAdView != null) {
				previewAdView.setRequestInterval(0);
				previewAdView.setAdListener(null);
				previewAdView.cleanup();
				if(windowManager != null){
					try {
						windowManager.removeView(previewAdView);
						windowManager = null;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				previewAdView = null; 
			}
		}

		@Override
		public boolean onDown(MotionEvent e) {
			// Every touch-down goes to the bird flock, even when the birds are hidden by the
			// setting.
			birds.onTouch(e);
			return false;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			return false;
		}

		@Override
		public void onLongPress(MotionEvent e) {
		}

		// Scroll a landscape image in portrait mode if home screen is swiped
		public void onOffsetsChanged(float xOffset, float yOffset,float xStep, float yStep, int xPixels, int yPixels) {

			// Swipes pan only the real home screen in portrait. xOffset runs from 0 to 1, so with
			// a 480-wide screen and a 1200-wide sky, scrollX goes from 0 to -720. Landscape and
			// preview keep the scroll that layoutScene set.
			if (!isPreview()) {
				if (!landscape) {
					scrollX = (service.screenWidth - skyBitmap.getWidth()) * xOffset;
					birds.renderer.offsetX=scrollX;
				}
			}
		}

		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			return false;
		}

		public void onShowPress(MotionEvent e) {
		}

		public boolean onSingleTapUp(MotionEvent e) {
			return false;
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			// Layout is redone when a valid size differs from the stored one, or when another
			// engine has flipped the shared orientation flag. The new orientation is written to
			// both the engine and the service.
			if ((width > 0 && height > 0 && (service.screenWidth != width || service.screenHeight != height)) || landscape != EasterWallpaperService.landscape) {
				if (width < height)
					landscape = EasterWallpaperService.landscape = false;
				else
					landscape = EasterWallpaperService.landscape = true;

				service.screenWidth = width;
				service.screenHeight = height;
				layoutScene();
			}
		}

		@Override
		public void onSurfaceCreated(SurfaceHolder holder) {
			super.onSurfaceCreated(holder);
			// Layout has to come before the first draw, because drawFrame uses the scaled sky, the
			// positions and the bird flock that layoutScene sets up.
			layoutScene();
			drawFrame();
		}

		public void onSurfaceDestroyed(SurfaceHolder holder) {
			super.onSurfaceDestroyed(holder);
			// Clearing visible as well as the callback stops drawFrame from rescheduling itself
			// after the surface is gone.
			visible = false;
			service.handler.removeCallbacks(frameCallback);
		}

		@Override
		public void onTouchEvent(MotionEvent event) {
			super.onTouchEvent(event);
			gestureDetector.onTouchEvent(event);
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			this.visible = visible;
			if (visible){
				// Preferences are read again each time the wallpaper becomes visible, so changes
				// made in settings apply on the next show; both default to true.
				final SharedPreferences prefs = service.getSharedPreferences("com.pelvito.livewallpaper.easter_preferences", Context.MODE_PRIVATE);
				showLight=prefs.getBoolean("light_appear", true);
				showBirds=prefs.getBoolean("bird_appear", true);
				drawFrame();
				
				// The overlay view is removed and then added again with the current layout
				// parameters, after a fresh ad has been requested.
				if(isPreview() && windowManager != null && previewAdView != null){
					previewAdView.setAdListener(this);
					previewAdView.requestFreshAd();
					try {
						windowManager.removeView(previewAdView);
					} catch (Exception e) {
						return;
					} finally {
						windowManager.addView(previewAdView, previewParams);
					}
				}
			}
			else{
				service.handler.removeCallbacks(frameCallback);
				
				// Hiding the wallpaper detaches the ad listener and takes the overlay window down.
				if (isPreview() && windowManager!=null && previewAdView!=null) {
					try {
						previewAdView.setAdListener(null);
						windowManager.removeView(previewAdView);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}

		@Override
		public void onFailedToReceiveAd(AdView adView) {
		}

		@Override
		public void onFailedToReceiveRefreshedAd(AdView adView) {
		}

		@Override
		public void onReceiveAd(AdView adView) {
			// A received ad raises the overlay alpha to 0.5. Removing and re-adding the view is
			// how the changed parameters reach the window.
			if(isPreview()){
				if(previewParams != null)
					previewParams.alpha = 0.5f;
				if(windowManager != null && previewAdView != null){
					try {
						windowManager.removeView(previewAdView);
					} catch (Exception e) {
						return;
					} finally{
						windowManager.addView(previewAdView, previewParams);
					}
				}
			}
		}

		@Override
		public void onReceiveRefreshedAd(AdView adView) {
			// Does the same as onReceiveAd, for refreshed ads.
			if(isPreview()){
				if(previewParams != null)
					previewParams.alpha = 0.5f;
				if(windowManager != null && previewAdView != null){
					try {
						windowManager.removeView(previewAdView);
					} catch (Exception e) {
						return;
					} finally {
						windowManager.addView(previewAdView, previewParams);
					}
				}
			}
		}
	}

}
