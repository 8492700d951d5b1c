/*
 * Lets the user pick one of two language styles from a list and apply it. onCreateView preselects
 * the style saved in AppUtil, and list taps move the selection and reveal the complete button when
 * the style changes. Tapping complete passes the style to AppUtil to apply and save it, then
 * starts MainActivity and closes this screen.
 */
package com.brinevan.project8701f.language;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.brinevan.project8701f.R;
import com.brinevan.project8701f.adapter.LanguageAdapter;
import com.brinevan.project8701f.base.DataBindBaseActivity;
import com.brinevan.project8701f.databinding.ActivityLanguageBinding;
import com.brinevan.project8701f.home.MainActivity;
import com.brinevan.project8701f.utils.AppUtil;
import com.ogawa.project628all_tablet.base.BaseViewModel;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class LanguageActivity extends DataBindBaseActivity<BaseViewModel, ActivityLanguageBinding> implements View.OnClickListener {

    private int languageMode;
    private LanguageAdapter adapter;
    private ImageView completeView;

    /**
     * Writes res through DataOutputStream.writeInt, which gives four bytes with the most
     * significant first; for example, 258 becomes {0x00, 0x00, 0x01, 0x02}. Returns null if the
     * write throws IOException.
     */
    public byte[] intToBytes(int res) {
        // 一个byte数据占一个字节, 一个int数据占4个字节
        byte[] targets;
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(os);
        try {
            dos.writeInt(res);
            targets = os.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            targets = null;
        }
        return targets;
    }

    public void toggleLanguage(int style) {
        AppUtil.toggleLanguage(style, this);
        AppUtil.saveLanguageStyle(style, this);
    }

    /**
     * Stores style under the key "style" in the private preferences file "LanguageStyle"; apply()
     * updates memory at once and writes to disk in the background.
     */
    private void saveLanguageStyle(int style) {
        SharedPreferences sp = getSharedPreferences("LanguageStyle", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("style", style);
        editor.apply();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.complete:
                completeView.setImageResource(R.mipmap.icon_complete);
                toggleLanguage(languageMode);
                Intent intent = new Intent();
                intent.setClass(this, MainActivity.class);
                // With CLEAR_TOP, if MainActivity is already in the task, the activities above it
                // are closed and it comes to the front instead of a new copy being stacked on top.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;
        }
    }


    @Override
    protected Class<BaseViewModel> providerVMClass() {
        return BaseViewModel.class;
    }

    @Override
    protected void observeVM() {

    }

    @Override
    public void onPositiveClick() {

    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_language;
    }

    @Override
    protected void onCreateView() {
        findViewById(R.id.back).setOnClickListener(this);
        completeView = findViewById(R.id.complete);
        completeView.setOnClickListener(this);
        adapter = new LanguageAdapter(this);
        languageMode = AppUtil.getLanguageStyle(this);
        adapter.setOnItemSelected(languageMode);
        ListView listView = findViewById(R.id.languageList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            adapter.setOnItemSelected(position);
            // Only rows 0 and 1 change languageMode, and only when they differ from the current
            // style; any other row just moves the adapter's highlight. Example: with saved style
            // 0, tapping row 1 sets languageMode to 1 and shows complete, and a later tap on row 2
            // leaves it at 1.
            if (position < 2 && position != languageMode) {
                if (position == 0) {
                    languageMode = 0;
                } else if (position == 1) {
                    languageMode = 1;
                }
                completeView.setVisibility(View.VISIBLE);
            }
        });
    }
}
