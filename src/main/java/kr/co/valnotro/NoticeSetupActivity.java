/*
 * Lets the user choose which members get push notices for a document: it fetches the recipient
 * list from the server, groups consecutive users into foldable sections, and shows them in a
 * RecyclerView where each member row has a checkbox. Member rows stay in the adapter when filtered
 * out; getItemHeight gives them zero height when their section is folded or they miss the search
 * query, so hiddenCompanies and searchQuery are shared state read on every bind. loadMembers
 * records each user's starting push state in originalPushStates, and the OK button sends only the
 * differences, plus pushSettingId when the server gave one.
 */
package kr.co.valnotro;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import kr.co.valnotro.config.FeatureFlags;
import kr.co.valnotro.Util.DataHandler;
import kr.co.valnotro.Util.HttpReconnector;
import kr.co.valnotro.Util.JsonUtil;
import kr.co.valnotro.Util.SectionedItems;
import kr.co.valnotro.Util.ViewItem.NoticeMemberItem;
import kr.co.valnotro.Util.ViewItem.TitledItem;

/**
 * Expects the launching intent to carry "idDocument" and "pushCd" extras; onCreate compares pushCd
 * without a null check, so a missing value throws there.
 */
public class NoticeSetupActivity extends AppCompatActivity
{
    //region Inner Classes
    private class MemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    {
        /**
         * Header row of a section; tapping it folds or unfolds every member row that shares the
         * section key.
         */
        public class CompanyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
        {
            private ImageView iconImage;
            private TextView companyView;

            public CompanyViewHolder(View itemView)
            {
                super(itemView);
                itemView.setOnClickListener(this);

                iconImage = (ImageView) itemView.findViewById(R.id.image_icon);
                companyView = (TextView) itemView.findViewById(R.id.text_company);
            }

            @Override
            public void onClick(View view)
            {
                // Company에 따라 아이템들을 표시한다.
                NoticeMemberItem member = (NoticeMemberItem)items.getItem(getLayoutPosition() + 1, true);

                // A header has no item of its own, so the member just after it (position + 1)
                // supplies the key; getItemHeight checks the same getEmail() value, so all members
                // carrying it collapse together.
                if (hiddenCompanies.containsKey(member.getEmail()))
                    hiddenCompanies.remove(member.getEmail());
                else
                    hiddenCompanies.put(member.getEmail(), true);

                // A full refresh is needed because every member row of the section changes height,
                // not only the header.
                notifyDataSetChanged();
            }
        }

        public class MemberViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
        {
            private ImageView previewImage;
            private TextView nameView;
            private TextView emailView;
            private ImageView linkImage;
            private CheckBox memberCheck;

            public MemberViewHolder(View itemView)
            {
                super(itemView);
                itemView.setOnClickListener(this);

                previewImage = (ImageView) itemView.findViewById(R.id.image_preview);
                nameView = (TextView) itemView.findViewById(R.id.text_name);
                emailView = (TextView) itemView.findViewById(R.id.text_user);
                linkImage = (ImageView) itemView.findViewById(R.id.image_link);
                memberCheck = (CheckBox) itemView.findViewById(R.id.check_member);
            }

            // 선택 상태를 토글한다.
            @Override
            public void onClick(View view)
            {
                // A row tap flips the same verified flag the checkbox shows and that the OK button
                // compares against originalPushStates; notifyItemChanged rebinds the row so the
                // checkbox matches.
                NoticeMemberItem member = (NoticeMemberItem) items.getItem(getLayoutPosition(), true);
                member.setVerified(!member.isVerified());

                memberAdapter.notifyItemChanged(getLayoutPosition());
            }
        }

        //region Variables
        private SectionedItems items;
        //endregion

        //region Public Methods
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            RecyclerView.ViewHolder itemViewHolder;

            // getItemViewType returns 0 only for section headers, so any other value inflates a
            // member row.
            if (viewType == 0)
            {
                View itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.view_item_notice_company, parent, false);
                itemViewHolder = new CompanyViewHolder(itemView);
            }
            else
            {
                View itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.view_item_notice_member, parent, false);
                itemViewHolder = new MemberViewHolder(itemView);
            }

            return itemViewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
        {
            if (holder.getItemViewType() == 0)
            {
                final CompanyViewHolder companyHolder = (CompanyViewHolder) holder;
                // The icon reflects the folded state of this section, read through the first
                // member's key as in the click handler.
                final NoticeMemberItem member = (NoticeMemberItem)items.getItem(position + 1, true);

                // Company에 따라 아이템들을 표시한다.
                if (hiddenCompanies.containsKey(member.getEmail()))
                    companyHolder.iconImage.setImageResource(R.drawable.notice_oof);
                else
                    companyHolder.iconImage.setImageResource(R.drawable.notice_on);

                String companyName = items.getSectionTitleAt(position);
                // When the first member's getMemberName() is exactly "1", the title becomes the
                // constructor label with the section title in parentheses, so a section titled X
                // shows as "<constructor>(X)".
                companyName = (member.getMemberName().compareTo("1") == 0
                        ? getResources().getString(R.string.constructor) + "(" + companyName + ")"
                        : companyName);
                companyHolder.companyView.setText(companyName);
            }
            else
            {
                final NoticeMemberItem member = (NoticeMemberItem) items.getItem(position, true);
                final MemberViewHolder memberHolder = (MemberViewHolder) holder;

                // 멤버들은 표시/비표시를 지원한다.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        getItemHeight(member));
                // Height comes from getItemHeight: 0 hides the row while it stays in the adapter,
                // and WRAP_CONTENT shows it. Setting params on every bind matters because a
                // recycled view would otherwise keep the height of its previous item.
                holder.itemView.setLayoutParams(params);

                // 이미지를 설정한다.
                String image = member.getRole();
                // A remote profile image is requested only for a non-empty key while the network
                // is available; otherwise the default drawable is loaded, so a recycled view does
                // not keep another member's picture.
                if (image != null && image.isEmpty() == false && ViewerHelper.isNetworkAvailable(getApplicationContext(), true))
                {
                    // The WebView cookie for the API base URL goes out as a Cookie header so the
                    // download request carries the same session; errorOf falls back to the default
                    // picture if loading fails.
                    String cookieValue = CookieManager.getInstance().getCookie(ViewerHelper.getApiBaseUrl(getApplicationContext()));
                    LazyHeaders.Builder builder = new LazyHeaders.Builder().addHeader("Cookie", cookieValue);

                    String s3Link = ViewerHelper.getHttpApiBaseUrl(getApplicationContext()) + "/aws/s3/download?key=download/profile/"
                            + image + "&type=R";
                    GlideUrl url = new GlideUrl(s3Link, builder.build());

                    // Url에 해당하는 이미지를 보여줌.
                    Glide.with(getApplicationContext())
                            .load(url)
                            .apply(RequestOptions.errorOf(R.drawable.project_profile))
                            .thumbnail(.1f)
                            .into(memberHolder.previewImage);
                }
                else
                {
                    Glide.with(getApplicationContext())
                            .load(R.drawable.project_profile)
                            .thumbnail(0.1f)
                            .into(memberHolder.previewImage);
                }

                String nameText = member.getAddress();     // 이름
                // Names longer than five characters are cut: "ABCDEFGH" becomes "ABCDE...", while
                // a name of exactly five characters is shown as is.
                if (nameText.length() > 5)
                    nameText = nameText.substring(0, 5) + "...";

                String userText = member.getLabel();         // 메일
                // With the HDEC flag on, getMemberName() must parse as an integer or parseInt
                // throws. Value 1 blanks the text; value 2 keeps everything up to and including
                // the first '@' and shows "***" after it, and a label with no '@' gives indexOf
                // -1, so only "***" remains.
                if (FeatureFlags.isEnabled(FeatureFlags.Feature.HDEC) && Integer.parseInt(member.getMemberName()) == 1)
                    userText = "";
                else if (FeatureFlags.isEnabled(FeatureFlags.Feature.HDEC) && Integer.parseInt(member.getMemberName()) == 2)
                    userText = userText.substring(0, userText.indexOf('@') + 1) + "***";

                // 이름과 E-Mail, PR, CheckBox 적용
                memberHolder.nameView.setText(nameText);
                memberHolder.emailView.setText(userText);
                // The link icon is shown only for active members; the same flag decides who is
                // added when no psId exists.
                memberHolder.linkImage.setVisibility((member.isActive() ? View.VISIBLE : View.GONE));
                memberHolder.memberCheck.setChecked(member.isVerified());
                // The checkbox flips the flag without notifying the adapter, since the CheckBox
                // has already redrawn its own checked state.
                memberHolder.memberCheck.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        // 체크 상태를 토글한다.
                        member.setVerified(!member.isVerified());
                    }
                });
            }
        }

        @Override
        public int getItemCount()
        {
            return items.getItemCount(true);
        }

        @Override
        public int getItemViewType(int position)
        {
            // Headers map to view type 0; for any other position the value from getItemSizeAt is
            // returned, and onCreateViewHolder treats every nonzero value as a member row.
            if (items.isSectionHeader(position))
                return 0;

            return items.getItemSizeAt(position, true);
        }
        //endregion
    }
    //endregion

    //region Variables
    private SectionedItems memberList = new SectionedItems();
    /**
     * Keys are section keys, the getEmail() values of members; a key's presence means the section
     * is folded, and the Boolean value itself is never read.
     */
    private Map<String, Boolean> hiddenCompanies = new HashMap<>();
    /**
     * Keyed by getLabel(). Each user is recorded before the fixed IDs are skipped, and the OK
     * button reads the map to find which checkboxes changed.
     */
    private Map<String, Boolean> originalPushStates = new HashMap<>();  // 원래 사용자별 push 상태 저장
    /**
     * Stays null when the response has no psId; the OK button then also sends every active checked
     * member for addition.
     */
    private String pushSettingId;  // push 설정 ID 저장

    private MemberAdapter memberAdapter;
    private SearchView searchView;
    /**
     * null means no filter; an empty string matches every member because contains("") is true.
     */
    private String searchQuery;

    private TextView titleView;
    //endregion

    //region Private Methods
    private void resetSearch()
    {
        // Undoes the search state: the title that opening search hid comes back, and clearing
        // searchQuery stops getItemHeight from filtering.
        searchView.clearFocus();
        searchView.setImeOptions(3);
        titleView.setVisibility(View.VISIBLE);

        // Clear search results
        searchQuery = null;
        memberAdapter.notifyDataSetChanged();
    }

    private int getItemHeight(NoticeMemberItem member)
    {
        // 접힌 회사의 멤버나 검색어와 맞지 않는 멤버는 높이 0으로 숨긴다.
        if (hiddenCompanies.containsKey(member.getEmail()))
            return 0;

        if (searchQuery != null)
        {
            boolean isDraw = false;

            // Matching is a case-sensitive substring test on getLabel() and getAddress(); for the
            // query "Ann", a member whose fields only contain "ann" is hidden.
            isDraw |= (member.getLabel().contains(searchQuery));
            isDraw |= (member.getAddress().contains(searchQuery));

            if (isDraw == false)
                return 0;
        }

        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    private void loadMembers()
    {
        // Both collections are emptied before the request, so a reload does not mix new sections
        // or original states with stale ones.
        memberList.clear();
        originalPushStates.clear();  // 초기화

        Map<String, Object> argumentMap = new HashMap<>();
        argumentMap.put("url", "getPushRecvUserList");
        argumentMap.put("dcId", getIntent().getStringExtra("idDocument"));
        argumentMap.put("pushCd", getIntent().getStringExtra("pushCd"));
        HttpReconnector httpReconnector = new HttpReconnector(getApplicationContext(),
                argumentMap, new DataHandler()
        {
            @Override
            public void handleMessage(Message msg)
            {
                super.handleMessage(msg);
                Map<String, Object> messageMap = getMap();

                JsonElement message = (JsonElement)messageMap.get("msg");
                // Any reply whose msg is not "OK" (case-insensitive) leaves the list empty.
                if (message != null && message.getAsString().compareToIgnoreCase("OK") == 0)
                {
                    JsonArray usersArray = (JsonArray) messageMap.get("result");

                    // 응답의 psId 저장
                    pushSettingId = messageMap.containsKey("psId") ?
                            ((JsonElement)messageMap.get("psId")).getAsString() : null;

                    // Members of one section must arrive consecutively: companyInfo gathers the
                    // current run and is flushed as a section when getEmail() changes, so a key
                    // that shows up again later starts a second section.
                    ArrayList<TitledItem> companyInfo = null;
                    for (int i = 0; i < usersArray.size(); i++)
                    {
                        JsonObject result = usersArray.get(i).getAsJsonObject();

                        // The two boolean fields are true only when the server value is exactly
                        // "*"; fields read through get(...).getAsString() throw when absent.
                        NoticeMemberItem item = new NoticeMemberItem(
                                result.get("usId").getAsString(),
                                result.get("coCd").getAsString(),
                                result.get("coId").getAsString(),
                                result.get("coNm").getAsString(),
                                result.get("usNm").getAsString(),
                                JsonUtil.getString(result, "usIm"),
                                result.get("lnYn").getAsString().compareTo("*") == 0,
                                JsonUtil.getIntOrNull(result, "prId"),
                                result.get("pushYn").getAsString().compareTo("*") == 0);

                        // 원래 상태 저장
                        originalPushStates.put(item.getLabel(), item.isVerified());

                        // The two fixed account IDs are left out of the list, though their
                        // original state was already recorded above.
                        String memberUserId = item.getLabel();
                        if (TextUtils.isEmpty(memberUserId) == false &&
                                (memberUserId.compareTo("admin@corp.example") == 0 || memberUserId.compareTo("sp_admin") == 0))
                            continue;

                        if (companyInfo == null)
                        {
                            companyInfo = new ArrayList<>();
                            companyInfo.add(item);
                        }
                        else
                        {
                            if (((NoticeMemberItem)companyInfo.get(0)).getEmail().compareTo(item.getEmail()) == 0)
                                companyInfo.add(item);
                            else
                            {
                                // A section's title is getPhone() of its first member and its key
                                // is getEmail() parsed as an integer, so that value must be
                                // numeric.
                                memberList.addSection(((NoticeMemberItem) companyInfo.get(0)).getPhone(), companyInfo,
                                        Integer.parseInt(((NoticeMemberItem) companyInfo.get(0)).getEmail()), 0);

                                companyInfo = new ArrayList<>();
                                companyInfo.add(item);
                            }
                        }
                    }

                    // Flushes the last run; companyInfo is still null when the array is empty or
                    // every user was skipped, and then no section is added.
                    if (companyInfo != null)
                        memberList.addSection(((NoticeMemberItem) companyInfo.get(0)).getPhone(), companyInfo,
                                Integer.parseInt(((NoticeMemberItem)companyInfo.get(0)).getEmail()), 0);

                    // rebuildItems runs before the notify so that adapter positions reflect the
                    // new sections.
                    memberList.rebuildItems();
                    memberAdapter.notifyDataSetChanged();
                }
            }
        });

        httpReconnector.execute();
    }

    private void setupRecyclerView()
    {
        loadMembers();

        // Load the recycler view
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view_member);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);

        // Bind the adapter with the recycler view.
        memberAdapter = new MemberAdapter();
        // The adapter holds the same SectionedItems instance that loadMembers fills, so the
        // response only needs rebuildItems and a notify to show up.
        memberAdapter.items = memberList;
        recyclerView.setAdapter(memberAdapter);
    }
    //endregion

    //region Overrides
    @Override
    public void onBackPressed()
    {
        // Back first collapses an open search and clears the filter; only a later press leaves the
        // screen.
        if (searchView != null && !searchView.isIconified())
        {
            searchView.onActionViewCollapsed();
            resetSearch();
        }
        else
            super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_setup);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        titleView = (TextView) findViewById(R.id.text_title);
        // pushCd "NT" selects the message title; any other value selects the markup title.
        if (getIntent().getStringExtra("pushCd").compareTo("NT") == 0)
            titleView.setText(getResources().getString(R.string.notification_member_message));
        else
            titleView.setText(getResources().getString(R.string.notification_member_markup));

        Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.LEFT);
        // 15dp is converted to pixels for the current display density, e.g. 30px at density 2.0.
        layoutParams.setMarginStart((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15,
                getResources().getDisplayMetrics()));
        titleView.setLayoutParams(layoutParams);

        toolbar.getContext().setTheme(R.style.Toolbar_Bookmark);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null)
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F29E41")));
        }

        setupRecyclerView();

        // 확인버튼을 달아준다.
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // 선택 추가된 사람들을 골라낸다.
                ArrayList<TitledItem> memberList = NoticeSetupActivity.this.memberList.getAllItems();

                // 추가 및 제거할 projectId group 분리
                ArrayList<String> deleteProjectIds = new ArrayList<>();
                ArrayList<String> addUserIds = new ArrayList<>();

                // 변경된 사용자만 추가/제거 대상으로 분류
                for (TitledItem item : memberList)
                {
                    NoticeMemberItem member = (NoticeMemberItem) item;
                    boolean isChecked = member.isVerified();

                    // Compares each member against the state recorded at load. A newly checked
                    // member is added by its label; a newly unchecked one is removed by its
                    // getLevel() value and is left out of the request when that value is null.
                    // Example: recorded false and now true puts the label in cUsId.
                    if (originalPushStates.get(member.getLabel()) != isChecked)
                    {
                        if (isChecked)
                            addUserIds.add(member.getLabel());
                        else if (member.getLevel() != null)
                            deleteProjectIds.add(String.valueOf(member.getLevel()));
                    }

                    // psId가 없으면 연결된 멤버 중 체크된 멤버를 추가
                    if (pushSettingId == null && member.isActive() && member.isVerified())
                        addUserIds.add(member.getLabel());
                }

                // 변경된 내용이 없으면 바로 종료
                if (deleteProjectIds.isEmpty() && addUserIds.isEmpty())
                {
                    // Nothing changed, so the screen closes without a server call.
                    finish();
                    return;
                }

                // API 호출
                Map<String, Object> argumentMap = new HashMap<>();
                argumentMap.put("url", "updatePushRecvUser");
                argumentMap.put("dcId", getIntent().getStringExtra("idDocument"));
                argumentMap.put("pushCd", getIntent().getStringExtra("pushCd"));
                
                // psId가 있는 경우 추가
                if (pushSettingId != null)
                    argumentMap.put("psId", pushSettingId);

                // 삭제 및 추가 조건을 모두 포함
                if (!deleteProjectIds.isEmpty())
                    argumentMap.put("dPrId", deleteProjectIds); // 삭제 조건 추가
                // dPrId and cUsId are each sent only when non-empty, so one request can both add
                // and remove.
                if (!addUserIds.isEmpty())
                    argumentMap.put("cUsId", addUserIds);       // 추가 조건 추가

                HttpReconnector httpReconnector = new HttpReconnector(getApplicationContext(),
                        argumentMap, new DataHandler() {
                    @Override
                    public void handleMessage(Message msg)
                    {
                        super.handleMessage(msg);
                        Map<String, Object> messageMap = getMap();

                        JsonElement message = (JsonElement)messageMap.get("msg");
                        // The screen closes only on an "OK" reply; otherwise a toast is shown and
                        // the screen stays open so the user can retry.
                        if (message != null && message.getAsString().compareToIgnoreCase("OK") == 0)
                            finish();
                        else
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.fail_setting), Toast.LENGTH_SHORT).show();
                    }
                });

                httpReconnector.execute();
            }
        });

        // 취소 버튼을 달아준다. 누르면 그냥 종료한다.
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Cancel discards every checkbox change, since nothing is sent.
                finish();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.notice_setup_menu, menu);

        MenuItem myActionMenuItem = menu.findItem( R.id.menu_search);

        searchView = (SearchView) myActionMenuItem.getActionView();
        // Integer.MAX_VALUE lets the expanded search field take the whole toolbar width.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setQueryHint(getResources().getString(R.string.msg_show_input_name));
        // Removes the default background drawn under the query text.
        searchView.findViewById(R.id.search_plate).setBackground(null);

        searchView.setOnSearchClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The title is hidden while search is open; resetSearch shows it again.
                titleView.setVisibility(View.GONE);
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener()
        {
            @Override
            public boolean onQueryTextChange(String text)
            {
                // Each keystroke filters again; during the rebind getItemHeight hides the rows
                // that miss, and no row is removed.
                searchQuery = text;
                memberAdapter.notifyDataSetChanged();
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String text)
            {
                // Returning false lets SearchView perform its default submit handling.
                return false;
            }
        });

        searchView.setOnCloseListener(new SearchView.OnCloseListener()
        {
            @Override
            public boolean onClose()
            {
                resetSearch();

                // Returning false lets SearchView finish its default close behaviour after the
                // reset.
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        return super.onOptionsItemSelected(item);
    }
    //endregion
}
