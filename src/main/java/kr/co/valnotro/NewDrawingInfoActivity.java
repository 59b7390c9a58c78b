/*
 * Shows a registration-status list of documents and files uploaded over a chosen date range,
 * narrowed by upload type and a search query. On creation it checks for unsynced local changes and
 * may run a sync. It then resets the range to today and posts a getDocumentUploadList request
 * through HttpReconnector. The response becomes PdfPageItem and FileItem entries whose flagged and
 * deleted state comes from ValnotroDatabase; these are kept in documentItems and handed to the
 * main-looper handler, which filters them by searchQuery into the shared SectionedItems and
 * refreshes the adapter. Tapping an entry opens page images in ReaderActivity or passes files to
 * ViewerHelper.openFile, and onResume re-reads deleted state from the database.
 */
package kr.co.valnotro;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import kr.co.valnotro.PDF.ReaderActivity;
import kr.co.valnotro.Util.DataHandler;
import kr.co.valnotro.Util.HttpReconnector;
import kr.co.valnotro.Util.ItemLongClickListener;
import kr.co.valnotro.Util.ValnotroDatabase;
import kr.co.valnotro.Util.ResultCallback;
import kr.co.valnotro.Util.SectionedItems;
import kr.co.valnotro.Util.SyncUtil;
import kr.co.valnotro.Util.ActionDialog;
import kr.co.valnotro.Util.ViewItem.DocumentItem;
import kr.co.valnotro.Util.ViewItem.FileItem;
import kr.co.valnotro.Util.ViewItem.PdfPageItem;
import kr.co.valnotro.Util.ViewItem.TitledItem;
import kr.co.valnotro.Util.adapter.FileListAdapter;

/**
 * 도면 현황 Activity.
 */
public class NewDrawingInfoActivity extends AppCompatActivity implements ItemLongClickListener{
    private TextView beginDate;
    private TextView endDate;
    private RadioGroup dateGroup;
    private RadioGroup typeGroup;
    private TextView emptyView;
    /**
     * Display format yyyy.MM.dd, set in onCreate. getDateText swaps its dots for dashes before
     * dates are sent to the server or compared.
     */
    private SimpleDateFormat dateFormat;
    protected RecyclerView recyclerView;
    private ArrayList<DocumentItem> documentItems;
    protected FileListAdapter adapter;
    protected LinearLayoutManager layoutManager;
    private ProgressDialog progressDialog;
    private SearchView searchView;
    private String searchQuery;
    private final int typeDocument = 1;
    private final int typeFile = 2;
    /**
     * Tells the open DatePickerDialog which label to write into, either beginPicker or endPicker.
     * dateClickListener sets it before the dialog is built.
     */
    private int activeDatePicker = 1;
    private final int beginPicker = 1;
    private final int endPicker = 2;
    /**
     * Day counts that getStartTimeMillis subtracts from now. dayRange holds the one picked by
     * rangeClickListener or resetToToday, and typeRevision serves as the two-day span for
     * btn_three_day.
     */
    private final int rangeNone = 0;
    private final int typeRevision = 2;
    private final int rangeOneWeek = 6;
    private final int rangeOneMonth = 30;
    private int dayRange = -1;
    /**
     * The only two message codes the handler acts on, one sent after a parsed result and one after
     * a failed request.
     */
    private final int msgLoaded = 1000;
    private final int msgFailed = 1001;
    /**
     * Given to the adapter at construction. filterAndShow rebuilds its sections, and onItemClick
     * maps adapter positions back to items through it.
     */
    private SectionedItems listHelper = new SectionedItems();

    @Override
    public void onBackPressed() {
        // An expanded search view is collapsed and its query cleared instead of leaving the
        // screen. Only a collapsed search view, or one not yet created by onCreateOptionsMenu,
        // lets back finish the activity.
        if(searchView != null && !searchView.isIconified()) {
            searchView.clearFocus();
            searchView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
            // Clears searchQuery and redraws the unfiltered list before the field itself is
            // emptied and collapsed.
            resetSearch();
            searchView.setQuery("", false);
            searchView.setIconified(true);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 날짜 유효성을 판별한다.
     *
     * 시작일 또는 종료일이 오늘을 넘지 않았는지 판별합니다.
     *
     * @return 판별 결과
     */
    private boolean isValidDateRange() {
        // Each date becomes a yyyyMMdd integer so that plain integer comparison orders days.
        // getDateText yields the dash form, and stripping the dashes leaves eight digits. An empty
        // or malformed label makes parseInt throw NumberFormatException.
        int currentDate = Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(System.currentTimeMillis()));
        int beginDate = Integer.parseInt(getDateText(beginPicker).replaceAll("-", ""));
        int endDate = Integer.parseInt(getDateText(endPicker).replaceAll("-", ""));

        // Rejects an end day after today, a begin day after today, and a begin day after the end
        // day. Equal days pass, so a single-day range is valid.
        if(currentDate < endDate) {
            return false;
        }

        if(currentDate < beginDate) {
            return false;
        }

        if(endDate < beginDate) {
            return false;
        }

        return true;
    }

    /**
     * 오늘 날짜로 등록현황 로드.
     *
     * 동기화 상태를 확인하여 서버와 동기화 안된 항목이 있는 경우
     * 사용자에게 알린 후 등록 현황을 로드한다.
     */
    private void checkSyncThenLoad() {
        // A true result means unsynced items exist. The list then loads only through the callback
        // that showNoSyncDialog runs once the confirmed sync reports back. A false result loads
        // the list immediately.
        SyncUtil.checkUpdateStatus(getApplicationContext(), true, new SyncUtil.BooleanCallback() {
            @Override
            public void onResult(boolean boolResult) {
                if(boolResult) {
                    showNoSyncDialog(new ResultCallback() {
                        @Override
                        public void onResult(Intent data) {
                            resetToToday();
                        }
                    });
                    return;
                }
                resetToToday();
            }
        });
    }
    /**
     * Maps each quick-range radio button to a day count, sets the begin label that many days
     * before now and the end label to today, then requests the list at once. A tap on any other
     * view keeps the previous dayRange.
     */
    private View.OnClickListener rangeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(v.getId() == R.id.btn_today) {
                dayRange = rangeNone;
            }else if(v.getId() == R.id.btn_three_day) {
                dayRange = typeRevision;
            }else if(v.getId() == R.id.btn_one_week) {
                dayRange = rangeOneWeek;
            }else if(v.getId() == R.id.btn_one_month) {
                dayRange = rangeOneMonth;
            }
            // With dayRange 6 the begin label is six days ago, so the one-week range covers seven
            // calendar days including today. With 0 both labels show today.
            String beginDateStr = dateFormat.format(new Date(getStartTimeMillis()));
            beginDate.setText(beginDateStr);
            String endDateStr = dateFormat.format(new Date(System.currentTimeMillis()));
            endDate.setText(endDateStr);
            requestDocumentList(getApplicationContext());
        }
    };
    /**
     * 조회 요청 또는 날짜 선택을 처리한다.
     */
    private View.OnClickListener dateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The inquiry button and the two upload-type radio buttons reload the list with the
            // current labels and return. Only the date labels and their calendar icons fall
            // through to open the picker.
            if (v.getId() == R.id.btn_inquiry || v.getId() == R.id.btn_new || v.getId() == R.id.btn_revision) {
                requestDocumentList(getApplicationContext());
                return;
            } else if(v.getId() == R.id.begin_date || v.getId() == R.id.image_begin_date) {
                activeDatePicker = beginPicker;
            } else if(v.getId() == R.id.end_date || v.getId() == R.id.image_end_date) {
                activeDatePicker = endPicker;
            }

            // The picker always opens on today's date, not on the date currently shown in the
            // label.
            final Calendar c = Calendar.getInstance();
            // No OnDateSetListener is given. The label is written from onDateChanged as the user
            // moves the picker, so it already holds the chosen day when a button is pressed.
            DatePickerDialog dialog = new DatePickerDialog(NewDrawingInfoActivity.this, null, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)) {
                @Override
                public void onDateChanged(@androidx.annotation.NonNull DatePicker v, int year, int monthOfYear, int dayOfMonth) {
                    super.onDateChanged(v, year, monthOfYear, dayOfMonth);
                    Calendar mday = Calendar.getInstance();
                    mday.set(year, monthOfYear, dayOfMonth);

                    if(activeDatePicker == beginPicker) {
                        beginDate.setText(dateFormat.format(new Date(mday.getTimeInMillis())));
                    } else if(activeDatePicker == endPicker) {
                        endDate.setText(dateFormat.format(new Date(mday.getTimeInMillis())));
                    }
                }
            };
            // Both buttons clear the quick-range radio selection, because a hand-picked date no
            // longer matches a preset. Neither button reloads the list; that waits for the inquiry
            // button.
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(R.string.confirm),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dateGroup.clearCheck();
                            dialog.dismiss();
                        }
                    });
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dateGroup.clearCheck();
                            dialog.dismiss();
                        }
                    });
            dialog.setCancelable(true);
            dialog.show();
            // The buttons are fetched only after show, which is when the dialog has created them,
            // and their text is then set to black.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK);
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
        }
    };

    /**
     * 검색창을 초기화한다.
     */
    private void resetSearch() {
        // An empty query makes filterAndShow take its unfiltered branch.
        searchQuery = "";
        filterAndShow();
    }

    /**
     * 날짜 텍스트를 가져온다.
     *
     * @param type 타입
     * @return 텍스트
     */
    private String getDateText(int type) {
        // Returns the chosen label's text with dots turned into dashes, giving the yyyy-MM-dd form
        // sent as schS and schE. An unknown type or an empty label gives an empty string.
        String dateText = "";

        if(type == beginPicker) {
            dateText = beginDate.getText().toString();
        } else if(type == endPicker) {
            dateText = endDate.getText().toString();
        }

        if(!TextUtils.isEmpty(dateText)) {
            dateText = dateText.replaceAll("\\.", "-");
        }

        return dateText;
    }

    /**
     * Recycler 한 행에 표시될 아이템 개수
     *
     * 아이템 최대 폭으로 표시가능한 아이템 개수를 계산한다.
     *
     * @return 개수
     */
    private int calcSpanCount() {
        // Divides the screen width in pixels by 200dp converted to pixels, rounding down. For
        // example, a 1080px screen at density 3 gives 1080 / 600 = 1, which is raised to the
        // minimum of 2.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;

        // 아이템 최대 폭(px)
        int divideWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, getApplicationContext().getResources().getDisplayMetrics());
        int columnCount = width / divideWidth;

        // 2 개 이상 보이도록
        columnCount = Math.max(2, columnCount);

        return columnCount;
    }

    private long getStartTimeMillis() {
        // The 1000L makes the product long, so 30 days, 2,592,000,000 ms, does not overflow int.
        // With dayRange 0 the result is the current time.
        return System.currentTimeMillis() - (dayRange * 24 * 60 * 60 * 1000L);
    }

    /**
     * Maps the upload-type radio group to the server's uploadType: btn_revision gives R, while
     * btn_new or no selection leaves N.
     */
    private String getUploadType() {
        String type = "N";

        if(typeGroup.getCheckedRadioButtonId() == R.id.btn_new) {
            // 신규
        } else if(typeGroup.getCheckedRadioButtonId() == R.id.btn_revision) {
            // 개정
            type = "R";
        }
        return type;
    }

    /**
     * Message handler
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        // Runs on the main looper, so list and view updates triggered by the request callback
        // happen on the UI thread. msgLoaded redraws the list and then hides the progress dialog;
        // msgFailed only hides it.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case msgLoaded: {
                    filterAndShow();
                    dismissProgress();
                }
                break;

                case msgFailed: {
                    dismissProgress();
                }
            }
        }
    };

    private void dismissProgress() {
        // Guards against a dialog that showProgress never created or that is already dismissed.
        if(progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * RecyclerView 설정
     *
     * RecyclerView 설정을 하고, 어댑터를 생성 및 설정한다.
     */
    private void setupRecyclerView() {
        // documentItems is created here, so parseDocumentList and refreshItemStates depend on
        // onCreate having run this first.
        documentItems = new ArrayList<>();

        // set up the RecyclerView
        recyclerView = findViewById(R.id.recycler_view_search_item);
        // The adapter reads its rows from listHelper, so later changes reach the screen only
        // through filterAndShow's rebuild followed by notifyDataSetChanged.
        adapter = new FileListAdapter(getApplicationContext(), Boolean.TRUE, listHelper, this);
        adapter.setHideCheckBox(true);
        recyclerView.setAdapter(adapter);

        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(calcSpanCount(), StaggeredGridLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setHasFixedSize(true);

        this.layoutManager = new LinearLayoutManager(getApplicationContext());
        // This LinearLayoutManager is set after the staggered grid manager, so it is the one the
        // RecyclerView uses. It is also kept in the layoutManager field.
        recyclerView.setLayoutManager(this.layoutManager);
    }

    /**
     * Document list 요청 결과를 처리한다.
     *
     * 결과 리스트를 아이템으로 변환한 뒤 화면 갱신을 요청한다.
     *
     * @param list 결과 리스트
     * @param count Document 리스트 카운트
     */
    private void parseDocumentList(JsonArray list, int count) {
        // The list is cleared before the empty check so a reload with no results shows nothing
        // rather than the previous rows. msgLoaded is still sent, which redraws and hides the
        // progress dialog.
        documentItems.clear();

        if(list == null || list.size() == 0) {
            handler.sendEmptyMessage(msgLoaded);
            return;
        }

        ValnotroDatabase db = ValnotroDatabase.getInstance(getApplicationContext(), null);

        for (int i = 0; i < list.size(); i++) {
            JsonObject convObj = list.get(i).getAsJsonObject();

            // 사용하지 않는 필드도 문자열로 읽는다
            convObj.get("newType").getAsString();
            convObj.get("lnYn").getAsString();
            convObj.get("accFdNm").getAsString();
            convObj.get("dcDs").getAsString();
            String dcFid = convObj.get("dcFid").getAsString();
            String dcId = convObj.get("dcId").getAsString();
            String dcNm = convObj.get("dcNm").getAsString();
            String dcNo = convObj.get("dcNo").getAsString();
            String dcRd = convObj.get("dcRd").getAsString();
            convObj.get("uploadType").getAsString();
            convObj.get("usNm").getAsString();

            // Rows with fileType DOC, compared ignoring case, become PdfPageItem page images. Any
            // other fileType becomes a FileItem.
            if (convObj.get("fileType").getAsString().compareToIgnoreCase("DOC") == 0) {
                String newestImageName = db.getLatestRevisionImage(dcId);
                // A DOC row with no locally known revision image is skipped, so it appears neither
                // in the list nor in the section count.
                if(!TextUtils.isEmpty(newestImageName)) {
                    boolean isSelected = db.isLinked(dcId, true);
                    boolean isRemoved = db.isDocumentLinked(dcId);
                    // dcRd must parse as a long or Long.parseLong throws NumberFormatException;
                    // GeometryUtil.formatDate turns it into the display date.
                    PdfPageItem doc = new PdfPageItem(dcId, dcNo, dcFid, newestImageName, dcNm, com.github.zenrino.subsamplingscaleimagedrawview.geometry.GeometryUtil.formatDate(Long.parseLong(dcRd), null));
                    doc.setFlagged(isSelected);
                    doc.setDeleted(isRemoved);
                    documentItems.add(doc);
                }
            } else {
                // File rows are added whether or not getLatestFileName finds a name. Their flagged
                // and deleted flags are read with false as the second argument, while page rows
                // use true for isLinked and isDocumentLinked for removal.
                String name = db.getLatestFileName(dcId);
                boolean isSelected = db.isLinked(dcId, false);
                boolean isRemoved = db.isRemoved(dcId, false);
                FileItem document = new FileItem(dcId, dcNm, dcFid, name, com.github.zenrino.subsamplingscaleimagedrawview.geometry.GeometryUtil.formatDate(Long.parseLong(dcRd), null));
                document.setFlagged(isSelected);
                document.setDeleted(isRemoved);
                documentItems.add(document);
            }
        }

        // This runs inside the DataHandler callback, so the redraw is posted to the main-looper
        // handler instead of touching views directly.
        handler.sendEmptyMessage(msgLoaded);
    }

    /**
     * 주어진 쿼리로 아이템을 필터링하고 어댑터와 연결한다.
     */
    private void filterAndShow() {
        // Builds the visible subset. With a query, it keeps entries whose name contains the query
        // ignoring case and whose category is not empty. Without one, it keeps every entry,
        // including those with an empty category.
        ArrayList<TitledItem> items = new ArrayList<>();

        if(!TextUtils.isEmpty(searchQuery)) {
            for (DocumentItem entity : documentItems) {
                if(entity == null) {
                    continue;
                }

                if(entity.getName().toLowerCase().contains(searchQuery.toLowerCase())) {
                    if (!TextUtils.isEmpty(entity.getCategory())) {
                        items.add(entity);
                    }
                }
            }
        } else {
            items.addAll(documentItems);
        }

        // The empty-state text shows whenever the filtered list has no entries, whether nothing
        // loaded or nothing matched.
        emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);

        int documentCount = items.size();
        int sectionTitleColor = 5;
        int textStyle = Typeface.BOLD;                  // 타이틀 스타일
        // The title carries the count after filtering. For example, 3 matches out of 10 loaded
        // rows shows the document label followed by (3).
        String title = getResources().getString(R.string.document) + "(" + documentCount + ")";
        // addSection and then rebuildItems regenerate the rows that the adapter draws and that
        // onItemClick positions index into.
        listHelper.addSection(title, items, sectionTitleColor, textStyle);
        listHelper.rebuildItems();

        adapter.notifyDataSetChanged();
    }

    /**
     * 각 리스트 아이템의 상태를 업데이트한다.
     */
    private void refreshItemStates() {
        // Only deleted state is refreshed here; the flagged state set while parsing is left as it
        // was. The database checks match those in parseDocumentList: isDocumentLinked for pages
        // and isRemoved for files.
        if (adapter == null || documentItems == null) {
            return;
        }

        ValnotroDatabase db = ValnotroDatabase.getInstance(getApplicationContext(), null);

        for (DocumentItem item : documentItems) {
            boolean isRemoved = false;

            if(item instanceof PdfPageItem) {
                isRemoved = db.isDocumentLinked(item.getLabel());
            } else {
                isRemoved = db.isRemoved(item.getLabel(), false);
            }

            item.setDeleted(isRemoved);
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Document list 요청
     *
     * 날짜 유효성과 네트워크 상태를 확인한 후 리스트 요청작업을 한다.
     *
     * @param context Context
     */
    private void requestDocumentList(final Context context) {

        // Checks run in order: date range first, then network. Either failure shows a message and
        // returns before showProgress, so no progress dialog is left open.
        if(!isValidDateRange()) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.invalid_date), Toast.LENGTH_SHORT).show();
            return;
        }

        if(!ViewerHelper.isNetworkAvailable(getApplicationContext(), false)) {
            this.showMessage(getResources().getString(R.string.msg_ck_network));
            return;
        }

        showProgress();

        // Request keys: url names the server action, usId is the stored user id, uploadType is N
        // or R, and schS and schE are the begin and end days in dash form.
        Map<String, Object> params = new HashMap<>();
        params.put("url", "getDocumentUploadList");
        params.put("usId", ViewerHelper.getUserId(context, ""));
        params.put("uploadType", getUploadType());
        params.put("schS", getDateText(beginPicker));
        params.put("schE", getDateText(endPicker));

        // Only a msg equal to OK, ignoring case, counts as success; only then are resultCnt.dcCnt
        // and resultList read. A missing msg or any other value shows the failure dialog and sends
        // msgFailed to hide the progress dialog.
        HttpReconnector reconnector = new HttpReconnector(context, params, new DataHandler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Map<String, Object> map = getMap();

                JsonElement msg2 = (JsonElement)map.get("msg");

                if(msg2 != null && msg2.getAsString().compareToIgnoreCase("OK") == 0) {
                    JsonObject objSon = (JsonObject)map.get("resultCnt");
                    int count = objSon.get("dcCnt").getAsInt();
                    JsonArray list = (JsonArray)map.get("resultList");

                    parseDocumentList(list, count);
                } else {
                    showMessage(getResources().getString(R.string.msg_fail_search));
                    handler.sendEmptyMessage(msgFailed);
                }
            }
        });

        reconnector.execute();
    }

    /**
     * 초기화한다.
     *
     * 지정 범위는 오늘로 설정됩니다. (내용은 오늘 날짜 데이터가 로딩됨.)
     */
    private void resetToToday() {
        // reset
        RadioButton radioButton = findViewById(R.id.btn_today);
        // Checking btn_today keeps the radio group consistent with dayRange 0, which sets both
        // labels to today before the request.
        radioButton.setChecked(true);       // '오늘' 선택
        dayRange = rangeNone;

        String beginDateStr = dateFormat.format(new Date(getStartTimeMillis()));
        beginDate.setText(beginDateStr);
        String endDateStr = dateFormat.format(new Date(System.currentTimeMillis()));
        endDate.setText(endDateStr);

        // 요청
        requestDocumentList(getApplicationContext());
    }

    /**
     * 원본 삭제 안내 메시지를 표시한다.
     */
    private void showDeleteConfirm() {
        // Shown for pinned items. The confirm button only closes the dialog; nothing is deleted
        // here.
        final ActionDialog dialog = new ActionDialog();
        dialog.show(NewDrawingInfoActivity.this, getResources().getString(R.string.notification), getResources().getString(R.string.msg_delete_source), "", getResources().getString(R.string.confirm), null);
        dialog.setButtonListener(true, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismissDialog();
            }
        });
    }

    /**
     * 메시지 표시.
     * @param message 표시 메시지
     */
    private void showMessage(String message) {
        ActionDialog dialog = new ActionDialog();
        // A one-button dialog with no title. Padding of 20dp, converted to pixels, is added above
        // and below the message.
        dialog.show(NewDrawingInfoActivity.this, "", message, null, getResources().getString(R.string.confirm), null);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getApplicationContext().getResources().getDisplayMetrics());
        dialog.setContentPadding(0, padding, 0, padding);
    }

    /**
     * 진행 중 표시
     */
    private void showProgress() {
        // Skips showing while the activity is finishing or destroyed, since showing a dialog then
        // would fail. One ProgressDialog is created and then reused across requests.
        if(isFinishing() || isDestroyed()) {
            return;
        }

        if(progressDialog == null) {
            progressDialog = new ProgressDialog(NewDrawingInfoActivity.this);
        }

        progressDialog.setProgress(0);
        progressDialog.setMessage(getResources().getString(R.string.searching));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * 동기화 안내 후, 확인 시 동기화 시작
     */
    private void showNoSyncDialog(final ResultCallback callback) {
        // Only the confirm button gets a listener here. It closes the dialog, runs
        // SyncUtil.syncWithDialog, and forwards the sync result to callback, so a reload follows
        // the sync.
        final ActionDialog dialog = new ActionDialog();
        dialog.show(NewDrawingInfoActivity.this, getResources().getString(R.string.notification), getResources().getString(R.string.msg_no_sync), "",
                getResources().getString(R.string.confirm), getResources().getString(R.string.cancel));
        dialog.setButtonListener(true, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismissDialog();

                SyncUtil.syncWithDialog(NewDrawingInfoActivity.this, new ResultCallback() {
                    @Override
                    public void onResult(Intent data) {
                        if(callback != null) {
                            callback.onResult(data);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Order matters: the labels, radio groups and emptyView are bound, and setupRecyclerView
        // creates documentItems and the adapter, before checkSyncThenLoad can start a request
        // whose result redraws them.
        setContentView(R.layout.activity_new_drawing_info);

        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView titleTxt = findViewById(R.id.text_title);
        String titleName = getResources().getString(R.string.registration_status);
        titleTxt.setText(titleName);
        setSupportActionBar(toolbar);

        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.btn_drawing_document_go_out);
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#635B96")));
        }

        // Both labels start at today. resetToToday rewrites them once the sync check finishes.
        dateFormat = new SimpleDateFormat("yyyy.MM.dd");
        String dateStr = dateFormat.format(new Date(System.currentTimeMillis()));
        beginDate = (TextView) findViewById(R.id.begin_date);
        beginDate.setText(dateStr);
        beginDate.setOnClickListener(dateClickListener);
        endDate = (TextView) findViewById(R.id.end_date);
        endDate.setText(dateStr);
        endDate.setOnClickListener(dateClickListener);
        dateGroup = findViewById(R.id.group_date);
        typeGroup = findViewById(R.id.group_type);
        Button inquiryBtn = findViewById(R.id.btn_inquiry);
        // dateClickListener serves the inquiry button, both date labels, both calendar icons and
        // both upload-type buttons, telling them apart by view id.
        inquiryBtn.setOnClickListener(dateClickListener);
        ImageView imageBeginCal = findViewById(R.id.image_begin_date);
        ImageView imageEndCal = findViewById(R.id.image_end_date);
        imageBeginCal.setOnClickListener(dateClickListener);
        imageEndCal.setOnClickListener(dateClickListener);
        RadioButton todayBtn = findViewById(R.id.btn_today);
        RadioButton threeDayBtn = findViewById(R.id.btn_three_day);
        RadioButton oneWeekBtn = findViewById(R.id.btn_one_week);
        RadioButton oneMonthBtn = findViewById(R.id.btn_one_month);
        todayBtn.setOnClickListener(rangeClickListener);
        threeDayBtn.setOnClickListener(rangeClickListener);
        oneWeekBtn.setOnClickListener(rangeClickListener);
        oneMonthBtn.setOnClickListener(rangeClickListener);
        RadioButton newBtn = findViewById(R.id.btn_new);
        RadioButton revisionBtn = findViewById(R.id.btn_revision);
        newBtn.setOnClickListener(dateClickListener);
        revisionBtn.setOnClickListener(dateClickListener);
        emptyView = findViewById(R.id.text_empty);
        setupRecyclerView();

        checkSyncThenLoad();
    }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.new_drawing_info_menu, menu);

    MenuItem searchItem = menu.findItem(R.id.menu_search);
    // searchView is assigned only here, after onCreate, which is why onBackPressed checks it for
    // null.
    searchView = (SearchView) searchItem.getActionView();
    // Lets the expanded search field take the full toolbar width.
    searchView.setMaxWidth(Integer.MAX_VALUE);

    View searchPlate = searchView.findViewById(R.id.search_plate);
    // Removes the default background of the query field inside the SearchView.
    searchPlate.setBackground(null);

    searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
      @Override
      public boolean onQueryTextChange(String s) {
        // Filters on every keystroke. Submit returns false and adds no handling of its own.
        searchQuery = s;

        filterAndShow();

        return true;
      }

      @Override
      public boolean onQueryTextSubmit(String s) {
        return false;
      }
    });

    searchView.setOnCloseListener(new SearchView.OnCloseListener() {
      @Override
      public boolean onClose() {
        // Clears the filter when the search view closes. Returning false lets SearchView collapse
        // itself as usual.
        resetSearch();
        return false;
      }
    });

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // The up arrow closes the activity. The switch has no break, so the call still falls
            // through to the superclass.
            case android.R.id.home:
                finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        // Re-reads deleted state from the database each time the screen returns to the foreground,
        // including after ReaderActivity or a viewer opened by ViewerHelper closes.
        super.onResume();
        refreshItemStates();
    }

    @Override
    public void onItemClick(View view, final int position, int type) {
    // Only row types 5 and 6 are handled; any other type returns at once.
    if (type != 5 && type != 6) {
      return;
    }
    // The adapter position is resolved through listHelper because the adapter's rows come from its
    // rebuilt list.
    DocumentItem item = (DocumentItem) listHelper.getItem(position, false);
    if (item == null) {
      return;
    }
    // Checks run in order. A pinned item shows the source-deletion notice, an item with an empty
    // category shows the sync-now snackbar, and only otherwise is the item opened.
    if (item.isPinned()) {
      showDeleteConfirm();
      return;
    }
    if (TextUtils.isEmpty(item.getCategory())) {
      Snackbar.make(view, getResources().getString(R.string.msg_sync_now2), Snackbar.LENGTH_LONG).setAction("Action", null).show();
      return;
    }
    if(item instanceof PdfPageItem) {
      // A page image opens if its file exists in the image directory or the network is available.
      // With neither, a snackbar reports that it has not been downloaded.
      File file = new File(ViewerHelper.getImageDir(getApplicationContext()), item.getCategory());
      boolean isImageDownloaded = file.exists();
      boolean isOnLine = ViewerHelper.isNetworkAvailable(getApplicationContext(), true);
      if (!isImageDownloaded && !isOnLine) {
        Snackbar.make(view, getResources().getString(R.string.msg_not_download), Snackbar.LENGTH_LONG).setAction("Action", null).show();
      }
      else {
        Intent intent = new Intent(getApplicationContext(), ReaderActivity.class);
        // ReaderActivity receives all PDF pages through a static setter, plus the tapped page's
        // index among them, converted from the adapter position.
        ReaderActivity.setPageItems(listHelper.getPdfPages());
        intent.putExtra("position", listHelper.getPdfPageIndex(position));
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
      }
    }
    else {
      // 파일
      FileItem selectFile = (FileItem)item;
      // The file list and the starting index are narrowed by listHelper's filter built from the
      // selected file. The viewer gets the matching files and starts at the tapped one.
      SectionedItems.ItemFilter filter = listHelper.createFilter(selectFile);
      ArrayList<FileItem> fileList = listHelper.getFilteredItems(selectFile, filter);
      int fileIndex = listHelper.getFilteredPosition(selectFile, position, filter);

      ViewerHelper.openFile(this, recyclerView, false, fileList, fileIndex, new ResultCallback() {
        @Override
        public void onResult(Intent data) {
          // A null result does nothing. A false result shows the missing-file snackbar, and a true
          // result marks the item deleted without calling the adapter here.
          if(data == null) {
            return;
          }

          if(!data.getBooleanExtra("result", false)) {
            Snackbar.make(recyclerView, getResources().getString(R.string.msg_not_file), Snackbar.LENGTH_LONG).setAction("Action", null).show();
          } else {
            item.setDeleted(true);
          }
        }
      });
    }
  }

  @Override
  public boolean onItemLongClick(View view, int position, int type) {
    // Returning false leaves long clicks unconsumed, so no long-press action is taken on this
    // screen.
    return false;
  }
}
