/*
 * Handles a click on a project row's unhide button by sending an updateProjectUser request with
 * the item's label as juJid and an empty juHd. It passes itself to UnhideProjectResponseHandler,
 * which reads the adapter, item and position back from it.
 */
package kr.co.valnotro.Util.adapter;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

import kr.co.valnotro.Util.HttpReconnector;
import kr.co.valnotro.Util.ViewItem.ProjectItem;

class UnhideProjectListener implements View.OnClickListener {
	final MyPageAdapter adapter;
	final ProjectItem item;
	final int position;

	UnhideProjectListener(MyPageAdapter adapter, ProjectItem item, int position) {
		this.adapter = adapter;
		this.item = item;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Map<String, Object> map = new HashMap<>();
		map.put("url", "updateProjectUser");
		map.put("juJid", this.item.getLabel());
		map.put("juHd", "");
		new HttpReconnector(this.adapter.context, map, new UnhideProjectResponseHandler(this)).execute();
	}
}
