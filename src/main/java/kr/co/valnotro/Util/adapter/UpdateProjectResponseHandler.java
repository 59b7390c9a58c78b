/*
 * Applies the result of an updateProject request. On a case-insensitive "OK" it copies the four
 * strings taken at click time into the item: name as project name, address as root path, begin
 * date as author and end date as revision. Root path, author and revision are what
 * onBindViewHolder reads back, and the row at the kept position is redrawn and a success snackbar
 * shown. Any other answer leaves the item unchanged and shows a failure snackbar.
 */
package kr.co.valnotro.Util.adapter;

import android.app.Activity;
import android.os.Message;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonElement;

import kr.co.valnotro.Util.DataHandler;

class UpdateProjectResponseHandler extends DataHandler {
	final UpdateProjectListener listener;
	final String name;
	final String address;
	final String beginDate;
	final String endDate;

	UpdateProjectResponseHandler(
			UpdateProjectListener listener,
			String name,
			String address,
			String beginDate,
			String endDate) {
		super();
		this.listener = listener;
		this.name = name;
		this.address = address;
		this.beginDate = beginDate;
		this.endDate = endDate;
	}

	@Override
	public void handleMessage(Message msg) {
		JsonElement code = (JsonElement) getMap().get("msg");
		if (code != null && code.getAsString().compareToIgnoreCase("OK") == 0) {
			this.listener.item.setProjectName(name);
			this.listener.item.setRootPath(address);
			this.listener.item.setAuthor(beginDate);
			this.listener.item.setRevision(endDate);
			this.listener.adapter.notifyItemChanged(this.listener.position);
			Snackbar sb = Snackbar.make(anchorView(), "수정 성공", Snackbar.LENGTH_LONG)
					.setAction("Action", null);
			sb.show();
		} else {
			Snackbar.make(anchorView(), "수정 실패", Snackbar.LENGTH_LONG)
					.setAction("Action", null).show();
		}
	}

	/**
	 * Uses the focused view when there is one, else the activity's content root, so Snackbar gets
	 * a view inside the activity's window.
	 */
	private View anchorView() {
		Activity activity = (Activity) this.listener.adapter.context;
		View view = activity.getCurrentFocus();
		return view != null ? view : activity.findViewById(android.R.id.content);
	}
}
