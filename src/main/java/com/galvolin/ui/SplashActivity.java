/*
 * onCreate builds a full-screen, title-less layout holding one stretched ImageView and calls
 * startSplash. startSplash reads the per-image duration, gathers asset paths by reflection and
 * starts the first fade. SplashAnimationListener chains each next image and finally calls
 * startMainActivity. A failure before the first fade falls back to launching the main activity
 * directly, provided its name is already known.
 */
package com.galvolin.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galvolin.utils.Debug;
import com.galvolin.utils.GalvolinString;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Fades in each splash_path_ asset in turn, then launches the class named in
 * GalvolinString.main_activity.
 */
public class SplashActivity extends Activity {

  protected ImageView splashImage;
  protected RelativeLayout rootLayout;

  protected List<String> imagePaths;
  protected long duration = 2000;
  protected String mainActivityName;

  protected void startSplash() {
    try {
      // A non-numeric duration throws before mainActivityName is set, so the catch launches
      // nothing. With no paths, get(0) throws after the name is set, so the main activity starts
      // at once.
      duration = Long.valueOf(GalvolinString.splash_duration);
      imagePaths = loadSplashPaths();
      mainActivityName = GalvolinString.main_activity;
      showSplashImage(splashImage, 0, imagePaths.size());
    } catch (final Exception e) {
      if ((mainActivityName != null) && (mainActivityName.length() > 0)) {
        startMainActivity(mainActivityName);
      }
      Debug.w("SplashActivity", "init");
      Debug.w(e);
    }
  }

  protected void showSplashImage(final ImageView splashImage,
      final int index, final int imageCount) {
    // Fades each image from 10% to full opacity over duration milliseconds.
    final AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
    alphaAnimation.setDuration(duration);
    setImage(splashImage, imagePaths.get(index));
    splashImage.startAnimation(alphaAnimation);
    alphaAnimation.setAnimationListener(new SplashAnimationListener(this,
        index, imageCount, splashImage));
  }

  protected void setImage(final ImageView view, final String assetsPath) {
    try {
      // A null bitmap from loadBitmap clears the image, and any error is only logged, so the fade
      // and the chain still go on.
      splashImage.setImageBitmap(this.loadBitmap(assetsPath));
    } catch (final Exception e) {
      Debug.w("SplashActivity", "setImage");
      Debug.w(e);
    }
  }

  protected void startMainActivity(final String mainActivityName) {
    final Intent intent = new Intent();
    intent.setClassName(this, mainActivityName);
    startActivity(intent);
    // Called after startActivity to suppress the transition animation; finish takes the splash off
    // the back stack.
    overridePendingTransition(0, 0);
    finish();
  }

  protected Bitmap loadBitmap(final String assetsPath) {
    final AssetManager assetsManager = getResources().getAssets();
    Bitmap bitmap = null;
    // Returns null when the asset cannot be opened; decodeStream also returns null for data it
    // cannot decode.
    try {
      final InputStream inputStream = assetsManager.open(assetsPath);
      bitmap = BitmapFactory.decodeStream(inputStream);
      inputStream.close();
    } catch (final IOException e) {
      Debug.w("SplashActivity", "IOException");
      Debug.w(e);
    }
    return bitmap;
  }

  protected List<String> loadSplashPaths() {
    final List<String> splashPaths = new ArrayList<String>();
    for (final Field field : GalvolinString.class.getFields()) {
      if (field.getName().startsWith("splash_path_")) {
        try {
          // For a static field the argument to get is ignored, so the name passed has no effect;
          // only non-empty values other than the text "null" are kept.
          final String path = (String) field.get(field.getName());
          if ((path != null) && !path.equals("null")
              && (path.length() > 0)) {
            splashPaths.add(path);
          }
        } catch (final IllegalArgumentException e) {
          Debug.w("SplashActivity", "IllegalArgumentException");
          Debug.w(e);
        } catch (final IllegalAccessException e) {
          Debug.w("SplashActivity", "IllegalAccessException");
          Debug.w(e);
        }
      }
    }
    return splashPaths;
  }

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // requestWindowFeature must come before setContentView, or the framework throws.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
    rootLayout = new RelativeLayout(this);
    setContentView(rootLayout);
    splashImage = new ImageView(this);
    final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.MATCH_PARENT,
        RelativeLayout.LayoutParams.MATCH_PARENT);
    splashImage.setLayoutParams(layoutParams);
    splashImage.setScaleType(ImageView.ScaleType.FIT_XY);
    rootLayout.addView(splashImage);

    startSplash();
  }

}
