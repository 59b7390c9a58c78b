/*
 * Sends the values now in a project row's edit fields as an updateProject request when its save
 * button is clicked. The item's label identifies the project as jtId and the name is always sent,
 * while address and the two dates are left out when blank. The same four strings go to
 * UpdateProjectResponseHandler, which applies them to the item only on success.
 */
package kr.co.valnotro.Util.adapter;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

import kr.co.valnotro.Util.HttpReconnector;
import kr.co.valnotro.Util.ViewItem.ProjectItem;

class UpdateProjectListener implements View.OnClickListener {
	final MyPageAdapter adapter;
	final MyPageAdapter.ProjectViewHolder holder;
	final ProjectItem item;
	final int position;

	UpdateProjectListener(MyPageAdapter adapter, MyPageAdapter.ProjectViewHolder holder, ProjectItem item, int position) {
		this.adapter = adapter;
		this.holder = holder;
		this.item = item;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		String name = this.holder.projectName.getText().toString();
		String address = this.holder.address.getText().toString();
		String beginDate = this.holder.beginDate.getText().toString();
		String endDate = this.holder.endDate.getText().toString();
		Map<String, Object> map = new HashMap<>();
		map.put("url", "updateProject");
		map.put("jtId", this.item.getLabel());
		map.put("jtNm", name);
		if (!address.equals("")) {
			map.put("jtAd", address);
		}
		if (!beginDate.equals("")) {
			map.put("jtSd", beginDate);
		}
		if (!endDate.equals("")) {
			map.put("jtEd", endDate);
		}
		new HttpReconnector(this.adapter.context, map, new UpdateProjectResponseHandler(this, name, address, beginDate, endDate)).execute();
	}
}
