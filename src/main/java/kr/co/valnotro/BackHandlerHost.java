package kr.co.valnotro;

import kr.co.valnotro.filelist.ActionCallback;

/**
 * The activity that hosts the list fragments. A fragment registers the action that handles the
 * back key while it is showing (null hands back to the activity).
 */
public interface BackHandlerHost {
    void onResult(ActionCallback callback);
}
