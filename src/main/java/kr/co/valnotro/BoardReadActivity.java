/*
 * Shows one board post fetched by id and offers edit and delete to its writer or, under a
 * preference check, to a manager. onCreate sends a "getBoard" request for the "idBoard" extra. Its
 * handler fills the title, writer-line and content views and stores the title, content and writer
 * id in fields. The edit button and the delete menu item stay hidden until updateWriteVisibility
 * has both the loaded writer id and the created menu item, so both the response handler and
 * onCreateOptionsMenu call it, and whichever runs last can reveal them. Editing hands the loaded
 * text to BoardWriteActivity and closes this screen. Deleting asks for confirmation, then sends
 * "deleteBoard".
 */
package kr.co.valnotro;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonObject;
import com.google.gson.JsonElement;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import kr.co.valnotro.Util.ActionDialog;
import kr.co.valnotro.Util.DataHandler;
import kr.co.valnotro.Util.HttpReconnector;

public class BoardReadActivity extends AppCompatActivity {

    /**
     * Id from the launching intent; it is sent with both the fetch and the delete request and
     * passed on to the editor.
     */
    private String boardId;
    /**
     * These three fields are filled only by a successful fetch and stay null until then, which is
     * what the edit button checks before opening the editor.
     */
    private String boardTitle;
    private String boardContent;
    private String writerId;

    /**
     * Created in onCreateOptionsMenu and hidden by default; it is null until the menu exists.
     */
    private MenuItem deleteMenuItem;

    /**
     * The method only makes the controls visible and never hides them, so a later call whose check
     * fails leaves them as they were. The condition groups as A || (B && C): a current user id
     * equal to writerId is enough on its own, while manager authority counts only when the "coCd"
     * login preference is false or absent, since its default is false.
     */
    private void updateWriteVisibility() {
        SharedPreferences sharedPreferences = getSharedPreferences("Login", MODE_PRIVATE);
        if(writerId != null && deleteMenuItem != null &&
                (ViewerHelper.getUserId(getApplicationContext(), "").compareTo(writerId) == 0 ||
                        ViewerHelper.isManagerAuthority(getApplicationContext()) && !sharedPreferences.getBoolean("coCd", false))) {
            findViewById(R.id.btn_write).setVisibility(View.VISIBLE);
            deleteMenuItem.setVisible(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_board_read);

        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView title = findViewById(R.id.text_title);
        title.setText(getResources().getString(R.string.board_view));
        float paddingR = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 17, getResources().getDisplayMetrics());
        toolbar.setPadding(0, 0, (int)paddingR, 0);
        setSupportActionBar(toolbar);
        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.btn_notice_x);
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F29E41")));
        }

        // If the extra is missing, this is null and goes into the request map as null.
        boardId = getIntent().getStringExtra("idBoard");

        findViewById(R.id.btn_write).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The post has not loaded, or its fetch failed, so there is nothing to edit yet.
                if (boardTitle == null || boardContent == null) {
                    return;
                }
                Intent intent = new Intent(getApplicationContext(), BoardWriteActivity.class);
                intent.putExtra("idBoard", boardId);
                intent.putExtra("title", boardTitle);
                intent.putExtra("content", boardContent);
                startActivity(intent);
                // Closing here means that after a successful update the editor starts a fresh read
                // screen, which refetches the changed post instead of returning to this one.
                finish();
            }
        });

        // 접속
        Map<String, Object> param = new HashMap<>();
        param.put("url", "getBoard");
        param.put("bdId", boardId);

        DataHandler getBoardDataHandler = new DataHandler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // The response is read from the handler's map. "msg" must equal "OK" ignoring
                // case, so "ok" also passes, and anything else, including a missing "msg", shows
                // the network warning.
                Map<String, Object> data = getMap();
                JsonElement msgResult = (JsonElement) data.get("msg");
                if (msgResult != null &&
                        msgResult.getAsString().compareToIgnoreCase("OK") == 0) {
                    SimpleDateFormat formatter = ViewerHelper.getDefaultDateFormat();

                    JsonObject result = (JsonObject) data.get("result");
                    boardTitle = result.get("bdNm").getAsString();
                    boardContent = result.get("bdDs").getAsString();
                    writerId = result.get("usId").getAsString();

                    // "bdUd" is taken as milliseconds since the epoch, as Date(long) expects, then
                    // formatted with the app's default pattern.
                    Date updateDate = new Date(result.get("bdUd").getAsLong());
                    String date = formatter.format(updateDate);
                    // Builds a line such as "by NAME DATE 12" directly followed by the board_read
                    // string, where 12 is the "vwCnt" value.
                    String writer = "by " + result.get("usNm").getAsString() + " " +
                            date + " " + result.get("vwCnt").getAsInt() + getResources().getString(R.string.board_read);

                    TextView title = (TextView) findViewById(R.id.text_boardtitle);
                    title.setText(boardTitle);
                    TextView writerWidget = (TextView) findViewById(R.id.text_writer);
                    writerWidget.setText(writer);
                    TextView contentWidget = (TextView) findViewById(R.id.text_content);
                    contentWidget.setText(boardContent);

                    // Re-check now that writerId is known, because the menu may already have been
                    // created.
                    updateWriteVisibility();
                } else {
                    ViewerHelper.showNetworkWarning(BoardReadActivity.this, false, null);
                }
            }
        };

        // 전송
        HttpReconnector reconnector = new HttpReconnector(
                getApplicationContext(),
                param,
                getBoardDataHandler);

        reconnector.execute();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The item is added in code rather than from a menu resource and stays hidden until
        // updateWriteVisibility approves the current user.
        deleteMenuItem = menu.add(getResources().getString(R.string.board_delete));
        deleteMenuItem.setVisible(false);
        deleteMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        deleteMenuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                ActionDialog dialog = new ActionDialog();
                dialog.show(BoardReadActivity.this, getResources().getString(R.string.warning),
                        getResources().getString(R.string.msg_delete_post), null,
                        getResources().getString(R.string.confirm), getResources().getString(R.string.cancel));

                // Only the confirm button, selected by the true argument, gets a listener here.
                dialog.setButtonListener(true, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // 삭제
                        // 접속
                        Map<String, Object> param = new HashMap<>();
                        param.put("url", "deleteBoard");
                        param.put("bdId", boardId);

                        DataHandler deleteBoardDataHandler = new DataHandler() {

                            @Override
                            public void handleMessage(Message msg) {
                                super.handleMessage(msg);
                                Map<String, Object> data = getMap();
                                JsonElement msgResult = (JsonElement) data.get("msg");
                                if (msgResult != null &&
                                        msgResult.getAsString().compareToIgnoreCase("OK") == 0) {
                                    finish();
                                } else {
                                    // On failure the screen stays open, and a long Snackbar
                                    // anchored on the edit button reports it.
                                    Snackbar.make(findViewById(R.id.btn_write), getResources().getString(R.string.fail_delete), Snackbar.LENGTH_LONG).show();
                                }
                            }
                        };

                        // 전송
                        HttpReconnector reconnector = new HttpReconnector(
                                getApplicationContext(),
                                param,
                                deleteBoardDataHandler);

                        reconnector.execute();

                        // The dialog is dismissed as soon as the request is started, not when its
                        // response arrives.
                        dialog.dismissDialog();
                    }
                });

                return true;
            }
        });
        // Covers the case where the post finished loading before the menu was built.
        updateWriteVisibility();
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The up arrow, drawn as a close icon, just closes the screen.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
