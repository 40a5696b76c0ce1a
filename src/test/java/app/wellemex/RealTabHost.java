/*
 * Extends ShadowViewGroup so that the view-group shadow still applies while Robolectric's TabHost
 * shadow is replaced, and the nested empty class does the same for TabSpec.
 */
package app.wellemex;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own shadows of TabHost and TabSpec keep the tabs in a list of their own, out of the
 * TabWidget the activity reads; these take their places with no methods of their own, so the real
 * TabHost runs, as on a phone. Named in robolectric.properties.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {
	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}
}
