/*
 * Wraps a row view with no bound fields and no click handling of its own.
 */
package kr.co.valnotro.Util.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class PlainViewHolder extends RecyclerView.ViewHolder {
    public PlainViewHolder(View view) {
        super(view);
    }
}
