/*
 * Runs the main screen: a navigation drawer and one content container that holds one fragment at a
 * time. onCreate prepares drawing settings, the version check, the toolbar and drawer, and then
 * builds the public document list as the home screen from the launch intent's extras. Those extras
 * can open a document, show a notice, switch to settings, prompt for sync or show a login toast.
 * Drawer choices go through navigateTo and replaceFragment, which also clears the registered back
 * handler and refreshes the overflow icon. The back key is resolved in a fixed order: drawer,
 * registered handler, back stack, the list's own handling, and finally a reset to the public list.
 */
package kr.co.valnotro;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.github.zenrino.subsamplingscaleimagedrawview.geometry.DrawViewFactory;
import com.github.zenrino.subsamplingscaleimagedrawview.geometry.SharedPreferencesDrawSettings;
import com.github.zenrino.subsamplingscaleimagedrawview.listener.UserInfoProvider;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.SimpleDateFormat;
import java.util.Locale;

import kr.co.valnotro.Util.ActionDialog;
import kr.co.valnotro.Util.DoubleBackExit;
import kr.co.valnotro.Util.ErrorLogger;
import kr.co.valnotro.Util.FileCrypto;
import kr.co.valnotro.Util.NavDrawerController;
import kr.co.valnotro.Util.ValnotroDatabase;
import kr.co.valnotro.Util.SyncUtil;
import kr.co.valnotro.Viewer.CadViewerActivity;
import kr.co.valnotro.config.FeatureFlags;
import kr.co.valnotro.filelist.ActionCallback;
import kr.co.valnotro.filelist.BaseFragment;
import kr.co.valnotro.filelist.FileListFragment;
import kr.co.valnotro.filelist.FolderBrowserFragment;
import kr.co.valnotro.filelist.FolderFragment;
import kr.co.valnotro.filelist.InquiryFragment;
import kr.co.valnotro.filelist.MyPageFragment;
import kr.co.valnotro.filelist.NotificationFragment;
import kr.co.valnotro.filelist.SearchFragment;
import kr.co.valnotro.filelist.SettingFragment;

public class MainActivity extends AppCompatActivity
    implements BackHandlerHost, NavigationView.OnNavigationItemSelectedListener, UserInfoProvider,
    FileListFragment.ListHost, SelectionHost {

  private FirebaseAnalytics analytics;

  private NavDrawerController drawerHelper;
  /**
   * Holds the handler that takes the back key before any other handling except the open drawer. It
   * is set through onResult or setSelectionFragment, and every replaceFragment call clears it by
   * passing null.
   */
  private ActionCallback backHandler;
  /**
   * Used only when the public list is at its root folder, so that the back key there goes through
   * this helper instead of closing the activity directly.
   */
  private final DoubleBackExit exitHelper = new DoubleBackExit(this);
  /**
   * Read from the "camera" extra in setupHomeFragment and passed to the home list. While it is
   * true, showSyncDialog returns without showing anything.
   */
  private boolean cameraEnabled = false;
  /**
   * setupHomeFragment sets this for a "UL" notification whose site code matches the login code.
   * onCreate reads it afterwards, so setupHomeFragment must run first. When the activity is
   * restored, setupHomeFragment is skipped and this stays false.
   */
  private boolean openNewDrawingInfo = false;

  @Override
  protected void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);

    android.view.Window window = getWindow();
    window.setWindowAnimations(android.R.style.Animation_Toast);

    getApplicationContext().setTheme(R.style.AppTheme);

    // The viewer SDK is initialised only when one of these two feature flags is on.
    if (FeatureFlags.isEnabled(FeatureFlags.Feature.SKEC)
        || FeatureFlags.isEnabled(FeatureFlags.Feature.HDEC)) {
      CadViewerActivity.initBrivaToSDK(getApplicationContext());
    }

    SharedPreferencesDrawSettings.init(this.getApplicationContext());
    // This activity implements UserInfoProvider. getAuthor returns the session id from
    // ViewerHelper, and getUserName falls back to the "myname" string.
    DrawViewFactory.getInstance().setToolHandler(this);

    analytics = FirebaseAnalytics.getInstance(this);
    // The version check runs only when the network is available and checking is enabled. Its
    // callback ignores the returned data and saves version info with a null argument.
    if (ViewerHelper.isNetworkAvailable(getApplicationContext(), false)) {
      if (VersionChecker.checkEnabled) {
        VersionChecker.fetchAndCheck(this, new kr.co.valnotro.Util.ResultCallback() {
          @Override
          public void onResult(Intent data) {
            VersionChecker.saveVersionInfo(getApplicationContext(), null);
          }
        });
      }
    }

    Toolbar toolbar = findViewById(R.id.toolbar);
    toolbar.setTitleTextColor(Color.parseColor("#ff0000"));

    setSupportActionBar(toolbar);
    // The toolbar starts with the normal overflow icon. refreshLoginState may switch it to the
    // warning icon once its check returns.
    updateOverflowIcon(false);
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    DrawerLayout drawer = findViewById(R.id.drawer_layout);
    NavigationView navigationView = findViewById(R.id.nav_view);
    drawerHelper = new NavDrawerController(this, drawer, navigationView, toolbar, this);

    // On recreation the fragment manager restores the previous content fragment. Building the home
    // list only on a fresh start keeps that restored fragment from being replaced.
    if (savedInstanceState == null) {
      setupHomeFragment();
    }
    // This check runs even on recreation, so a "fragment" extra equal to "setting" sends the
    // activity to settings over whatever is showing.
    if (isSettingRequested()) {
      navigateTo(R.id.nav_setting);
      navigationView.setCheckedItem(R.id.nav_setting);
    }

    Intent intent = getIntent();
    // The sync check is skipped when a new-drawing screen is about to open. Removing the extra
    // keeps later reads of this intent in this instance from starting the check again. The check's
    // boolean result goes to checkSyncOnLogin.
    if (intent.getBooleanExtra("LOGIN_SHOW_SYNC", false) && openNewDrawingInfo == false) {
      intent.removeExtra("LOGIN_SHOW_SYNC");
      SyncUtil.checkUpdateStatus(getApplicationContext(), true, result -> checkSyncOnLogin(result));
    }

    // The flag is reset right after launch so later code in this instance sees it as false.
    if (openNewDrawingInfo) {
      startActivity(new Intent(getApplicationContext(), NewDrawingInfoActivity.class));
      openNewDrawingInfo = false;
    }

    // 로그인 알림 팝업
    if (FeatureFlags.isEnabled(FeatureFlags.Feature.HDEC)) {
      // Shows one toast per login record. loginAc marks a login not yet announced, and loginSt
      // picks the first-login message over the last-login one. loginDt is a millisecond timestamp
      // that defaults to 0, and loginIp defaults to empty. loginAc is written back as false so the
      // toast is not shown again until something sets it again.
      SharedPreferences preferences = getSharedPreferences("Login", Activity.MODE_PRIVATE);
      SharedPreferences.Editor editor = preferences.edit();
      long timeLong = preferences.getLong("loginDt", 0);
      String address = preferences.getString("loginIp", "");

      SimpleDateFormat simpleDateFormat = new SimpleDateFormat( "yyyy.MM.dd / a hh:mm", Locale.getDefault());
      boolean first = preferences.getBoolean("loginSt", false);
      boolean login = preferences.getBoolean("loginAc", false);
      if (first && login) {
        String msg = getString(R.string.msg_first_login) + " : " + simpleDateFormat.format(timeLong) + " / " + address;
        Toast.makeText(MainActivity.this, msg, Toast.LENGTH_SHORT).show();
      } else if (!first && login) {
        Toast.makeText(MainActivity.this, getString(R.string.msg_last_login) + " : " + simpleDateFormat.format(timeLong) + " / " + address, Toast.LENGTH_SHORT).show();
      }
      editor.putBoolean("loginAc", false);
      editor.apply();
    }
  }


  /**
   * The match ignores case, so "Setting" and "SETTING" both return true. A missing extra returns
   * false.
   */
  private boolean isSettingRequested() {
    String frag = getIntent().getStringExtra("fragment");
    return frag != null && frag.compareToIgnoreCase("setting") == 0;
  }

  /**
   * A missing "result" extra counts as false, which gives the normal icon. A true value gives the
   * warning icon.
   */
  private void handleLoginResult(Intent data) {
    final boolean result = data.getBooleanExtra("result", false);
    if(result) {
      updateOverflowIcon(true);
    } else {
      updateOverflowIcon(false);
    }
  }

  /**
   * Builds the public root list as the home screen and applies the launch extras to it. openCode
   * is compared with the login code ignoring case. On a mismatch a site dialog is shown and the
   * document and notification extras are ignored. On a match, openDocument takes precedence over
   * typeNotification.
   */
  private void setupHomeFragment() {
    String openDocument = getIntent().getStringExtra("openDocument");
    String openCode = getIntent().getStringExtra("openCode");
    String openMode = getIntent().getStringExtra("openMode");
    String typeNotification = getIntent().getStringExtra("typeNotification");

    drawerHelper.setCheckedItem(R.id.nav_public);
    FolderBrowserFragment fragment = new FolderBrowserFragment();
    fragment.clearFolderHistory();
    // The first argument selects the public root. refreshFragmentState passes false here for the
    // private list.
    String rootId = ValnotroDatabase.getInstance(getApplicationContext(), null).getRootFolderId(true, false);
    fragment.setFolderId(rootId);
    fragment.setTempFolder(false);
    fragment.setSharePoint(false);
    String title = getResources().getString(R.string.title_public_document);
    fragment.setTitle(title);

   if (openCode != null) {
        if (ViewerHelper.getLoginCode(getApplicationContext()).compareToIgnoreCase(openCode) != 0) {
          ActionDialog dialog = new ActionDialog();
          dialog.show(MainActivity.this, getResources().getString(R.string.notification),
              "[" + openCode + "] " + getResources().getString(R.string.msg_other_site),
              getResources().getString(R.string.msg_change_site),
              getResources().getString(R.string.confirm), null);
        } else if (openDocument != null) {
          Bundle args = new Bundle();
          args.putString("idDocument", openDocument);
          // Share markup is shown only when openMode is exactly "1". For example, "01" or a null
          // openMode give false.
          args.putBoolean("showShareMarkup", openMode != null && openMode.compareTo("1") == 0);
          fragment.setArguments(args);
        } else if (typeNotification != null) {
          // Each notice type starts NoticeActivity with the same idNotification value under a
          // different key: "BD" uses idBoard, "MU" uses idMarkup and "NT" uses idNotice. Any other
          // type starts nothing here.
          if (typeNotification.compareTo("BD") == 0) {
            Intent i = new Intent(getApplicationContext(), NoticeActivity.class);
            i.putExtra("idBoard", getIntent().getStringExtra("idNotification"));
            startActivity(i);
          } else if (typeNotification.compareTo("MU") == 0) {
            Intent i = new Intent(getApplicationContext(), NoticeActivity.class);
            i.putExtra("idMarkup", getIntent().getStringExtra("idNotification"));
            startActivity(i);
          } else if (typeNotification.compareTo("NT") == 0) {
            Intent i = new Intent(getApplicationContext(), NoticeActivity.class);
            i.putExtra("idNotice", getIntent().getStringExtra("idNotification"));
            startActivity(i);
          }
        }
    }

    // This check sits outside the chain above, so a "UL" notification with a matching code sets
    // the flag even when openDocument is also present.
    if (typeNotification != null && typeNotification.compareTo("UL") == 0){              // login 코드와 동일할경우
        if (openCode != null && ViewerHelper.getLoginCode(getApplicationContext()).compareToIgnoreCase(openCode) == 0) {
          openNewDrawingInfo = true;
        }
    }

    replaceFragment(fragment, false);
    cameraEnabled = getIntent().getBooleanExtra("camera", false);
    // The camera flag is stored on the activity as well, so later sync prompts are suppressed for
    // the same launch.
    fragment.setCameraMode(cameraEnabled);
  }

  /**
   * Clearing the back handler first stops a handler from the outgoing fragment from taking the
   * back key for the new one.
   */
  private void replaceFragment(Fragment fragment, boolean addToBackStack) {
    onResult(null);
    try {
      FragmentManager manager = getSupportFragmentManager();
      FragmentTransaction transaction = manager.beginTransaction();
      if (addToBackStack) {
        transaction.replace(R.id.content_fragment_layout, fragment);
        transaction.addToBackStack(null);
      } else {
        // Without back stack, the whole stack is popped first, so the new fragment becomes the
        // base screen.
        manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        transaction.replace(R.id.content_fragment_layout, fragment);
      }
      transaction.commit();
      refreshLoginState();
    } catch (Exception e) {
      ErrorLogger.logException(e);
    }
  }

  /**
   * Runs after each fragment replacement and on every resume. The callback result decides the
   * overflow icon through handleLoginResult.
   */
  private void refreshLoginState() {
    ViewerHelper.checkNewNotices(getApplicationContext(), new kr.co.valnotro.Util.ResultCallback() {
      @Override
      public void onResult(Intent data) {
        handleLoginResult(data);
      }
    });
  }

  /**
   * Called after a sync finishes. It resets the current list to the root folder of its own kind:
   * the public root for FolderBrowserFragment and the private root otherwise. The intent data is
   * not used. If the current fragment is not a list, the cast failure is logged and nothing is
   * reloaded.
   */
  private void refreshFragmentState(Intent data) {
    try {
      FileListFragment list = (FileListFragment) getCurrentFragment();

      if (list != null) {
        list.clearFolderHistory();
        boolean isPublic = list instanceof FolderBrowserFragment;
        String rootId = ValnotroDatabase.getInstance(getApplicationContext(), null).getRootFolderId(
            isPublic,
            false);
        list.setFolderId(rootId);
        list.setTempFolder(false);
        list.setSharePoint(false);
        list.reload();
      }
    } catch (ClassCastException e) {
      ErrorLogger.logException(e);
    }
  }

  /**
   * A true result shows the sync prompt directly. A false result runs a second status check with
   * false, and the prompt appears only if that check reports true.
   */
  private void checkSyncOnLogin(boolean isLoggedIn) {
    if (isLoggedIn) {
      showSyncDialog();
    } else {
      SyncUtil.checkUpdateStatus(getApplicationContext(), false, result -> showSyncDialogIfNeeded(result));
    }
  }

  private void showSyncDialogIfNeeded(boolean needsSync) {
    if (needsSync) {
      showSyncDialog();
    }
  }

  /**
   * The prompt is dismissed before sync starts. When sync reports back, refreshFragmentState
   * reloads the list from its root.
   */
  private void startSyncAndClose(ActionDialog dialog, View v) {
    dialog.dismissDialog();
    SyncUtil.syncWithDialog(MainActivity.this, new kr.co.valnotro.Util.ResultCallback() {
      @Override
      public void onResult(Intent data) {
        refreshFragmentState(data);
      }
    });
  }

  private void updateOverflowIcon(boolean warning) {
    Toolbar toolbar = findViewById(R.id.toolbar);
    if (warning) {
      toolbar.setOverflowIcon(getResources().getDrawable(R.drawable.project2_more_warning, null));
    } else {
      toolbar.setOverflowIcon(getResources().getDrawable(R.drawable.project2_more, null));
    }
  }

  /**
   * Returns early in camera mode. The positive button starts the sync and the negative button only
   * closes the dialog.
   */
  private void showSyncDialog() {
    if (cameraEnabled) {
      return;
    }
    ActionDialog dialog = new ActionDialog();
    dialog.show(MainActivity.this,
        getResources().getString(R.string.notification_sync),
        getResources().getString(R.string.msg_list_down),
        getResources().getString(R.string.msg_ck_sync),
        getResources().getString(R.string.confirm),
        getResources().getString(R.string.cancel));
    dialog.setButtonListener(true, v -> startSyncAndClose(dialog, v));
    dialog.setButtonListener(false, v -> dialog.dismissDialog());
  }

  public void navigateTo(int id) {
    Fragment selected = getCurrentFragment();
    BaseFragment nextFragment = null;
    // Most destinations are pushed onto the back stack. Only the public list turns this off, which
    // clears the stack so that the public list becomes the base.
    boolean addToBackStack = true;
    // Search, settings, my page, inquiry and notifications are only created when a different screen is showing.
    // Private and public lists that are already showing are refreshed in place instead.
    switch (id) {
      case R.id.nav_search:
        if (!(selected instanceof SearchFragment)) {
          nextFragment = new SearchFragment();
          drawerHelper.setToggleIndicatorEnabled(true);
        }
        break;

      case R.id.nav_setting:
        if (!(selected instanceof SettingFragment)) {
          nextFragment = new SettingFragment();
          drawerHelper.setToggleIndicatorEnabled(true);
        }
        break;

      case R.id.nav_mypage:
        if (!(selected instanceof MyPageFragment)) {
          nextFragment = new MyPageFragment();
          drawerHelper.setToggleIndicatorEnabled(true);
        }
        break;

      case R.id.nav_private:
        if (selected instanceof FolderFragment) {
          ((FileListFragment) selected).reload();
          break;
        }

        FileListFragment privateList = new FolderFragment();
        privateList.clearFolderHistory();

        String privateRootId =
            ValnotroDatabase.getInstance(getApplicationContext(), null).getRootFolderId(false,
                false);
        privateList.setFolderId(privateRootId);
        privateList.setTempFolder(false);
        privateList.setSharePoint(false);
        String privateTitle = getResources().getString(R.string.title_private_document);
        privateList.setTitle(privateTitle);
        if (drawerHelper != null) {
          drawerHelper.setToggleIndicatorEnabled(true);
        }
        nextFragment = privateList;
        break;

      case R.id.nav_public:
        if (selected instanceof FolderBrowserFragment) {
          ((FileListFragment) selected).reload();
          break;
        }

        FileListFragment publicList = new FolderBrowserFragment();
        publicList.clearFolderHistory();
        String publicRootId =
            ValnotroDatabase.getInstance(getApplicationContext(), null).getRootFolderId(true, false);
        publicList.setFolderId(publicRootId);
        publicList.setTempFolder(false);
        publicList.setSharePoint(false);
        String publicTitle = getResources().getString(R.string.title_public_document);
        publicList.setTitle(publicTitle);
        if (drawerHelper != null) {
          drawerHelper.setToggleIndicatorEnabled(true);
        }
        nextFragment = publicList;
        addToBackStack = false;
        break;

      case R.id.nav_inquiry:
        if (!(selected instanceof InquiryFragment)) {
          nextFragment = new InquiryFragment();
        }
        break;

      case R.id.nav_notification:
        if (!(selected instanceof NotificationFragment)) {
          nextFragment = new NotificationFragment();
        }
        break;

      // Site selection opens an activity when the network is available and otherwise shows a
      // warning. No fragment is chosen for it.
      case R.id.nav_site:
        if (ViewerHelper.isNetworkAvailable(getApplicationContext(), false)) {
          startActivity(new Intent(getApplicationContext(), SiteSelectActivity.class));
        } else {
          ViewerHelper.showNetworkWarning(this,false,null);
        }
        break;
    }

    if (selected != nextFragment) {
      replaceFragment(nextFragment, addToBackStack);
    }

    // The drawer is closed for every id, including the ones that only reload the current list.
    if (drawerHelper != null) {
      drawerHelper.closeDrawer(GravityCompat.START);
    }
  }

  @Override
  public boolean onNavigationItemSelected(MenuItem item) {
    navigateTo(item.getItemId());
    return true;
  }

  @Override
  public String getAuthor() {
    return ViewerHelper.createUniqueId(this);
  }

  @Override
  public String getUserName() {
    return ViewerHelper.getUserName(this, getString(R.string.myname));
  }

  @Override
  public void attachList(FileListFragment list) {
    if (drawerHelper != null) {
      // The toggle indicator is enabled only while the attached list is at its root folder.
      drawerHelper.setToggleIndicatorEnabled(list.isAtRootFolder());
    }
  }

  @Nullable
  public Fragment getCurrentFragment() {
    // Returns null when the container holds no fragment yet.
    return getSupportFragmentManager().findFragmentById(R.id.content_fragment_layout);
  }

  @Override
  public void onResult(ActionCallback callback) {
    backHandler = callback;
  }

  /**
   * A list that is selecting or searching takes the back key until it unregisters with null.
   */
  @Override
  public void setSelectionFragment(FileListFragment fragment) {
    onResult(fragment);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Request 105 with an OK result navigates to the id in "changeFragment", or to the public list
    // if it is absent. The drawer's checked item is kept in step with that id.
    if (requestCode == 105 && resultCode == RESULT_OK) {
      int id = data.getIntExtra("changeFragment", R.id.nav_public);
      navigateTo(id);
      drawerHelper.setCheckedItem(id);
    }
  }

  @Override
  public void onBackPressed() {
    if (drawerHelper.isDrawerVisible(GravityCompat.START)) {
      drawerHelper.closeDrawer(GravityCompat.START);
      return;
    }

    if (backHandler != null) {
      backHandler.perform();
      return;
    }

    FragmentManager manager = getSupportFragmentManager();
    Fragment current = getCurrentFragment();

    boolean backPress = false;
    // With more than one stack entry, the whole stack is popped for a non-list screen or for a
    // list already at its root.
    if (manager.getBackStackEntryCount() > 1 && (!(current instanceof FileListFragment) || ((FileListFragment) current).isAtRootFolder())) {
      manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
      backPress = true;
    }

    // If nothing was popped and the current screen is a list: at the public root the exit helper
    // handles the key, at the private root the default back handling runs, and otherwise the
    // list's own perform handles it.
    if (!backPress && current instanceof FileListFragment) {
      if (current instanceof FolderBrowserFragment && ((FolderBrowserFragment) current).isAtRootFolder()) {
        exitHelper.handleBackPress();
      } else if (current instanceof FolderFragment && ((FolderFragment) current).isAtRootFolder()) {
        super.onBackPressed();
      } else {
        ((FileListFragment) current).perform();
      }
    }

    // 공개 문서 화면으로 되돌림
    if (!(current instanceof FolderBrowserFragment) && (!(current instanceof FolderFragment)
        || manager.getBackStackEntryCount() == 0)) {
      FileListFragment fragment = new FolderBrowserFragment();
      fragment.clearFolderHistory();
      String rootId = ValnotroDatabase.getInstance(getApplicationContext(), null).getRootFolderId(true, false);
      fragment.setFolderId(rootId);
      fragment.setTempFolder(false);
      fragment.setSharePoint(false);
      String title = getResources().getString(R.string.title_public_document);
      fragment.setTitle(title);

      FragmentTransaction transaction = manager.beginTransaction();
      manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
      transaction.remove(current);
      transaction.replace(R.id.content_fragment_layout, fragment);
      transaction.commit();
    }
  }

  /**
   * Every resume refreshes the notice state and user info, and clears the decrypt directory
   * through FileCrypto.
   */
  @Override
  protected void onResume() {
    super.onResume();
    refreshLoginState();
    ViewerHelper.fetchUserInfo(getApplicationContext());
    FileCrypto.clearDecryptDir(getApplicationContext());
  }

}
