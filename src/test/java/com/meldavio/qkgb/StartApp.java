package com.meldavio.qkgb;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvolin.AppHarness;
import com.galvolin.ui.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start: launches the app under Robolectric against the stand-in server, from the
 * splash to the game screen, and prints what the screen shows. Not part of the test run.
 */
public class StartApp extends AppHarness {
	@Test
	public void start() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		System.out.println("Splash: " + splash.getClass().getName());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		Intent next = shadowOf(splash).getNextStartedActivity();
		GameActivity game = Robolectric.buildActivity(GameActivity.class, next).setup().get();
		waitFor("init", () -> statusText(game).startsWith("SDK ready"));
		System.out.println("Screen: " + game.getClass().getName());
		print(game.getWindow().getDecorView(), "  ");
	}

	static void print(View view, String indent) {
		if (view instanceof TextView) {
			System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent);
			}
		}
	}
}
