/*
 * Lets the user choose which fields a search covers. The choice is stored as bit flags in the int
 * "search_option" in the "setting" preferences. Each checkbox is tied to one bit: its starting
 * state is read from the stored int, and each toggle sets or clears only that bit. The toggle
 * re-reads the stored value, so changes made by one box are not overwritten by another.
 */
package kr.co.valnotro;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class SearchOptionActivity extends AppCompatActivity {

    /**
     * The default 5 is 0x01|0x04. When nothing is stored yet, title and author start checked and
     * content unchecked.
     */
    private void bindSearchOption(int resId, final int type) {
        // Mode 0 is MODE_PRIVATE, and the same "setting" file is read here and in the listener.
        final SharedPreferences preferences = getSharedPreferences("setting", 0);
        int searchOptions = preferences.getInt("search_option", 5);

        CheckBox checkBox = ((CheckBox) findViewById(resId));
        // The box is checked when its bit is set. For example, with 5 stored, type 0x08 gives 5 &
        // 8 = 0, so it is unchecked.
        checkBox.setChecked((searchOptions & type) != 0);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The value is re-read here, not taken from searchOptions, which could be stale
                // after another box changed. Re-reading keeps the other bits intact.
                int options = preferences.getInt("search_option", 5);
                if (isChecked) {
                    // Setting the bit: with 5 stored, checking content gives 5 | 8 = 13. The
                    // commit() call writes the value synchronously.
                    preferences.edit().putInt("search_option", options | type).commit();
                } else {
                    // Clearing the bit: with 5 stored, unchecking author gives 5 & ~4 = 1. If
                    // every box is unchecked, 0 is stored.
                    preferences.edit().putInt("search_option", options & ~type).commit();
                }
            }
        });
    }

    private void bindSearchTarget(int resId, final int type) {
        final SharedPreferences preferences = getSharedPreferences("setting", 0);
        int searchTargets = preferences.getInt("search_target", 0x0003);

        CheckBox checkBox = ((CheckBox) findViewById(resId));
        checkBox.setChecked((searchTargets & type) != 0);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                int options = preferences.getInt("search_target", 0x0003);
                if (isChecked) {
                    preferences.edit().putInt("search_target", options | type).commit();
                } else {
                    preferences.edit().putInt("search_target", options & ~type).commit();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search_option);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        TextView title = (TextView) findViewById(R.id.text_title);
        title.setText(getResources().getString(R.string.search_criteria));

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.btn_project_go_out);
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#54A39D")));
        }

        // 검색 옵션 비트 플래그: 제목, 작성자, 작성내용
        bindSearchOption(R.id.check_title, 0x01);
        bindSearchOption(R.id.check_user, 0x04);
        // Together with the two calls above, this binds three boxes, whose bits are 1, 4 and 8.
        bindSearchOption(R.id.check_content, 0x08);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // After finish(), control falls through to super, and its result is returned.
                finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
