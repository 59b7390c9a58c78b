/*
 * Form for composing a new board post or editing an existing one; which mode applies depends on
 * whether an "idBoard" extra arrived. onCreate pre-fills the title and content from the extras.
 * The confirm menu item validates the title, then createBoard or updateBoard validates the
 * content, shows a progress dialog and sends the request. On an "OK" response either path opens
 * BoardReadActivity for the post and closes this form. Any other response keeps the form open and
 * shows a network warning.
 */
package kr.co.valnotro;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.Map;

import kr.co.valnotro.Util.DataHandler;
import kr.co.valnotro.Util.HttpReconnector;

public class BoardWriteActivity extends AppCompatActivity {

    private EditText titleEdit;
    private EditText contentEdit;

    /**
     * A null or empty value means create mode; otherwise it is the id of the post being edited.
     */
    private String boardId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_board_write);

        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView title = findViewById(R.id.text_title);
        title.setText(getResources().getString(R.string.board_write));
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

        boardId = getIntent().getStringExtra("idBoard");
        String boardTitle = getIntent().getStringExtra("title");
        String boardContent = getIntent().getStringExtra("content");

        titleEdit = (EditText) findViewById(R.id.edit_title);
        contentEdit = (EditText) findViewById(R.id.edit_content);

        titleEdit.requestFocus();

        if(boardTitle != null) {

            titleEdit.setText(boardTitle);
            // Places the cursor after the pre-filled title.
            titleEdit.setSelection(titleEdit.length());
        }
        if(boardContent != null) {
            contentEdit.setText(boardContent);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem menuItem = menu.add(getResources().getString(R.string.confirm));
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {

                String title = titleEdit.getText().toString();

                // A true result means the title was rejected, so the submit stops while the item
                // still reports the click as handled.
                if (ViewerHelper.validateNameLooseAndShow(title, BoardWriteActivity.this)) {
                    return true;
                }

                // An empty id counts as create mode, the same as a missing one.
                if (boardId != null && !boardId.isEmpty()) {
                    updateBoard(title);
                } else {
                    createBoard(title);
                }

                return true;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void createBoard(final String title) {

        final String content = contentEdit.getText().toString();

        // Content gets the same check as the title before any dialog or request, so a rejected
        // body leaves nothing to dismiss.
        if (ViewerHelper.validateNameLooseAndShow(content, BoardWriteActivity.this)) {
            return;
        }

        // The handler dismisses this dialog before it checks the result, so it closes on success
        // and failure alike.
        final ProgressDialog progressDialog = ProgressDialog.show(BoardWriteActivity.this, null, getResources().getString(R.string.msg_register_post));

        Map<String, Object> param = new HashMap<>();
        param.put("url", "createBoard");
        param.put("bdNm", title);
        param.put("bdDs", content);

        // dataHandler
        DataHandler createBoardDataHandler = new DataHandler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Map<String, Object> data = getMap();
                JsonElement msgResult = (JsonElement) data.get("msg");
                progressDialog.dismiss();
                if (msgResult != null &&
                        msgResult.getAsString().compareToIgnoreCase("OK") == 0) {
                    // The new post id comes back as a number under "bdId" and becomes the string
                    // extra the read screen expects; for example, 42 becomes "42". Without it the
                    // form still closes, but no read screen opens.
                    JsonElement bdIdElement = (JsonElement) data.get("bdId");
                    Number bdId = bdIdElement != null ? bdIdElement.getAsNumber() : null;
                    if(bdId != null) {
                        Intent intent = new Intent(getApplicationContext(), BoardReadActivity.class);
                        intent.putExtra("idBoard", String.valueOf(bdId));
                        startActivity(intent);
                    }
                    finish();
                } else {
                    ViewerHelper.showNetworkWarning(BoardWriteActivity.this, false, null);
                }
            }
        };

        // 전송
        HttpReconnector reconnector = new HttpReconnector(
                getApplicationContext(),
                param,
                createBoardDataHandler);

        reconnector.execute();
    }

    private void updateBoard(final String title) {

        final String content = contentEdit.getText().toString();

        // Same content check as in createBoard, run before the progress dialog appears.
        if (ViewerHelper.validateNameLooseAndShow(content, BoardWriteActivity.this)) {
            return;
        }

        final ProgressDialog progressDialog = ProgressDialog.show(BoardWriteActivity.this, null, getResources().getString(R.string.msg_modifying_post));

        Map<String, Object> param = new HashMap<>();
        param.put("url", "updateBoard");
        // boardId is sent with the text so the request targets the existing post rather than
        // creating a new one.
        param.put("bdId", boardId);
        param.put("bdNm", title);
        param.put("bdDs", content);

        // dataHandler
        DataHandler updateBoardDataHandler = new DataHandler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Map<String, Object> data = getMap();
                JsonElement msgResult = (JsonElement) data.get("msg");
                progressDialog.dismiss();
                if (msgResult != null &&
                        msgResult.getAsString().compareToIgnoreCase("OK") == 0) {
                    // BoardReadActivity closed itself when it opened this editor, so a new
                    // instance is started to show the updated post.
                    Intent intent = new Intent(getApplicationContext(), BoardReadActivity.class);
                    intent.putExtra("idBoard", boardId);
                    startActivity(intent);

                    finish();
                } else {
                    // The form and its text stay in place, so the user can retry the update.
                    ViewerHelper.showNetworkWarning(BoardWriteActivity.this, false, null);
                }
            }
        };

        // 전송
        HttpReconnector reconnector = new HttpReconnector(
                getApplicationContext(),
                param,
                updateBoardDataHandler);

        reconnector.execute();
    }
}
