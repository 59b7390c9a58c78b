// Stand-in for the Kakao SDK's ResponseCallback (Kakao sharing can't be reached here).
// Scope: the two callbacks the app implements.
package com.kakao.network.callback;

import com.kakao.network.ErrorResult;

public abstract class ResponseCallback<T> {
    public abstract void onFailure(ErrorResult errorResult);

    public abstract void onSuccess(T result);
}
