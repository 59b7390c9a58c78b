/*
 * Delivers an ActionCallback result to a listener through one callback method.
 */
package kr.co.valnotro;

import kr.co.valnotro.filelist.ActionCallback;

public interface ActionCallbackListener
{
    void onResult(ActionCallback actionCallback);
}
