/*
 * Connects a navigation drawer to an activity. The controller registers itself as the drawer
 * listener and the menu listener, forwards menu selections to the supplied listener, and adds a
 * toolbar toggle when a toolbar is given. Each time the drawer opens, it hides the keyboard and
 * refreshes the header with the stored user id, name, login line and profile image. It also checks
 * the menu entry that matches MainActivity's current fragment. The visibility of the inquiry and
 * site entries is decided once in the constructor.
 */
package kr.co.valnotro.Util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.navigation.NavigationView;

import java.text.SimpleDateFormat;

import kr.co.valnotro.MainActivity;
import kr.co.valnotro.R;
import kr.co.valnotro.ViewerHelper;
import kr.co.valnotro.config.FeatureFlags;
import kr.co.valnotro.filelist.FolderBrowserFragment;
import kr.co.valnotro.filelist.FolderFragment;
import kr.co.valnotro.filelist.InquiryFragment;
import kr.co.valnotro.filelist.MyPageFragment;
import kr.co.valnotro.filelist.SearchFragment;
import kr.co.valnotro.filelist.SettingFragment;

public class NavDrawerController implements NavigationView.OnNavigationItemSelectedListener
                                     , DrawerLayout.DrawerListener
{
    private Activity    activity;
    private DrawerLayout drawer;
    private NavigationView navView;
    /**
     * May be null; a selection then returns false, so the menu does not mark the item as selected.
     */
    private NavigationView.OnNavigationItemSelectedListener itemListener;
    /**
     * Stays null when no toolbar was passed, which is why setToggleIndicatorEnabled checks it.
     */
    private ActionBarDrawerToggle toggle;

    public NavDrawerController(Activity activity
                             , DrawerLayout drawer
                             , NavigationView navView
                             , Toolbar toolbar
                             , NavigationView.OnNavigationItemSelectedListener itemListener)
    {
        this.activity = activity;
        this.drawer = drawer;
        this.navView = navView;
        this.itemListener = itemListener;
        // The controller itself receives drawer events so onDrawerOpened can refresh the header;
        // the toggle added below is a second, separate drawer listener.
        this.drawer.addDrawerListener(this);
        this.navView.setNavigationItemSelectedListener(this);

        MenuItem inquiry = this.navView.getMenu().findItem(R.id.nav_inquiry);
        MenuItem site = this.navView.getMenu().findItem(R.id.nav_site);
        // With HDEC enabled, the inquiry entry is hidden and the site entry is shown only when the
        // company category is 1. In every other case both keep the visibility the menu defines.
        if(FeatureFlags.isEnabled(FeatureFlags.Feature.HDEC))
        {
            inquiry.setVisible(false);
            if(ViewerHelper.getCompanyCategory(activity.getApplicationContext()) == 1)
                site.setVisible(true);
        }

        if(toolbar != null)
        {
            // The toggle animates the toolbar icon along with the drawer and opens the drawer on
            // tap; syncState matches the icon to the drawer's current state.
            toggle = new ActionBarDrawerToggle(activity, drawer, toolbar, R.string.navigation_drawer_open,R.string.navigation_drawer_close);
            drawer.addDrawerListener(toggle);
            toggle.syncState();
            // This listener only fires while the drawer indicator is disabled through
            // setToggleIndicatorEnabled(false), when the icon acts as a back button.
            toggle.setToolbarNavigationClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    if(activity != null)
                        activity.onBackPressed();
                }
            });
        }
    }


    @Override
    public boolean onNavigationItemSelected(MenuItem item)
    {
        return itemListener != null ? itemListener.onNavigationItemSelected(item) : false;
    }

    @Override
    public void onDrawerOpened(View view)
    {
        ViewerHelper.hideKeyboard(activity, view);

        // The header views are looked up and refilled on every open, so changed user data or a new
        // profile image appears without recreating the activity.
        View header = navView.getHeaderView(0);
        if(header == null)
            return;

        TextView txtName   = header.findViewById(R.id.myInfoName);
        TextView txtMail   = header.findViewById(R.id.myInfoEmail);
        TextView txtSession = header.findViewById(R.id.text_last_login);

        // The string resources serve as fallback text when no user id or name is stored.
        String account = ViewerHelper.getUserId(activity.getApplicationContext(), activity.getString(R.string.e_mail));
        txtName.setText(ViewerHelper.getUserName(activity.getApplicationContext(), activity.getString(R.string.myname)));
        txtMail.setText(account);
        // The session line appears only with HDEC enabled. It is built from the login timestamp,
        // IP and first-login flag in the Login preferences.
        if(!FeatureFlags.isEnabled(FeatureFlags.Feature.HDEC))
        {
            txtSession.setVisibility(View.GONE);
        }
        else
        {
            SharedPreferences ssPrefs = activity.getSharedPreferences("Login", Context.MODE_PRIVATE);
            // A missing timestamp defaults to 0, which formats as the start of the epoch in the
            // device time zone.
            long loginDt = ssPrefs.getLong("loginDt", 0);
            String loginIp = ssPrefs.getString("loginIp", "");
            // The pattern gives the date, an AM/PM marker and a 12-hour clock; the marker text
            // follows the default locale.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd / a hh:mm");

            // A true loginSt selects the first-login caption, otherwise the last-login caption;
            // the timestamp and IP part is the same in both.
            if(ssPrefs.getBoolean("loginSt", false))
                txtSession.setText(activity.getString(R.string.msg_first_login) + " : " + formatter.format(loginDt)
                                   + " / " + loginIp);
            else
                txtSession.setText(activity.getString(R.string.msg_last_login) + " : " + formatter.format(loginDt)
                        + " / " + loginIp);
        }

        // 프로필 사진 다운로드
        ImageView imgProfile = header.findViewById(R.id.myInfoPicture);
        // profile_image is the local file path that ProfileImageDownloader stores after a
        // successful download.
        SharedPreferences pref = activity.getSharedPreferences("setting", Context.MODE_PRIVATE);
        String strPaPicUrl = pref.getString("profile_image", "");

        Drawable pdrawable = ResourcesCompat.getDrawable(activity.getResources(),R.drawable.project_profile,null);
        // thumbnail(0.1f) first shows a tenth-size version while the full image loads; the circle
        // crop has the default profile drawable as its placeholder.
        Glide.with(activity.getApplicationContext())
                .load(strPaPicUrl)
                .thumbnail(0.1f)
                .apply(RequestOptions.circleCropTransform().placeholder(pdrawable))
                .into(imgProfile);

        // Only MainActivity exposes its current fragment. The checks run in order, so the first
        // matching type wins, and any other fragment leaves the checked item unchanged.
        if(activity instanceof MainActivity)
        {
            Fragment curFragment = ((MainActivity)activity).getCurrentFragment();
            if(curFragment instanceof FolderBrowserFragment)
                setCheckedItem(R.id.nav_public);
            else if(curFragment instanceof FolderFragment)
                setCheckedItem(R.id.nav_private);
            else if(curFragment instanceof SearchFragment)
                setCheckedItem(R.id.nav_search);
            else if(curFragment instanceof MyPageFragment)
                setCheckedItem(R.id.nav_mypage);
            else if(curFragment instanceof SettingFragment)
                setCheckedItem(R.id.nav_setting);
            else if(curFragment instanceof InquiryFragment)
                setCheckedItem(R.id.nav_inquiry);
        }
    }

    /**
     * Closing, sliding and state changes need nothing here; the toggle registered as a separate
     * listener animates the icon.
     */
    @Override
    public void onDrawerClosed(View view)
    {

    }

    @Override
    public void onDrawerStateChanged(int i)
    {

    }

    @Override
    public void onDrawerSlide(View view, float v)
    {

    }

    public void closeDrawer(int drawerGravity)
    {
        drawer.closeDrawer(drawerGravity);
    }

    /**
     * Reports the fully open state from isDrawerOpen, not partial visibility during a slide.
     */
    public boolean isDrawerVisible(int drawerGravity)
    {
        return drawer.isDrawerOpen(drawerGravity);
    }

    public void setCheckedItem(int id)
    {
        navView.setCheckedItem(id);
    }

    /**
     * Passing false replaces the drawer icon with the toolbar's navigation icon, whose clicks go
     * to the back-press listener set in the constructor.
     */
    public void setToggleIndicatorEnabled(boolean enable)
    {
        if(toggle != null)
            toggle.setDrawerIndicatorEnabled(enable);
    }
}
