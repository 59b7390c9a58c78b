/*
 * An EditText that clears IME_FLAG_NO_ENTER_ACTION after the superclass has filled in the editor
 * info, so the keyboard shows the configured action key even for multi-line input, for which
 * TextView sets that flag itself.
 */
package kr.co.valnotro.Util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.appcompat.widget.AppCompatEditText;

public class EditTextEx extends AppCompatEditText {
    public EditTextEx(Context context) {
        super(context);
    }

    public EditTextEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTextEx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo editorInfo) {
        InputConnection connection = super.onCreateInputConnection(editorInfo);

        // 키보드에 액션 버튼이 표시되도록 IME_FLAG_NO_ENTER_ACTION 제거
        editorInfo.imeOptions &= ~EditorInfo.IME_FLAG_NO_ENTER_ACTION;

        return connection;
    }
}
