package com.zalrezo.elfin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alvomex.tlbb.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start on its host here, Robolectric (not a test: run it with `mvn test -Dtest=Launch`).
 * Starts the pay-server stand-in, starts the launcher activity that the manifest names, runs the main
 * looper until the start-up licence check has answered, writes target/screen.png and prints the
 * texts on the screen and the last toast.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch extends WithPayServer {

	@Test
	public void start() throws Exception {
		final AppContext app = TestApp.app();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The activity class is read from the launch intent, so this starts whatever the manifest
		// names as launcher.
		final Activity activity = Robolectric
				.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
				.setup().get();
		TestApp.waitFor("the settings form and the start-up licence check", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				View form = ((ScrollView) activity.findViewById(R.id.scrollview_ui)).getChildAt(0);
				// STATE_JAR leaving -1 means initJar has answered.
				return form instanceof LinearLayout && app.STATE_JAR != -1;
			}
		});
		View root = activity.getWindow().getDecorView();
		// A fixed 480×800 size is used for measuring and drawing. NATIVE graphics mode gives real
		// pixels in the PNG.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File("target/screen.png");
		FileOutputStream out = new FileOutputStream(png);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("screen: " + png.getAbsolutePath());
		printTexts(root);
		System.out.println("last toast: " + ShadowToast.getTextOfLatestToast());
	}

	private static void printTexts(View view) {
		// Only visible TextViews with text are printed. A parent's visibility is not checked.
		if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).length() > 0) {
			System.out.println("text: " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
