/*
 * Checks that ServerControl.parse reads toOperatorName and loginControl from JSON, falls back to
 * CM and 1 when the keys are absent, and leaves both fields unchanged for text that is not JSON.
 */
package com.obtalor.PaymentSdkV2;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServerControlTest {
	@Test
	public void parseSetsBothFieldsFromTheServersJson() {
		ServerControl.parse("{\"toOperatorName\":\"CU\",\"loginControl\":\"0\"}");
		assertEquals("CU", ServerControl.tomOperator);
		assertEquals("0", ServerControl.loginControl);

		ServerControl.parse("{}");
		assertEquals("CM", ServerControl.tomOperator);
		assertEquals("1", ServerControl.loginControl);
	}

	@Test
	public void parseOfTextThatIsNoJsonKeepsBothFields() {
		// These presets differ from the defaults, so the test can tell a kept value from a reset.
		ServerControl.tomOperator = "CT";
		ServerControl.loginControl = "0";
		ServerControl.parse("not json");
		assertEquals("CT", ServerControl.tomOperator);
		assertEquals("0", ServerControl.loginControl);
	}
}
