/*
 * Launches MainActivity under Robolectric and reads home-screen labels to check which language the
 * screen opens in. The first test saves no language style and expects English. The second saves
 * style 1 through AppUtil before building the activity, so the value is already stored when the
 * labels are set and they come out in Chinese.
 */
package com.brinevan.project8701f.home;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.brinevan.project8701f.R;
import com.brinevan.project8701f.utils.AppUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Casts the view with the given id to TextView and returns its text as a String, so it only
     * works for ids that are TextViews on this screen.
     */
    private static String label(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void homeOpensWithEnglishLabels() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Programs", label(activity, R.id.professional_massage));
        assertEquals("Advanced", label(activity, R.id.advanced_massage));
        assertEquals("Ache Check", label(activity, R.id.acheTv));
    }

    @Test
    public void homeOpensInChineseWhenTheSavedStyleIsOne() {
        // Saved before buildActivity so that the activity set up on the next line finds style 1
        // already stored.
        AppUtil.saveLanguageStyle(1, RuntimeEnvironment.getApplication());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("专业按摩", label(activity, R.id.professional_massage));
        assertEquals("位置调节", label(activity, R.id.position_adjustment));
    }
}
