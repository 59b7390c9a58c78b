/*
 * Builds the settings screen. The notification, cache removal, license, privacy and version
 * buttons are wired once in onCreateView, while the wifi and fingerprint switches are loaded from
 * the "setting" SharedPreferences and bound in onResume, after the view exists. Both switches
 * write their state back to that store through saveWifiSetting and saveFingerprintSetting, which
 * FingerprintSwitchListener and the enrollment prompt listeners also call. Cache removal deletes
 * database-listed files and several app folders, then recomputes the usage text.
 */
package kr.co.valnotro.filelist;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kr.co.valnotro.OpenSourceLicenseActivity;
import kr.co.valnotro.PersonalInformationActivity;
import kr.co.valnotro.R;
import kr.co.valnotro.SettingNotificationActivity;
import kr.co.valnotro.Util.ActionDialog;
import kr.co.valnotro.Util.FingerprintChecker;
import kr.co.valnotro.Util.ValnotroDatabase;
import kr.co.valnotro.VersionInformationActivity;
import kr.co.valnotro.ViewerHelper;
import kr.co.valnotro.config.FeatureFlags;

public class SettingFragment extends BaseFragment
{
    @Override
    protected int getPrimaryColor()
    {
        return Color.parseColor("#76C9CE");
    }

    @Override
    protected String getTitle()
    {
        return getString(R.string.title_setting);
    }

    /**
     * Reads the checked state from the switch inside v, so v must be the fragment's root view.
     * commit writes synchronously, and getContext must be non-null.
     */
    void saveWifiSetting(View v)
    {
        Switch wifi_switch = v.findViewById(R.id.switch_Wifi);
        SharedPreferences.Editor editor = getContext().getSharedPreferences("setting", Context.MODE_PRIVATE).edit();
        editor.putBoolean("wifi", wifi_switch.isChecked());
        editor.commit();
    }

    /**
     * Same pattern as saveWifiSetting for the fingerprint key; callers pass the root view so the
     * switch lookup succeeds.
     */
    void saveFingerprintSetting(View v)
    {
        Switch fingerprint_switch = v.findViewById(R.id.switch_fingerprint);
        SharedPreferences.Editor editor = getContext().getSharedPreferences("setting", Context.MODE_PRIVATE).edit();
        editor.putBoolean("fingerprint", fingerprint_switch.isChecked());
        editor.commit();
    }

    /**
     * Recursively deletes the contents of path; a missing path does nothing. Deleting the
     * directory itself is retried after each child and only succeeds once the directory is empty.
     * A directory that was empty from the start is left in place because the loop never runs.
     */
    private void deleteDirectory(String path)
    {
        File f = new File(path);

        File files[] = f.listFiles();

        if (f.exists())
        {
            for (File file : files)
            {
                if (file.isDirectory())
                {
                    deleteDirectory(file.getAbsolutePath());
                }
                else
                {
                    file.delete();
                }

                f.delete();
            }
        }
    }

    /**
     * Adds the cache and files directory sizes, each converted by ViewerHelper.toMegabytes, and
     * shows one decimal: 12.34 plus 5.0 shows as 17.3 followed by the use_storage text.
     */
    private void showStorageUsage(final View v)
    {
        double cacheSize = ViewerHelper.toMegabytes(ViewerHelper.getDirectorySize(getContext().getCacheDir().getAbsolutePath()));
        double fileSize = ViewerHelper.toMegabytes(ViewerHelper.getDirectorySize(getContext().getFilesDir().getAbsolutePath()));
        double usage = cacheSize + fileSize;

        TextView tv = v.findViewById(R.id.text_internal_storage);
        tv.setText(String.format("%.1f " + getResources().getString(R.string.use_storage), usage));
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        final View view = inflater.inflate(R.layout.fragment_setting, container, false);
        LinearLayout fingerprint_setting = view.findViewById(R.id.fingerprint_setting);

        // The fingerprint row is shown only when the SKEC feature is enabled. The switch inside it
        // is still bound in onResume.
        if (!FeatureFlags.isEnabled(FeatureFlags.Feature.SKEC))
        {
            fingerprint_setting.setVisibility(View.GONE);
        }

        final View btn_on_off = view.findViewById(R.id.btn_notification);
        btn_on_off.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Without a network the notification settings screen is not opened; a snackbar
                // anchored to the button explains why.
                if (!ViewerHelper.isNetworkAvailable(getContext(), false))
                {
                    // Duration 0 is Snackbar.LENGTH_LONG.
                    Snackbar.make(btn_on_off, getResources().getString(R.string.msg_ck_network), 0).show();
                    return;
                }

                Intent intent = new Intent(getContext(), SettingNotificationActivity.class);
                startActivity(intent);
            }
        });

        // Usage is computed once here at creation and again after each removal.
        showStorageUsage(view);

        View btn_remove = view.findViewById(R.id.btn_remove);
        btn_remove.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // DB에 기록된 파일 삭제
                ValnotroDatabase db = ValnotroDatabase.getInstance(getContext(),null);
                // Files recorded in the database are deleted first, by path. A file that is
                // already gone makes delete return false, and the loop continues.
                List<String> filePaths = db.getAllFilePaths(getContext());
                for(String filePath : filePaths){
                    File cacheFile = new File(filePath);
                    cacheFile.delete();
                }
                // CAD 폴더 삭제
                deleteDirectory(getContext().getFilesDir().getAbsolutePath() + "/cad");

                // 히스토리컬 라이브러리 폴더 삭제
                ViewerHelper.deleteDirectory(ViewerHelper.getHistoricalLibraryDir(getContext()), false);
                // 공유 폴더 삭제
                ViewerHelper.deleteDirectory(ViewerHelper.getSharePointDir(getContext(), true), false);

                // 캐시 폴더 전체 삭제
                ViewerHelper.deleteDirectory(getContext().getCacheDir().getAbsolutePath(), true);

                // 다운로드 기록 모두 제거
                ValnotroDatabase.getInstance(getContext(), null).clearCheckDownload();

                //삭제 후 스토리지 사용할당 업데이트
                showStorageUsage(view);
            }
        });

        //오픈소스 라이선스
        View btn_opensource = view.findViewById(R.id.btn_open_source_license);
        // This button and the two below only start their activities and, unlike the notification
        // button, skip the network check.
        btn_opensource.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent intent = new Intent(getContext(), OpenSourceLicenseActivity.class);
                startActivity(intent);
            }
        });

        //개인정보취급방침
        View btn_information = view.findViewById(R.id.btn_personal_information);
        btn_information.setOnClickListener(new View.OnClickListener()
        {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getContext(), PersonalInformationActivity.class);
                        startActivity(intent);
                    }
                });

        //버전정보
        View btn_version = view.findViewById(R.id.btn_version_information);
        btn_version.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent intent = new Intent(getContext(), VersionInformationActivity.class);
                startActivity(intent);
            }
        });

        return view;
    }

    /**
     * Tells the user why fingerprint cannot be turned on. Does nothing when getContext() is null or the
     * status is OK. Any status not handled below keeps the msg_unable_fingerprint text.
     */
    final void showFingerprintError(FingerprintChecker.FingerprintStatus status)
    {
        if (getContext() == null) return;

        if (status == FingerprintChecker.FingerprintStatus.OK) return;

        String message = getResources().getString(R.string.msg_unable_fingerprint);

        if (status == FingerprintChecker.FingerprintStatus.NOT_HAVE_HARDWARE)
        {
            message = getResources().getString(R.string.msg_unable_fingerprint);
        }
        else if (status == FingerprintChecker.FingerprintStatus.NOT_HAVE_FINGERPRINT)
        {
            message = getResources().getString(R.string.msg_not_found_fingerprint);
        }

        ActionDialog dialog = new ActionDialog();
        // Passing null for the cancel label leaves the error dialog with only a confirm button.
        dialog.show(getActivity(), getResources().getString(R.string.msg_failed_register_fingerprint), message, null, getResources().getString(R.string.confirm), null);
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Nothing is bound when getContext() returns null.
        if (getContext() == null) return;

        // getView is non-null here because onCreateView always returns the inflated layout.
        final View view = getView();

        SharedPreferences sp = getContext().getSharedPreferences("setting", Context.MODE_PRIVATE);
        final Switch wifi_switch = view.findViewById(R.id.switch_Wifi);
        final Switch fingerprint_switch = view.findViewById(R.id.switch_fingerprint);

        // Defaults when nothing is stored yet: wifi on, fingerprint off.
        boolean wifiOnOff = sp.getBoolean("wifi", true);
        boolean fingerprintOnOff = sp.getBoolean("fingerprint", false);

        wifi_switch.setChecked(wifiOnOff);

        // A fresh FingerprintChecker is queried on each resume, so the status can differ after
        // returning from FingerPrintSettingActivity.
        FingerprintChecker.FingerprintStatus status = new FingerprintChecker().getFingerprintStatus(getContext());
        // Any status other than OK clears fingerprint_enable, so the switch is shown off and the
        // listener below captures false.
        if (status != FingerprintChecker.FingerprintStatus.OK)
        {
            //지문설정비활성화 상태를 초기화.
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("fingerprint_enable", false);
            editor.commit();
        }

        // The stored fingerprint choice is shown only while fingerprint_enable is true; otherwise
        // the switch is forced off, and this line itself writes nothing.
        boolean fingerprintEnable = sp.getBoolean("fingerprint_enable", false);
        if (fingerprintEnable){
            fingerprint_switch.setChecked(fingerprintOnOff);
        } else {
            fingerprint_switch.setChecked(false);
        }

        // Listeners are attached after the switches are set, so on the first resume the initial
        // values trigger no save or dialog. On later resumes the listeners from the previous call
        // are still attached when setChecked runs, and a call that changes a switch's state fires
        // them.
        wifi_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked)
            {
                // Turning wifi off shows the data-use warning but still saves; the dialog has only
                // a confirm button.
                if (checked == false)
                {
                    ActionDialog dialog = new ActionDialog();
                    dialog.show(getActivity(), getResources().getString(R.string.data_use_warning), getResources().getString(R.string.msg_data_warning), null, getResources().getString(R.string.confirm), null);
                }

                saveWifiSetting(view);
            }
        });

        // fingerprintEnable is captured here. A later change to fingerprint_enable is seen only
        // when onResume runs again.
        fingerprint_switch.setOnCheckedChangeListener(
            new FingerprintSwitchListener(this, fingerprintEnable, view, fingerprint_switch)
        );
    }
}
