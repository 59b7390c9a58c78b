/*
 * Builds the viewer's top action bar and its find bar inside a host frame, and turns taps, search
 * key presses and popup choices into Handler messages. The constructor inflates both layouts into
 * one main frame, and onClick sends each tap to one of two handlers depending on whether the find
 * bar is visible. The search option popup sets the match case and whole word flags, which every
 * find message then reads. setUiButtonVisibility records "active" flags that updatebuttonState
 * later combines with the file type, so it has to be called first. Read-only state and viewer mode
 * also change which buttons are enabled and how the bar looks.
 */
package com.privenex.viewer;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privenex.office.sdkapi.B2BConfig;
import com.privenex.viewer.api.R;
import com.privenex.viewer.util.FileUtil;
import com.privenex.viewer.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Not itself a View: it holds the views it inflates into the host frame and serves as the single
 * click listener for all of them, telling them apart by view id.
 */
public class ActionBarView implements View.OnClickListener {
    private static final int ACTIONBAR_HIDE_TIMER = 3000;

    private Context mContext;
    private FrameLayout mMainFrame;
    private Handler mViewerHandler;
    /**
     * Last mode passed to setViewerMode; the switch there handles 0 (read) and 4 (thumbnail
     * viewer), and exitCurrentViewerMode checks for 4.
     */
    private int mViewerMode = 0;

    private LinearLayout mBaseFrame;
    private ImageView mBackIcon;
    private LinearLayout mMiddleFrame;
    private ImageView mTitleIcon;
    private TextView mTitleText;
    private LinearLayout mOptionLayout;
    private ImageButton mFullScreenButton;
    private ImageButton mFindActionBarButton;
    private ImageButton mDrawingToolsButton;
    private ImageButton mSlideShowButton;
    private ImageButton mSendEmailButton;
    private ImageButton mExportButton;
    private ImageButton mSaveButton;
    private ImageButton mMoreMenuButton;
    private ImageButton mExitButton;
    private LinearLayout mDivider;

    // find bar
    boolean mIsMatchCase = false;
    /**
     * Both search flags are package-visible and set by the search option popup; every find message
     * carries them as arg1 (match case) and arg2 (whole word), 1 for true and 0 for false.
     */
    boolean mIsWholeWord = false;

    private LinearLayout mFindActionbarFrame;
    private ImageButton mFindActionbarCloseButton;
    private EditText mSearchContent;
    private ImageButton mFindPrevButton;
    private ImageButton mFindNextButton;
    private ImageButton mSearchSettingButton;

    private MoreMenuPopupHelper moreMenuPopupHelper;
    private MoreMenuPopupHelper searchOptionMenuPopupHelper;
    /**
     * Stays null until addMoreMenuTitle gets a non-empty list, which is kept by reference and
     * shown by showMoreMenu; setUiButtonVisibility case 6 shows the button only when this holds
     * items.
     */
    private List<String> mMoreMenuTitles;

    /**
     * Set by setUiButtonVisibility so that updatebuttonState can decide visibility again after
     * checking the file type; the close flag starts true and is read by setViewerMode(0).
     */
    private boolean mIsActiveFindButton=false;
    private boolean mIsActiveExportButton=false;
    private boolean mIsActiveSlideShowButton=false;
    private boolean mIsActiveCloseButton=true;
    /**
     * When true, updateButtonEnableState disables export, save and drawing tools, and
     * updatebuttonState disables save, whatever else is passed in.
     */
    private boolean mReadOnly = false;

    /**
     * frameLayout must contain a FrameLayout with id viewer_actionbar_main_frame. Both bars are
     * added to it with the base bar first, so the find bar is drawn on top of it when visible.
     */
    protected ActionBarView(FrameLayout frameLayout, Handler handler){
        mContext = frameLayout.getContext();
        mViewerHandler = handler;

        mMainFrame = (FrameLayout)frameLayout.findViewById(R.id.viewer_actionbar_main_frame);

        // Inflated with no parent, so its layout params come from the addView call below: full
        // width and wrapped height.
        mBaseFrame = (LinearLayout)LayoutInflater.from(mMainFrame.getContext()).inflate(R.layout.layout_viewer_actionbar_base, null);
        mMainFrame.addView(mBaseFrame, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mBackIcon = (ImageView)mBaseFrame.findViewById(R.id.viewer_actionbar_back);
        mMiddleFrame = (LinearLayout)mBaseFrame.findViewById(R.id.viewer_actionbar_middle_frame);
        mTitleIcon = (ImageView)mBaseFrame.findViewById(R.id.viewer_actionbar_title_icon);
        mTitleText = (TextView)mBaseFrame.findViewById(R.id.viewer_actionbar_title_text);
        mOptionLayout = (LinearLayout)mBaseFrame.findViewById(R.id.viewer_actionbar_option_menu);
        mFullScreenButton = (ImageButton)mBaseFrame.findViewById(R.id.viewer_actionbar_full_screen_btn);
        mFindActionBarButton = (ImageButton)mBaseFrame.findViewById(R.id.viewer_actionbar_find_action_bar_btn);
        mDrawingToolsButton = (ImageButton)mBaseFrame.findViewById(R.id.viewer_actionbar_drawing_tools_btn);
        mSlideShowButton = (ImageButton)mBaseFrame.findViewById(R.id.viewer_actionbar_slideshow_btn);
        mSendEmailButton = (ImageButton)mBaseFrame.findViewById(R.id.viewer_actionbar_sendemail_btn);
        mExportButton = (ImageButton)mBaseFrame.findViewById(R.id.viewer_actionbar_export_btn);
        mSaveButton = (ImageButton)mBaseFrame.findViewById(R.id.viewer_actionbar_save_btn);
        mMoreMenuButton = (ImageButton)mBaseFrame.findViewById(R.id.viewer_actionbar_moremenu_btn);
        mExitButton = (ImageButton)mBaseFrame.findViewById(R.id.viewer_actionbar_exit_btn);
        mDivider = (LinearLayout)mBaseFrame.findViewById(R.id.viewer_actionbar_divider);

        // A click listener makes the frame clickable, so taps on empty parts of the bar are
        // consumed here. Its id matches none of the buttons checked, so such a tap sends no
        // message.
        mMainFrame.setOnClickListener(this);
        mFullScreenButton.setOnClickListener(this);
        mFindActionBarButton.setOnClickListener(this);
        mDrawingToolsButton.setOnClickListener(this);
        mSlideShowButton.setOnClickListener(this);
        mSendEmailButton.setOnClickListener(this);
        mExportButton.setOnClickListener(this);
        mSaveButton.setOnClickListener(this);
        mMoreMenuButton.setOnClickListener(this);
        mExitButton.setOnClickListener(this);

        mBackIcon.setOnClickListener(this);

        // With the back button in use, the left icon is the exit path and the right exit button is
        // hidden. Otherwise the left icon is hidden but given the close image, which thumbnail
        // mode in setViewerMode later shows.
        if (B2BConfig.useBackButton() == true) {
            mBackIcon.setVisibility(View.VISIBLE);
            mBackIcon.setImageResource(R.drawable.ico_back);
            mExitButton.setVisibility(View.GONE);
        } else {
            // config useBackButton 가 false 일 경우에는 왼쪽 X(닫기)버튼을 안보이게 한다.
            mBackIcon.setVisibility(View.GONE);
            mBackIcon.setImageResource(R.drawable.ico_close_white);
        }

        if (B2BConfig.usePolarisUIDrawing() == true) {
            mDrawingToolsButton.setVisibility(View.VISIBLE);
        } else {
            mDrawingToolsButton.setVisibility(View.GONE);
        }

        if (B2BConfig.useSave() == true) {
            mSaveButton.setVisibility(View.VISIBLE);
        } else {
            mSaveButton.setVisibility(View.GONE);
        }

        // These buttons start hidden and are shown by setUiButtonVisibility or updatebuttonState.
        // Slide show starts visible, but updatebuttonState hides it unless the file is a slide
        // type and the button was made active.
        mSendEmailButton.setVisibility(View.GONE);
        mExportButton.setVisibility(View.GONE);
        mSlideShowButton.setVisibility(View.VISIBLE);
        mMoreMenuButton.setVisibility(View.GONE);
        mFullScreenButton.setVisibility(View.GONE);
        mFindActionBarButton.setVisibility(View.GONE);

        mMiddleFrame.setVisibility(View.VISIBLE);

        // Find actionbar view
        mFindActionbarFrame = (LinearLayout)LayoutInflater.from(mMainFrame.getContext()).inflate(R.layout.layout_viewer_searchbar, null);
        mMainFrame.addView(mFindActionbarFrame, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        mFindActionbarCloseButton = (ImageButton)mFindActionbarFrame.findViewById(R.id.btn_find_actionbar_close);
        mSearchContent = (EditText)mFindActionbarFrame.findViewById(R.id.edit_search_content);
        mFindPrevButton = (ImageButton)mFindActionbarFrame.findViewById(R.id.btn_find_prev);
        mFindNextButton = (ImageButton)mFindActionbarFrame.findViewById(R.id.btn_find_next);
        mSearchSettingButton = (ImageButton)mFindActionbarFrame.findViewById(R.id.btn_search_setting);

        mFindActionbarCloseButton.setOnClickListener(this);
        mFindPrevButton.setOnClickListener(this);
        mFindNextButton.setOnClickListener(this);
        mSearchSettingButton.setOnClickListener(this);
        // The keyboard's search action sends the same message code as the Find next button, with
        // the current option flags and text.
        mSearchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean ret = false;
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    // find next
                    Message msg = new Message();
                    msg.what = 1610612750;

                    msg.arg1 = (mIsMatchCase==true) ? 1 : 0;
                    msg.arg2 = (mIsWholeWord==true) ? 1 : 0;
                    msg.obj = mSearchContent.getText().toString();

                    mViewerHandler.sendMessage(msg);
                    ret = true;
                }
                return ret;
            }
        });
        mSearchContent.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_UP of Enter is handled, so one press, with its down and up events,
                // sends one request rather than two.
                if (event.getAction() == KeyEvent.ACTION_UP &&
                        keyCode == KeyEvent.KEYCODE_ENTER) {
                    // Perform action on key press
                    Message msg = new Message();
                    msg.what = 1610612750;

                    msg.arg1 = (mIsMatchCase==true) ? 1 : 0;
                    msg.arg2 = (mIsWholeWord==true) ? 1 : 0;
                    msg.obj = mSearchContent.getText().toString();

                    mViewerHandler.sendMessage(msg);

                    return true;
                }
                return false;
            }
        });
        mSearchContent.setLongClickable(false);
    }

    /**
     * Outside thumbnail mode it passes the clicked view to the handler. In thumbnail mode it hides
     * the whole main frame itself and sends a different, empty message instead.
     */
    private void exitCurrentViewerMode(View v) {
        // 4: thumbnail viewer mode
        if(mViewerMode != 4){
            Message msg = new Message();
            msg.what = 1610612736;
            msg.arg1 = 0;
            msg.obj = v;
            mViewerHandler.sendMessage(msg);
        } else {
            setVisibility(View.GONE);
            mViewerHandler.sendEmptyMessage(268435462);
        }
    }

    /**
     * Only visible buttons change, so a GONE button keeps its earlier enabled state and shows that
     * old state if it is later made visible without another update.
     */
    private void setImageButtonEnabled(ImageButton button, boolean enabled){
        if(button.getVisibility() == View.VISIBLE){
            Utils.setImageButtonEnabled(button, enabled);
        }
    }

    /**
     * Null or empty input hides the more button but leaves any earlier list in mMoreMenuTitles, so
     * a later setUiButtonVisibility(6, true) can still show it.
     */
    public void addMoreMenuTitle(List<String> items) {
        if(items == null || items.isEmpty()) {
            mMoreMenuButton.setVisibility(View.GONE);
        }
        else {
            mMoreMenuButton.setVisibility(View.VISIBLE);
            mMoreMenuTitles = items;
        }
    }

    public void hideIme() {
        // Uses the search field's window token, and skips the call when no input method is active.
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            if(imm.isActive()) imm.hideSoftInputFromWindow(mSearchContent.getApplicationWindowToken(), 0);
        }
    }

    public boolean isActionbarFindButtonEnabled(){
        return mIsActiveFindButton;
    }

    /**
     * onClick uses this same visibility check to route taps.
     */
    public boolean isSearchMode() {
        return mFindActionbarFrame.getVisibility() == View.VISIBLE;
    }

    protected boolean isShowing(){
        return this.mMainFrame.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onClick(View v) {
        // GONE routes to action bar handling and VISIBLE to search bar handling; with INVISIBLE
        // neither runs, so taps are ignored.
        if(mFindActionbarFrame.getVisibility() == View.GONE)
            onClickActionBarEvent(v);
        else if(mFindActionbarFrame.getVisibility() == View.VISIBLE)
            onClickSearchBarEvent(v);
    }

    /**
     * Compares the tapped view's id with each button in turn and sends one message with arg1 0 and
     * the view in obj; an id that matches no button sends nothing.
     */
    public void onClickActionBarEvent(View v) {

        if(mFullScreenButton.getId() == v.getId()){
            Message msg = new Message();
            msg.what = 1610612751;
            msg.arg1 = 0;
            msg.obj = v;
            mViewerHandler.sendMessage(msg);
        }
        else if(mFindActionBarButton.getId() == v.getId()){
            hideIme();
            Message msg = new Message();
            msg.what = 1610612748;
            msg.arg1 = 0;
            msg.obj = v;
            mViewerHandler.sendMessage(msg);
        }
        else if(mDrawingToolsButton.getId() == v.getId()){
            // Selection is flipped before sending, so the handler can read the new state from the
            // view in obj; setViewerMode(0) clears it again.
            if(v.isSelected()) {
                v.setSelected(false);
            }
            else {
                v.setSelected(true);
            }
            Message msg = new Message();
            msg.what = 1610612747;
            msg.arg1 = 0;
            msg.obj = v;
            mViewerHandler.sendMessage(msg);
        }
        else if(mSlideShowButton.getId() == v.getId()) {
            Message msg = new Message();
            msg.what = 1610612746;
            msg.arg1 = 0;
            msg.obj = v;
            mViewerHandler.sendMessage(msg);
        }
        else if(mSendEmailButton.getId() == v.getId()){
            Message msg = new Message();
            msg.what = 1610612739;
            msg.arg1 = 0;
            msg.obj = v;
            mViewerHandler.sendMessage(msg);
        }
        else if(mExportButton.getId() == v.getId()){
            Message msg = new Message();
            msg.what = 1610612738;
            msg.arg1 = 0;
            msg.obj = v;
            mViewerHandler.sendMessage(msg);
        }
        else if(mSaveButton.getId() == v.getId()){
            Message msg = new Message();
            msg.what = 1610612737;
            msg.arg1 = 0;
            msg.obj = v;
            mViewerHandler.sendMessage(msg);
        }
        else if(mMoreMenuButton.getId() == v.getId()) {
            Message msg = new Message();
            msg.what = 1610612741;
            msg.arg1 = 0;
            msg.obj = v;
            mViewerHandler.sendMessage(msg);
        }
        else if(mExitButton.getId() == v.getId() || mBackIcon.getId() == v.getId()){
            exitCurrentViewerMode(v);
        }

    }

    /**
     * Public and callable directly, which is why the close branch still checks visibility even
     * though onClick already routes by it.
     */
    public void onClickSearchBarEvent(View v) {

        if(mFindActionbarCloseButton.getId() == v.getId()) {
            if(mFindActionbarFrame.getVisibility() == View.VISIBLE){
                // stopFind runs first, so the text is already cleared and the bar hidden when the
                // handler gets the close message.
                stopFind();
                Message msg = new Message();
                msg.what = 536870925;
                msg.arg1 = 0;
                msg.obj = v;
                mViewerHandler.sendMessage(msg);
            }
        }
        else if(mSearchSettingButton.getId() == v.getId()){
            showSearchOptionMenu();
        }
        else if(mFindPrevButton.getId() == v.getId()){
            // Focus leaves the search field before each request. For example, with match case on
            // and whole word off, the message carries arg1 1, arg2 0 and the typed text as a
            // String.
            mSearchContent.clearFocus();

            Message msg = new Message();
            msg.what = 1610612749;

            msg.arg1 = (mIsMatchCase==true) ? 1 : 0;
            msg.arg2 = (mIsWholeWord==true) ? 1 : 0;
            msg.obj = mSearchContent.getText().toString();

            mViewerHandler.sendMessage(msg);
        }
        else if(mFindNextButton.getId() == v.getId()){
            mSearchContent.clearFocus();

            Message msg = new Message();
            msg.what = 1610612750;

            msg.arg1 = (mIsMatchCase==true) ? 1 : 0;
            msg.arg2 = (mIsWholeWord==true) ? 1 : 0;
            msg.obj = mSearchContent.getText().toString();

            mViewerHandler.sendMessage(msg);
        }
    }

    /**
     * show controls only the icon; the text is set even when show is false.
     */
    protected void setActionBarTitle(boolean show, String title){
        mTitleIcon.setVisibility((show == true)? View.VISIBLE: View.GONE);
        mTitleText.setText(title);
    }

    /**
     * Showing the bar moves focus to the search field; hiding it keeps the typed text, unlike
     * stopFind, which clears it.
     */
    public void setFindActionbarVisibility(int value){
        if(mFindActionbarFrame != null) {
            mFindActionbarFrame.setVisibility(value);
            if(value == View.VISIBLE)
                mSearchContent.requestFocus();
        }
    }

    /**
     * Only stored here; it takes effect at the next updateButtonEnableState or updatebuttonState
     * call.
     */
    public void setReadOnly(boolean readonly) {
        mReadOnly = readonly;
    }

    /**
     * type picks the button by the codes noted on each case, and unknown codes do nothing. Save
     * and drawing tools change only when B2BConfig enables them, and the more button only when a
     * non-empty title list exists.
     */
    public void setUiButtonVisibility(int type, boolean value){
        switch (type) {
        case 1: // quit
            // The flag is stored even if no view changes, because setViewerMode(0) reads it to
            // hide the back icon.
            mIsActiveCloseButton = value;
            if (B2BConfig.useBackButton() == true) {
                if (mBackIcon != null) {
                    mBackIcon.setVisibility(value == false ? View.GONE : View.VISIBLE);
                }
            } else {
                if (mExitButton != null)
                    mExitButton.setVisibility(value == false ? View.GONE : View.VISIBLE);
            }
            break;
        case 3: // export
            if (mExportButton != null) {
                // Export, slide show (case 11) and search (case 14) also record value, which
                // updatebuttonState uses later.
                mIsActiveExportButton = value;
                mExportButton.setVisibility(value == false ? View.GONE : View.VISIBLE);
            }
            break;
        case 4: // e-mail
            if (mSendEmailButton != null) {
                mSendEmailButton.setVisibility(value == false ? View.GONE : View.VISIBLE);
            }
            break;
        case 11: // slide show
            if (mSlideShowButton != null) {
                mIsActiveSlideShowButton = value;
                mSlideShowButton.setVisibility(value == false ? View.GONE : View.VISIBLE);
            }
            break;
        case 2: // save
            if (B2BConfig.useSave() == true) {
                if (mSaveButton != null) {
                    mSaveButton.setVisibility(value == false ? View.GONE : View.VISIBLE);
                }
            }
            break;
        case 6: // more menu
            if(mMoreMenuButton != null){
                if(mMoreMenuTitles != null && mMoreMenuTitles.size()>0)
                    mMoreMenuButton.setVisibility(value == false ? View.GONE : View.VISIBLE);
            }
            break;
        case 14: // search
            if (mFindActionBarButton != null) {
                mIsActiveFindButton = value;
                mFindActionBarButton.setVisibility(value == false ? View.GONE : View.VISIBLE);
            }
            break;
        case 15: // full screen
            if (mFullScreenButton != null) {
                mFullScreenButton.setVisibility(value == false ? View.GONE : View.VISIBLE);
            }
            break;
        case 13: // drawing tools
            if (B2BConfig.usePolarisUIDrawing() == true) {
                if (mDrawingToolsButton != null) {
                    mDrawingToolsButton.setVisibility(value == false ? View.GONE : View.VISIBLE);
                }
            }
            break;
        }
    }

    /**
     * Only modes 0 and 4 change views; any other mode is just stored and only matters to
     * exitCurrentViewerMode.
     */
    protected void setViewerMode(int mode){
        mViewerMode = mode;
        switch (mViewerMode) {
        // Read mode shows the option buttons and uses read colors. The bar becomes visible only
        // when useSubActionBar is enabled; otherwise its visibility is left as it was.
        case 0: // read mode
            if (B2BConfig.useSubActionBar() == true) {
                this.setVisibility(View.VISIBLE);
            }
            mDrawingToolsButton.setSelected(false);
            this.mOptionLayout.setVisibility(View.VISIBLE);
            // When close is active, this sets only the back image and leaves the icon's visibility
            // as it was.
            if (B2BConfig.useBackButton() == true) {
                if (mIsActiveCloseButton) {
                    mBackIcon.setImageResource(R.drawable.ico_back);
                } else {
                    mBackIcon.setVisibility(View.GONE);
                }
            } else {
                mBackIcon.setVisibility(View.GONE);
            }
            mBaseFrame.setBackgroundColor(mContext.getResources().getColor(R.color.actionbarview_readmode_bg));
            mTitleText.setTextColor(mContext.getResources().getColor(R.color.actionbarview_readmode_text));
            mDivider.setBackgroundColor(mContext.getResources().getColor(R.color.actionbarview_readmode_divider));
            break;
        // Always shows the bar, hides the find bar without clearing its text, hides the options
        // and shows the left icon. With the back button it switches to the close image; without
        // it, the icon keeps the close image set in the constructor.
        case 4: // thumbnail viewer mode
            this.setVisibility(View.VISIBLE);
            this.setFindActionbarVisibility(View.GONE);
            this.mOptionLayout.setVisibility(View.GONE);
            if (B2BConfig.useBackButton() == true) {
                mBackIcon.setVisibility(View.VISIBLE);
                mBackIcon.setImageResource(R.drawable.ico_close_white);
            } else {
                mBackIcon.setVisibility(View.VISIBLE);
            }
            mBaseFrame.setBackgroundColor(mContext.getResources().getColor(R.color.actionbarview_thumbnail_bg));
            mTitleText.setTextColor(mContext.getResources().getColor(R.color.actionbarview_thumbnail_text));
            mDivider.setBackgroundColor(mContext.getResources().getColor(R.color.actionbarview_thumbnail_divider));
            break;
        }
    }

    /**
     * Acts on the main frame, which holds both bars, so they are hidden or shown together;
     * isShowing reads the same frame.
     */
    protected void setVisibility(int visibility){
        mMainFrame.setVisibility(visibility);
    }

    /**
     * The popup helper and its listener are created once and reused; each item tap sends its list
     * position in arg1.
     */
    public void showMoreMenu(){
        if(moreMenuPopupHelper == null) {
            moreMenuPopupHelper = new MoreMenuPopupHelper();
            moreMenuPopupHelper.setMenuItemClickListener(new MoreMenuPopupHelper.OnMoreMenuListener() {

                @Override
                public void onMenuItemClick(View view, int position, String title) {
                    Message msg = new Message();
                    msg.what = 268435463;
                    msg.arg1 = position;
                    mViewerHandler.sendMessage(msg);
                }

                @Override
                public void onDismiss() {
                }
            });
        }

        moreMenuPopupHelper.showMenu(mContext, mMoreMenuButton, mMoreMenuTitles);
    }

    /**
     * Titles are rebuilt from resources on each call, but the helper and listener are made only
     * once. Positions 0 and 1 follow the order of the adds, match case then whole word, so
     * reordering the adds would swap which flag each checkbox sets.
     */
    public void showSearchOptionMenu(){
        List<String> mSearchOptionMenuTitles = new ArrayList<String>();
        mSearchOptionMenuTitles.add(mContext.getResources().getString(R.string.search_option_match_case));
        mSearchOptionMenuTitles.add(mContext.getResources().getString(R.string.search_option_whole_word));

        if(searchOptionMenuPopupHelper == null) {
            searchOptionMenuPopupHelper = new MoreMenuPopupHelper();
            searchOptionMenuPopupHelper.setSearchOption(true);
            searchOptionMenuPopupHelper.setSearchOptionTouchListener(new MoreMenuPopupHelper.OnSearchOptionMenuListener() {
                @Override
                public void onMenuItemCheckedChanged(View view, int position, boolean ischecked) {
                    switch(position){
                    case 0:
                        mIsMatchCase = ischecked;
                        break;
                    case 1:
                        mIsWholeWord = ischecked;
                        break;
                    // Any other position clears both flags.
                    default:
                        mIsMatchCase = mIsWholeWord = false;
                        break;
                    }
                }
            });
        }
        searchOptionMenuPopupHelper.showMenu(mContext, mSearchSettingButton, mSearchOptionMenuTitles);
    }

    /**
     * Leaves the option flags as they are, so the next search starts with empty text but the same
     * match case and whole word settings.
     */
    public void stopFind() {
        mMainFrame.clearFocus();
        hideIme();
        mSearchContent.setText("");
        mFindActionbarFrame.setVisibility(View.GONE);
    }

    /**
     * Read-only forces export, save and drawing tools off even when enabled is true. For example,
     * setReadOnly(true) then updateButtonEnableState(true) enables slide show but disables save.
     * Hidden buttons are skipped.
     */
    public void updateButtonEnableState(boolean enabled) {
        setImageButtonEnabled(mSlideShowButton, enabled);
        setImageButtonEnabled(mSendEmailButton, enabled);
        setImageButtonEnabled(mExportButton, mReadOnly?false:enabled);
        setImageButtonEnabled(mSaveButton, mReadOnly?false:enabled);
        setImageButtonEnabled(mMoreMenuButton, enabled);
        setImageButtonEnabled(mExitButton, enabled);
        setImageButtonEnabled(mDrawingToolsButton, mReadOnly?false:enabled);
        setImageButtonEnabled(mFindActionBarButton, enabled);
        setImageButtonEnabled(mFullScreenButton, enabled);
    }

    /**
     * Recomputes buttons from the file type and the active flags. For example, a slide-type file
     * with slide show active gets a visible, enabled slide show button, while a non-slide file
     * hides and disables it whatever the flag says.
     */
    public void updatebuttonState(int fileType) {

        if( mIsActiveExportButton ) {
            mExportButton.setVisibility(View.VISIBLE);
            Utils.setImageButtonEnabled(mExportButton, true);
        }
        else {
            mExportButton.setVisibility(View.GONE);
        }

        //save button enable/disable
        if(!FileUtil.isSupportSaveType(fileType) || mReadOnly) {
            Utils.setImageButtonEnabled(mSaveButton, false);
        } else {
            Utils.setImageButtonEnabled(mSaveButton, true);
        }

        //slideshow enable/disable & visibility
        if(FileUtil.isOfficeSlideType(fileType)) {
            if( mIsActiveSlideShowButton ) {
                mSlideShowButton.setVisibility(View.VISIBLE);
                Utils.setImageButtonEnabled(mSlideShowButton, true);
            }
            else {
                mSlideShowButton.setVisibility(View.GONE);
            }
        }else {
            mSlideShowButton.setVisibility(View.GONE);
            Utils.setImageButtonEnabled(mSlideShowButton, false);
        }

        //FindReplaceBar visibility
        if(FileUtil.isSupportFindReplaceMode(fileType)) {
            if( mIsActiveFindButton ) {
                mFindActionBarButton.setVisibility(View.VISIBLE);
            }
            else {
                mFindActionBarButton.setVisibility(View.GONE);
            }
        } else {
            mFindActionBarButton.setVisibility(View.GONE);
        }

    }
}
