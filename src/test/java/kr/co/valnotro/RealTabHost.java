package kr.co.valnotro;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Host side: lets TabHost run its own code. Robolectric's default TabHost shadow adds the tab indicators to the
 * host itself instead of its TabWidget and never shows or hides a tab's content, which the search screen's tabs
 * need (registered in robolectric.properties).
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {
    /** Its tab specs too: the default shadow keeps their indicator and content to itself. */
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
