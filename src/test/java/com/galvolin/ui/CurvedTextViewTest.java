/*
 * Renders the game screen's CurvedTextView title into a bitmap with Robolectric's native graphics.
 * It checks pixel by pixel that every fully opaque pixel has the text colour and that every drawn
 * pixel lies in a ring around the view's center. A fresh view laid out away from its parent's
 * origin, holding longer spanned text, must bend over more than two text sizes of height. The
 * original title, given the same text, must then draw the same pixels.
 */
package com.galvolin.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.SpannedString;
import android.view.LayoutInflater;
import android.view.View;

import com.galvolin.utils.TR;
import com.meldavio.qkgb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CurvedTextViewTest {
	@Test
	public void drawsItsTextAlongItsArcAroundItsOwnCenter() {
		// Measuring at exactly 480 by 480 gives the title its real layout size from the game
		// screen.
		View screen = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.game_activity, null);
		int spec = View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY);
		screen.measure(spec, spec);
		screen.layout(0, 0, 480, 480);
		CurvedTextView title = (CurvedTextView) screen.findViewById(R.id.game_title);
		assertArc(draw(title));

		// away from its parent's top-left corner, with other text, styled text drawn as its characters
		title.setText("Galvolin Games Online");
		CurvedTextView fresh = new CurvedTextView(RuntimeEnvironment.getApplication(), null);
		fresh.setText(new SpannedString("Galvolin Games Online"));
		// The view is laid out at (200, 100) without measuring, with the title's size, so its
		// drawing must center on itself and not on the parent's corner.
		fresh.layout(200, 100, 200 + title.getWidth(), 100 + title.getHeight());
		Bitmap moved = draw(fresh);
		// a long text bends: it spans far more height than a line
		assertTrue(assertArc(moved) > 2 * RuntimeEnvironment.getApplication().getResources().getDimension(TR.dimen.gg_fifteen_sp));
		assertTrue("text set later draws as a fresh view", draw(title).sameAs(moved));
	}

	private static Bitmap draw(View view) {
		// The bitmap has the view's size; a view with zero width or height would make createBitmap
		// throw.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	private static int assertArc(Bitmap bitmap) {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		float radius = res.getDimension(TR.dimen.gg_seventy_dp);
		float size = res.getDimension(TR.dimen.gg_fifteen_sp);
		// The canvas is not translated, so the bitmap's center is the view's center.
		int cx = bitmap.getWidth() / 2;
		int cy = bitmap.getHeight() / 2;
		int ink = 0, top = bitmap.getHeight(), bottom = 0;
		double near = 1e9, far = 0;
		for (int y = 0; y < bitmap.getHeight(); y++) {
			for (int x = 0; x < bitmap.getWidth(); x++) {
				int pixel = bitmap.getPixel(x, y);
				if (Color.alpha(pixel) == 255) {
					// Only RGB is compared: partly transparent edge pixels are left out, because
					// anti-aliasing blends their colour.
					assertEquals(res.getColor(TR.color.gg_pb_black) & 0xFFFFFF, pixel & 0xFFFFFF);
				}
				if (Color.alpha(pixel) > 0) {
					ink++;
					top = Math.min(top, y);
					bottom = Math.max(bottom, y);
					near = Math.min(near, Math.hypot(x - cx, y - cy));
					far = Math.max(far, Math.hypot(x - cx, y - cy));
				}
			}
		}
		assertTrue("nothing drawn", ink > 0);
		// text on the arc around the view's own center keeps its distance from it
		assertTrue(near > radius - 2 * size && far < radius + size);
		// The vertical span of the ink, which the caller compares with the text size to see that
		// the text bends.
		return bottom - top;
	}
}
