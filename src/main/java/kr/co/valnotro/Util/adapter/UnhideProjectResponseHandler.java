/*
 * Reacts to the server's answer to an unhide request. A case-insensitive "OK" clears the item's
 * locked flag, redraws the row at the position kept by UnhideProjectListener and shows a long
 * snackbar. Any other answer, or a missing status, shows a failure snackbar. The adapter's context
 * must be an Activity, since the anchor is looked up through it.
 */
package kr.co.valnotro.Util.adapter;

import android.app.Activity;
import android.os.Message;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonElement;

import kr.co.valnotro.Util.DataHandler;

class UnhideProjectResponseHandler extends DataHandler {
	final UnhideProjectListener listener;

	UnhideProjectResponseHandler(UnhideProjectListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public void handleMessage(Message msg) {
		JsonElement code = (JsonElement) getMap().get("msg");
		if (code != null && code.getAsString().compareToIgnoreCase("OK") == 0) {
			this.listener.item.setLocked(false);
			this.listener.adapter.notifyItemChanged(this.listener.position);
			// The snackbar is anchored to the focused view in the host activity, or its content view when nothing has focus.
			Snackbar.make(anchorView(), "숨김 해제", Snackbar.LENGTH_LONG)
					.setAction("Action", null).show();
		} else {
			Snackbar.make(anchorView(), "숨김 해제 실패", Snackbar.LENGTH_LONG)
					.setAction("Action", null).show();
		}
	}

	private View anchorView() {
		Activity activity = (Activity) this.listener.adapter.context;
		View view = activity.getCurrentFocus();
		return view != null ? view : activity.findViewById(android.R.id.content);
	}
}
