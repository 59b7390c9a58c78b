/*
 * Base screen for the file-list fragments: each subclass supplies a title and may override
 * getPrimaryColor, and onResume pushes both into the host activity by setting the shared title
 * view and tinting the support action bar. It also offers a simple indeterminate progress dialog
 * through the showProgress and hideProgress pair.
 */
package kr.co.valnotro.filelist;

import android.app.ProgressDialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import kr.co.valnotro.R;
import kr.co.valnotro.Util.ErrorLogger;

public abstract class BaseFragment extends Fragment {
    private ProgressDialog progressDialog;

    protected int getPrimaryColor() {
        return getResources().getColor(R.color.colorPrimary);
    }

    protected int getWhiteColor() {
        return getResources().getColor(R.color.white);
    }

    /**
     * Each call builds a new dialog and overwrites the field, so hideProgress can only reach the
     * most recent one; pair every showProgress with a hideProgress before showing again.
     */
    public void showProgress() {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.setIndeterminate(true);
        progressDialog.show();
    }

    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Any failure here, such as a host that is not an AppCompatActivity or has no support action
     * bar, is logged and swallowed, so the screen still resumes with the old bar colour.
     */
    protected void applyActionBarColor() {
        try {
            AppCompatActivity activity = (AppCompatActivity) getActivity();
            activity.getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getPrimaryColor()));
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
    }

    /**
     * Runs on every resume so that switching between fragments in the same activity always
     * restores this fragment's title and colour. The host layout must contain text_title, and its
     * click listener is cleared so a handler set by another screen does not stay active here.
     */
    @Override
    public void onResume() {
        super.onResume();

        // 제목 변경
        ((TextView)getActivity().findViewById(R.id.text_title)).setText(getTitle());
        getActivity().findViewById(R.id.text_title).setVisibility(View.VISIBLE);
        getActivity().findViewById(R.id.text_title).setOnClickListener(null);

        applyActionBarColor();
    }

    protected abstract String getTitle();
}
