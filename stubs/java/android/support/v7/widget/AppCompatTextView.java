// Stand-in for the support library's android.support.v7.widget.AppCompatTextView, which
// Droppy 0.6.0's DroppyMenuItemTitleView extends (the support library is not on the class path).
// Scope: the (Context, AttributeSet, int) constructor Droppy calls, over AndroidX's class.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Lacks the support class's one- and two-argument constructors.
 */
public class AppCompatTextView extends androidx.appcompat.widget.AppCompatTextView {
    public AppCompatTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
