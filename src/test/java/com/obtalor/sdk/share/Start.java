package com.obtalor.sdk.share;

import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts MainActivity and prints the title of each button it shows: mvn test -Dtest=Start */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		for (int i = 0; i < activity.content.getChildCount(); i++) {
			System.out.println(((Button) activity.content.getChildAt(i)).getText());
		}
	}
}
