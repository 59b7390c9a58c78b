/*
 * Shows the sites the user can work in and switches to the one tapped. The list comes from a JSON
 * "siteList" extra on the launching intent or, without it, from LoginExecutor.fetchSiteList. It is
 * parsed into SiteInfo items that SiteAdapter displays. onItemClick picks one of three paths: a
 * first selection when no site code is stored, a change to another site after a warning and a log
 * sync, or a reopening of the current site. Paths that change site call LoginExecutor.moveSite,
 * then either log in again with the intent's login extras or start MainActivity as a new task.
 */
package kr.co.valnotro;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;

import kr.co.valnotro.LoginExecutor.SiteInfo;
import kr.co.valnotro.Util.ActionDialog;
import kr.co.valnotro.Util.DoubleBackExit;
import kr.co.valnotro.Util.ItemLongClickListener;
import kr.co.valnotro.Util.SyncUtil;
import kr.co.valnotro.data.LoginInfo;

public class SiteSelectActivity extends AppCompatActivity {
    /**
     * Rows for the site list. itemListener must be assigned before the RecyclerView creates any
     * holder, because each holder copies the listener when it is built.
     */
    private class SiteAdapter extends RecyclerView.Adapter<SiteAdapter.SiteViewHolder> {
        private ArrayList<SiteInfo> items;
        private ItemLongClickListener itemListener;

        public SiteAdapter() {
            items = new ArrayList<>();
        }

        public class SiteViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            private TextView siteNameView;
            private TextView siteCodeView;
            private TextView authView;

            private ImageView iconView;

            /**
             * Copied from the adapter at creation, so replacing the adapter's listener later does
             * not reach rows that already exist.
             */
            private ItemLongClickListener itemListener;

            public SiteViewHolder(View view, ItemLongClickListener listener) {
                super(view);
                view.setOnClickListener(this);
                itemListener = listener;

                iconView = view.findViewById(R.id.image_icon);
                siteNameView = view.findViewById(R.id.text_site_name);
                siteCodeView = view.findViewById(R.id.text_site_code);
                authView = view.findViewById(R.id.text_auth);
            }


            @Override
            public void onClick(View view) {
                // Passes the row's current layout position, which onItemClick uses as an index
                // into the list given to showSites.
                itemListener.onItemClick(view, getLayoutPosition(), getItemViewType());
            }
        }

        @Override
        public void onBindViewHolder(final SiteViewHolder holder, final int position) {
            // Read on every bind, so the highlight reflects the site code stored at the moment the
            // row is drawn.
            String id = ViewerHelper.getLoginCode(getApplicationContext());
            SiteInfo item = items.get(position);
            holder.siteNameView.setText(item.getSiteName());
            holder.siteCodeView.setText(item.getSiteId().toUpperCase());
            String auth = item.getAuth();
            // Only an auth value of "M", in either case, gets the first label. Every other value
            // gets the second.
            if(auth.compareToIgnoreCase("M") == 0) {
                holder.authView.setText("관리자");
            } else {
                holder.authView.setText("일반");
            }

            SharedPreferences setting = getApplicationContext().getSharedPreferences("setting", 0);
            String updated = setting.getString("update_date", null);
            // A row is marked as the current site only when its id equals the stored login code
            // exactly, with case mattering here, and an "update_date" value exists in the
            // "setting" preferences. Otherwise it is drawn unselected.
            if(id != null && id.equals(item.getSiteId()) && updated != null ) {
                holder.iconView.setImageResource(R.drawable.site_selection_on);
                holder.siteNameView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
            } else {
                holder.iconView.setImageResource(R.drawable.site_selection_off);
                holder.siteNameView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.gray_898989));
            }
            // The background is reset on every bind because row views are recycled between
            // positions.
            holder.itemView.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.white, null));
        }

        @Override
        public SiteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.view_item_select_site, parent, false);

            return new SiteViewHolder(view, itemListener);
        }

        /**
         * Swaps in the list without a change notification. showSites calls this before setAdapter,
         * so the first layout already sees the items.
         */
        public void setItems(ArrayList<SiteInfo> items) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * Built with this activity when the instance is created. Back presses are handed to it in
     * onBackPressed.
     */
    private DoubleBackExit backPressHandler = new DoubleBackExit(this);

    @NonNull
    private ArrayList<SiteInfo> parseSiteList(String response) {
        ArrayList<SiteInfo> items = new ArrayList<>();

        JsonArray siteList = (JsonArray) JsonParser.parseString(response);
        for(int i = 0; i < siteList.size(); i++) {
            JsonObject item = siteList.get(i).getAsJsonObject();
            SiteInfo folderInfo = new SiteInfo();
            folderInfo.setSiteId(item.get("siteId").getAsString());
            folderInfo.setSiteName(item.get("siteNm").getAsString());
            folderInfo.setAuth(item.get("auth").getAsString());

            items.add(folderInfo);
        }

        return items;
    }

    private void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView textTitle = findViewById(R.id.text_title);
        TextView textSubTitle = findViewById(R.id.text_sub_title);
        textSubTitle.setVisibility(View.VISIBLE);

        // LEFT and RIGHT gravity put the title and the logout label at opposite ends of the
        // toolbar, each padded 30 pixels from its edge.
        textTitle.setLayoutParams(new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.WRAP_CONTENT, Gravity.LEFT));
        textTitle.setText("현장 선택");
        textTitle.setPadding(30, 0, 0, 0);

        textSubTitle.setLayoutParams(new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.WRAP_CONTENT, Gravity.RIGHT));
        textSubTitle.setText("로그아웃");
        textSubTitle.setPadding(0, 0, 30, 0);
        textSubTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logging out clears the login preferences and opens the login screen as the root
                // of a new task, which removes this screen and everything under it from the back
                // stack.
                ViewerHelper.refreshLoginPrefs(getApplicationContext());
                Intent intent = new Intent(SiteSelectActivity.this, LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#4F80FF")));
        }

        Intent input = getIntent();
        // A list passed in by the caller is shown directly. The server is asked only when there is
        // none.
        if(input != null && input.hasExtra("siteList")) {
            showSites(parseSiteList(input.getStringExtra("siteList")));
        } else {
            LoginExecutor.fetchSiteList(getApplicationContext(), (Intent intent) -> {
                onSiteListResult(intent);
            });
        }
    }

    private void onSiteListResult(Intent intent) {
        // When the fetch fails, no list is shown.
        if (intent.getBooleanExtra("result", false)) {
            showSites(parseSiteList(intent.getStringExtra("siteList")));
        }
    }

    /**
     * Builds a new adapter on each call. The item listener is attached before setAdapter so the
     * first holders receive it.
     */
    private void showSites(ArrayList<SiteInfo> items) {
                    RecyclerView recyclerView = findViewById(R.id.recyclerFolder);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());

                    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.setNestedScrollingEnabled(false);
                    recyclerView.setHasFixedSize(true);

                    SiteAdapter adapter = new SiteAdapter();

                    adapter.itemListener = new ItemLongClickListener() {
                        // Tells whether the tapped site is the one already in use. The stored
                        // login code must equal the site id, ignoring case. Without login info
                        // that is enough. With login info, the stored user id must also equal its
                        // company code exactly. Example: code "ab" and site "AB" with no login
                        // info gives true. onItemClick calls this only after confirming a code is
                        // stored.
                        private boolean matchesCurrentSite(SiteInfo info, LoginInfo loginInfo) {
                            String id = ViewerHelper.getLoginCode(getApplicationContext());
                            if(id.compareToIgnoreCase(info.getSiteId()) != 0) {
                                return false;
                            }

                            String companyId = ViewerHelper.getUserId(getApplicationContext(), "");
                            if(loginInfo == null) {
                                return true;
                            } else if(companyId.compareTo(loginInfo.getCompanyCode()) == 0) {
                                return true;
                            }
                            return false;
                        }

                        // On success without both login extras, the cached update dates are
                        // cleared, the site id is saved as the "code" login preference, and
                        // MainActivity opens as a new task root with LOGIN_SHOW_SYNC set. With
                        // both extras, app data is cleared and the executor logs in again using
                        // the site id as user id. A failed move only shows a toast.
                        private void onSwitchResult(LoginInfo loginInfo, LoginExecutor executor, SiteInfo info, Intent result) {
                            if (result.getBooleanExtra("result", false)) {
                                if (loginInfo == null || executor == null) {
                                    LoginExecutor.clearUpdateDates(getApplicationContext());
                                    SharedPreferences loginPref = getSharedPreferences("Login", 0);
                                    loginPref.edit().putString("code", info.getSiteId()).apply();

                                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.putExtra("LOGIN_SHOW_SYNC", true);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    LoginExecutor.clearAppData(getApplicationContext());
                                    loginInfo.setUserId(info.getSiteId());
                                    executor.login(SiteSelectActivity.this, loginInfo, false, null);
                                }
                            } else {
                                Toast.makeText(getApplicationContext(), "현장변경 실패", Toast.LENGTH_LONG).show();
                            }
                        }

                        // Moves to the site and hands the move's own result to onSwitchResult.
                        private void moveAndSwitch(LoginInfo loginInfo, SiteInfo siteInfo, LoginExecutor executor, Intent result) {
                            LoginExecutor.moveSite(getApplicationContext(), loginInfo, siteInfo, (Intent newResult) -> {
                                onSwitchResult(loginInfo, executor, siteInfo, newResult);
                            });
                        }

                        // Used for a first selection. Without both login extras, the move result
                        // decides the outcome through onSwitchResult. With them, the site id
                        // becomes the user id and the executor logs in again.
                        private void loginWithSite(LoginInfo loginInfo, SiteInfo siteInfo, LoginExecutor executor, Intent result) {
                            if (loginInfo == null || executor == null) {
                                onSwitchResult(loginInfo, executor, siteInfo, result);
                                return;
                            }
                            loginInfo.setUserId(siteInfo.getSiteId());
                            executor.login(SiteSelectActivity.this, loginInfo, false, null);
                        }

                        // Reached only when the current site is reopened with both login extras
                        // present, so neither is null here.
                        private void loginWithSiteAfterMove(LoginInfo loginInfo, SiteInfo siteInfo, LoginExecutor executor, Intent result) {
                            loginInfo.setUserId(siteInfo.getSiteId());
                            executor.login(SiteSelectActivity.this, loginInfo, false, null);
                        }

                        // Pending logs are synced first. The move runs only when the sync
                        // succeeds.
                        private void syncLogsThenMove(LoginInfo loginInfo, SiteInfo siteInfo, LoginExecutor executor, View confView) {
                            SyncUtil.syncWithLogs(getApplicationContext(), (Intent result) -> {
                                        // When the sync fails, the site is not moved and no data
                                        // is cleared.
                                        if (!result.getBooleanExtra("result", false)) {
                                            Toast.makeText(getApplicationContext(), "현장변경 실패", Toast.LENGTH_LONG).show();
                                            return;
                                        }
                                        moveAndSwitch(loginInfo, siteInfo, executor, result);
                                    }
                            );
                        }

                        @Override
                        public void onItemClick(View v, int position, int viewType) {
                            // items is the list given to showSites, indexed by the holder's layout
                            // position.
                            SiteInfo info = items.get(position);
                            Intent input = SiteSelectActivity.this.getIntent();
                            // Both extras are optional. When the screen was opened without them
                            // they are null, and each path below accounts for that.
                            LoginInfo loginInfo = input.getParcelableExtra("LOGIN_INFO");
                            LoginExecutor executor = input.getParcelableExtra("LOGIN_SETTING");
                            // An empty or missing login code means no site has been chosen yet, so
                            // the move runs without a warning or a sync.
                            if(TextUtils.isEmpty(ViewerHelper.getLoginCode(getApplicationContext()))) {
                                LoginExecutor.moveSite(getApplicationContext(), loginInfo, info, (Intent newResult) -> {
                                    loginWithSite(loginInfo, info, executor, newResult);
                                });
                            } else if(matchesCurrentSite(info, loginInfo) == false) {
                                ActionDialog switchDlg = new ActionDialog();
                                switchDlg.show(SiteSelectActivity.this, getString(R.string.warning), getString(R.string.msg_delete_another_site), null, getString(R.string.confirm), getString(R.string.cancel));
                                switchDlg.setButtonListener(true,  (View confView) -> {
                                    syncLogsThenMove(loginInfo, info, executor, confView);
                                });
                            } else {
                                // When the current site is tapped again with both extras, the move
                                // and a new login run. Without them, MainActivity just reopens as
                                // a new task, without the LOGIN_SHOW_SYNC flag.
                                if (loginInfo != null && executor != null) {
                                    LoginExecutor.moveSite(getApplicationContext(), loginInfo, info, (Intent newResult) -> {
                                        loginWithSiteAfterMove(loginInfo, info, executor, newResult);
                                    });
                                } else {
                                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                    finish();
                                }
                            }
                        }

                        @Override
                        public boolean onItemLongClick(View v, int position, int viewType) {
                            // Long presses are not consumed.
                            return false;
                        }
                    };
                    adapter.setItems(items);
                    recyclerView.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        // Back presses go to the double-press handler instead of closing the screen directly.
        backPressHandler.handleBackPress();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_site_select);

        // initView looks up views in the layout, so it must run after setContentView.
        initView();
    }
}
