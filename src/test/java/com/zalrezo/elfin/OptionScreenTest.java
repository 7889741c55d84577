/*
 * Covers the option screen under Robolectric. The manifest's launcher resolves to MainActivity,
 * which shows OptionFragment with the start button visible and the due-time text hidden. Starting
 * the screen leaves the five script files non-empty and builds a settings form, tagged by key,
 * inside the scroll view. Further tests call the private UI parser by reflection to check that
 * unknown entries are skipped. They also check that the cfg file is written from widget values and
 * read back on a new screen, and that saved values survive while defaults fill missing keys.
 */
package com.zalrezo.elfin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.alvomex.tlbb.R;
import com.zalrezo.elfin.activity.MainActivity;
import com.zalrezo.elfin.fragment.OptionFragment;
import com.zalrezo.elfin.util.FileUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Method;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Jobs 1 and 2: the app starts on the option screen, which builds the script's settings form. */
@RunWith(RobolectricTestRunner.class)
public class OptionScreenTest {

	@Test
	public void launcherShowsTheOptionScreen() {
		AppContext app = TestApp.app();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// This fails if the manifest's launcher entry names any activity other than MainActivity.
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		assertTrue(TestApp.optionFragment(activity) instanceof OptionFragment);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_option_start).getVisibility());
		// The due time stays hidden while no licence answer has been delivered.
		assertEquals(View.GONE, activity.findViewById(R.id.tv_option_duetime).getVisibility());
	}

	@Test
	public void buildsTheSettingsFormFromTheScriptFiles() throws Exception {
		MainActivity activity = TestApp.startOptionScreen().get();
		AppContext app = TestApp.app();
		// The cfg file is left out of this loop because its content is checked as JSON below.
		for (File file : new File[] { app.mScript.getLcFile(), app.mScript.getPropFile(), app.mScript.getAtcFile(),
				app.mScript.getUiFile(), app.mScript.getRtdFile() }) {
			assertTrue(file.getName(), file.length() > 0);
		}
		// The form is the scroll view's first child, and each widget is found by the tag matching
		// its key.
		View form = ((ScrollView) activity.findViewById(R.id.scrollview_ui)).getChildAt(0);
		assertEquals("Script settings", ((TextView) form.findViewWithTag("title")).getText().toString());
		assertEquals("10", ((EditText) form.findViewWithTag("rounds")).getText().toString());
		// Position 1 is the second entry of the map spinner.
		assertEquals(1, ((Spinner) form.findViewWithTag("map")).getSelectedItemPosition());
		assertTrue(((CheckBox) form.findViewWithTag("auto_heal")).isChecked());
		assertFalse(((CheckBox) form.findViewWithTag("pick_up")).isChecked());
		JSONObject cfg = new JSONObject(FileUtils.readTextFile(app.mScript.getCfgFile()));
		assertEquals("10", cfg.getString("rounds"));
		assertEquals(1, cfg.getInt("map"));
		assertTrue(cfg.getBoolean("auto_heal"));
		assertFalse(cfg.getBoolean("pick_up"));
		// The cfg holds every form key, including note, which the widget assertions above do not
		// check.
		assertEquals("", cfg.getString("note"));
	}

	@Test
	public void unknownKeysOfTheUiFileAreSkipped() throws Exception {
		OptionFragment fragment = TestApp.optionFragment(TestApp.startOptionScreen().get());
		// ParsUIFile is private, so reflection is the way to feed it hand-written JSON.
		Method parse = OptionFragment.class.getDeclaredMethod("ParsUIFile", String.class);
		parse.setAccessible(true);
		// The button entry adds no child, and the extra color key does not stop the textview, so
		// the form holds one view reading "kept".
		LinearLayout form = (LinearLayout) parse.invoke(fragment, "{\"version\":2,\"activity_main\":{\"button\":{\"name\":\"b\"},"
				+ "\"textview\":{\"name\":\"t\",\"color\":\"red\",\"text\":\"kept\"}}}");
		assertEquals(1, form.getChildCount());
		assertEquals("kept", ((TextView) form.getChildAt(0)).getText().toString());
	}

	@Test
	public void cfgIsWrittenFromTheWidgetsAndRestoredIntoThem() throws Exception {
		MainActivity first = TestApp.startOptionScreen().get();
		View form = ((ScrollView) first.findViewById(R.id.scrollview_ui)).getChildAt(0);
		((EditText) form.findViewWithTag("rounds")).setText("25");
		((Spinner) form.findViewWithTag("map")).setSelection(2);
		((CheckBox) form.findViewWithTag("auto_heal")).setChecked(false);
		// Writes the cfg from the current widget values, which the second screen then reads back.
		TestApp.optionFragment(first).generateOptionJson();

		// A new activity rebuilds the form from the files, so matching values prove the round trip
		// through the cfg.
		MainActivity second = TestApp.startOptionScreen().get();
		View restored = ((ScrollView) second.findViewById(R.id.scrollview_ui)).getChildAt(0);
		assertEquals("25", ((EditText) restored.findViewWithTag("rounds")).getText().toString());
		assertEquals(2, ((Spinner) restored.findViewWithTag("map")).getSelectedItemPosition());
		assertFalse(((CheckBox) restored.findViewWithTag("auto_heal")).isChecked());
	}

	@Test
	public void savedValuesStayWhenTheUiFileGainsAWidget() throws Exception {
		AppContext app = TestApp.app();
		// The files directory may not exist yet in a fresh test sandbox, and the copy needs it.
		app.mScript.getCfgFile().getParentFile().mkdirs();
		// This cfg lacks the map key, as if saved before that widget existed.
		FileUtils.copyToFile(new ByteArrayInputStream("{\"rounds\":\"25\",\"auto_heal\":false}".getBytes("UTF-8")),
				app.mScript.getCfgFile());

		MainActivity activity = TestApp.startOptionScreen().get();
		View form = ((ScrollView) activity.findViewById(R.id.scrollview_ui)).getChildAt(0);
		assertEquals("25", ((EditText) form.findViewWithTag("rounds")).getText().toString());
		assertFalse(((CheckBox) form.findViewWithTag("auto_heal")).isChecked());
		JSONObject cfg = new JSONObject(FileUtils.readTextFile(app.mScript.getCfgFile()));
		assertEquals("25", cfg.getString("rounds"));
		// map was missing from the saved cfg, so the rewritten file takes the form's default value
		// of 1.
		assertEquals(1, cfg.getInt("map"));
	}
}
