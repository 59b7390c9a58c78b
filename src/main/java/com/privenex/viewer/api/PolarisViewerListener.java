package com.privenex.viewer.api;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import java.util.List;

/** What the viewer tells its host. */
public interface PolarisViewerListener {
	void onNeedPassword(int nCount);
	void onNeedOpenConfirmation(int nReason);
	void onLoadComplete();
	void onLoadFail(int nReason);
	void onPageMove(int nPage, int nTotalPage);
	void onTextSelected(String text, Rect rect);
	void onThumbnail(int nPage, Bitmap bitmap);
	void onVideoClipTouched(String url, Rect rect);
	void onMemoTouched(String text, String action, String actionType);
	void onDrawingToolsChanged(Bundle options);
	void onSaveDocumentComplete(int errorCode, byte[] bytes);
	void onTotalLoadComplete();
	void onSearchResult(int result);
	void onLicenseCheckFail(int result, int errorCode);
	void onExportPDFComplete(int errorCode, byte[] bytes);
	void onCloseDocument();
	void onDocumentModified();
	void onHyperLinkTouched(String link);
	void onSheetAutoFilterTouched(List<String> selectValues, List<Boolean> orderSort);
	void onMoreMenuSelected(int menuid);
	void onTerminate();
	/** True when the host handled the button itself. */
	boolean onUiButtonTouched(View view, int nButtonType);
}
