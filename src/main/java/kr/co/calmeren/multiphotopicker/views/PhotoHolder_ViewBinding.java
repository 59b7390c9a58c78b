/*
 * Wires PhotoHolder's three view fields to the views inside the item layout and clears them again
 * on unbind.
 */
package kr.co.calmeren.multiphotopicker.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import kr.co.calmeren.multiphotopicker.R;

public class PhotoHolder_ViewBinding implements Unbinder
{
    private PhotoHolder target;

    @UiThread
    public PhotoHolder_ViewBinding(PhotoHolder target, View source)
    {
        this.target = target;

        // Each lookup requires the id to exist in source with the given type; the quoted field
        // name is used in the error when it does not.
        target.photoView = Utils.findRequiredViewAsType(source, R.id.photo, "field 'photoView'", ImageView.class);
        target.square = Utils.findRequiredViewAsType(source, R.id.square, "field 'square'", ImageView.class);
        target.orderText = Utils.findRequiredViewAsType(source, R.id.order_text, "field 'orderText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        PhotoHolder target = this.target;
        // A second unbind fails here because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.photoView = null;
        target.square = null;
        target.orderText = null;
    }
}
