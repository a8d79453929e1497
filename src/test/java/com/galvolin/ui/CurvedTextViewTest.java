package com.galvolin.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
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
	public void drawsItsTextAlongItsArc() {
		View screen = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.game_activity, null);
		int spec = View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY);
		screen.measure(spec, spec);
		screen.layout(0, 0, 480, 480);
		CurvedTextView title = (CurvedTextView) screen.findViewById(R.id.game_title);
		title.setText("Galvolin Games Online");
		Bitmap bitmap = Bitmap.createBitmap(title.getWidth(), title.getHeight(), Bitmap.Config.ARGB_8888);
		title.draw(new Canvas(bitmap));

		Resources res = title.getResources();
		float radius = res.getDimension(TR.dimen.gg_seventy_dp);
		float size = res.getDimension(TR.dimen.gg_fifteen_sp);
		// the arc's center counts the view's offset in its parent
		int cx = title.getWidth() / 2 + title.getLeft();
		int cy = title.getHeight() / 2 + title.getTop();
		int ink = 0, top = bitmap.getHeight(), bottom = 0;
		double near = 1e9, far = 0;
		for (int y = 0; y < bitmap.getHeight(); y++) {
			for (int x = 0; x < bitmap.getWidth(); x++) {
				int pixel = bitmap.getPixel(x, y);
				if (Color.alpha(pixel) == 255) {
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
		// one line of text bent around the center: it keeps its distance and spans far more height than a line
		assertTrue(near > radius - 2 * size && far < radius + size);
		assertTrue(bottom - top > 2 * size);
	}
}
