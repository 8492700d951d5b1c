/*
 * Walks the language change from home through SettingActivity to LanguageActivity, picks the
 * second row and confirms with complete. It then checks that a newly opened MainActivity shows
 * Chinese labels. Finally it calls AppUtil.toggleLanguage(0, app) and runs ProjectApp.onCreate
 * again, expecting advance_massage still to resolve in Chinese, so the choice made in the list
 * outlasts the app being set up again.
 */
package com.brinevan.project8701f.language;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.brinevan.project8701f.AppTestBase;
import com.brinevan.project8701f.R;
import com.brinevan.project8701f.app.ProjectApp;
import com.brinevan.project8701f.home.MainActivity;
import com.brinevan.project8701f.setting.SettingActivity;
import com.brinevan.project8701f.utils.AppUtil;

import org.junit.Test;

public class LanguageTest extends AppTestBase {

    @Test
    public void choosingChineseRelabelsHomeAndSurvivesARestart() {
        MainActivity home = launch(MainActivity.class);
        tap(home, R.id.language);
        SettingActivity settings = opened(SettingActivity.class);
        tap(settings, R.id.tv_language);
        LanguageActivity language = opened(LanguageActivity.class);
        // The complete button stays hidden until a row is picked.
        assertEquals(View.GONE, language.findViewById(R.id.complete).getVisibility());

        ListView rows = language.findViewById(R.id.languageList);
        // Clicking row 1 selects Chinese, and complete becomes visible.
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        assertEquals(View.VISIBLE, language.findViewById(R.id.complete).getVisibility());
        tap(language, R.id.complete);
        MainActivity relabelled = opened(MainActivity.class);
        assertEquals("专业按摩", text(relabelled, R.id.professional_massage));

        AppUtil.toggleLanguage(0, app);
        ((ProjectApp) app).onCreate();
        assertEquals("高级按摩", app.getString(R.string.advance_massage));
    }
}
