/*
 * Checks how the user-center web activity's WebViewClient routes links. The activity is built
 * through Robolectric with a user id and login token in its intent. Links with an http or https
 * scheme load into the same WebView. Links with any other scheme go out as an ACTION_VIEW intent,
 * and when no app can take that intent the page stays as it was.
 */
package com.galvolin.ui.user;

import android.content.Intent;
import android.webkit.WebViewClient;

import com.galvolin.AppHarness;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UserCenterWebTest extends AppHarness {
	@Test
	public void httpLinksStayInThePageAndOtherSchemesGoOut() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OriginalUserCenterWebActivity.class)
				.putExtra("userId", "10001").putExtra("loginToken", "token");
		OriginalUserCenterWebActivity web = Robolectric.buildActivity(OriginalUserCenterWebActivity.class, intent).setup().get();
		WebViewClient client = shadowOf(web.webView).getWebViewClient();
		for (String url : new String[] { server.url("/privacy/gave_help"), "https://galvolin.example/help" }) {
			// True means the client handled the URL itself, and the next assertion shows it did so
			// by loading the URL into the same WebView.
			assertTrue(client.shouldOverrideUrlLoading(web.webView, url));
			assertEquals(url, shadowOf(web.webView).getLastLoadedUrl());
		}
		assertNull(shadowOf(web).getNextStartedActivity());

		assertTrue(client.shouldOverrideUrlLoading(web.webView, "mailto:support@galvolin.example"));
		Intent out = shadowOf(web).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, out.getAction());
		assertEquals("mailto:support@galvolin.example", out.getDataString());
		// no app for the scheme: the page stays
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		assertTrue(client.shouldOverrideUrlLoading(web.webView, "market://details?id=com.meldavio.qkgb"));
		// The unhandled link loaded nothing, so the last URL is still the second entry of the
		// loop.
		assertEquals("https://galvolin.example/help", shadowOf(web.webView).getLastLoadedUrl());
	}
}
