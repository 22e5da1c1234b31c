/*
 * Reads the lines logged under the FirebaseAnalytics tag to check two things. An event keeps its
 * parameter as name=value when a value is given and drops it when the value is empty. A token is
 * also available.
 */
package org.velritor.lime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class CFirebaseAnalyticsExtensionTest extends CGameHost
{
	@Test
	public void logSendsTheParameterOnlyWhenBothPartsAreGiven()
	{
		CFirebaseAnalyticsExtension.log("level_start", "level", "3");
		CFirebaseAnalyticsExtension.log("level_end", "level", "");
		List<ShadowLog.LogItem> events = ShadowLog.getLogsForTag("FirebaseAnalytics");
		assertEquals("level_start level=3", events.get(0).msg);
		assertEquals("level_end", events.get(1).msg);
		assertNotNull(CFirebaseAnalyticsExtension.getToken());
	}
}
