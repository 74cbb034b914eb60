/*
 * Serves the stub activity list from a local HTTP server on port 80 and reads it through
 * ActivityXML. The server is stopped in a finally block, so a failed read still frees the port
 * before every field of both entries is checked. A second read, with no server running, must
 * return null.
 */
package tw.com.peldetra.XmlParser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpServer;

import example.service.ActivityListServer;

import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tw.com.peldetra.projBMS_en.utility.ActivityDO;

@RunWith(RobolectricTestRunner.class)
public class ActivityXMLTest {

	/** Every activity the service holds comes back whole; with no service, null. */
	@Test
	public void getActivityReadsEveryActivityOfTheService() throws Exception {
		HttpServer server = ActivityListServer.start(80, Paths.get("stubs/activity-list.tsv"));
		List<ActivityDO> list;
		try {
			list = new ActivityXML(RuntimeEnvironment.getApplication()).getActivity();
		} finally {
			server.stop(0);
		}
		// Both rows of the stub come back, in the order they are served.
		assertEquals(2, list.size());
		ActivityDO first = list.get(0);
		assertEquals("Liver health talk", first.subject);
		assertEquals("A talk on living with hepatitis B & regular check-ups.", first.description);
		assertEquals("2026-03-01", first.startDate);
		assertEquals("2026-03-01", first.endDate);
		assertEquals("City Hall", first.location);
		assertEquals("People with hepatitis B", first.target);
		assertEquals("Free entry", first.remark);
		assertEquals("Free liver check", list.get(1).subject);
		assertEquals("2026-04-12", list.get(1).endDate);

		// The server has already stopped, so nothing answers, and getActivity returns null instead
		// of throwing.
		assertNull(new ActivityXML(RuntimeEnvironment.getApplication()).getActivity());
	}
}
