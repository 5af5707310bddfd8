/*
 * Robolectric tests that read the icon pack the way a launcher would, by resolving resource names
 * through PackageManager instead of using R ids. Before each test, findPack stores the
 * PackageManager and the pack's Resources. The id and assertDrawable helpers then turn names into
 * ids and check that each named drawable loads. One test checks the theme intents and walks
 * appfilter.xml. The other compares the picker list in drawable.xml with the icon_pack array.
 */
package peek.icon.pack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;

/** Uses the pack as a launcher does: through PackageManager and its resources found by name. */
@RunWith(RobolectricTestRunner.class)
public class IconPackTest {

	private static final String PACKAGE = "jack.peek.iconpack";
	private PackageManager pm;
	private Resources res;

	@Before
	public void findPack() throws Exception {
		pm = RuntimeEnvironment.getApplication().getPackageManager();
		res = pm.getResourcesForApplication(PACKAGE);
	}

	/**
	 * Returns 0 when no resource has this name and type, so a missing name only fails later, when
	 * the resource is loaded.
	 */
	private int id(String name, String type) {
		return res.getIdentifier(name, type, PACKAGE);
	}

	private void assertDrawable(String name) {
		// The drawable name is the failure message. A name with id 0 makes getDrawable throw
		// instead of returning null.
		assertNotNull(name, res.getDrawable(id(name, "drawable"), null));
	}

	@Test
	public void launcherAppliesPack() throws Exception {
		for (String action : new String[] { "org.adw.launcher.THEMES", "com.anddoes.launcher.THEME",
				"com.novalauncher.THEME", "com.gau.go.launcherex.theme" }) {
			List<ResolveInfo> found = pm.queryIntentActivities(new Intent(action), 0);
			// Each of the four launcher theme actions must resolve to exactly one activity, and
			// that activity must be MainActivity in this package.
			assertEquals(action, 1, found.size());
			assertEquals(PACKAGE, found.get(0).activityInfo.packageName);
			assertEquals(MainActivity.class.getName(), found.get(0).activityInfo.name);
		}
		XmlResourceParser xml = res.getXml(id("appfilter", "xml"));
		int items = 0;
		for (int event = xml.getEventType(); event != XmlPullParser.END_DOCUMENT; event = xml.next()) {
			// Skips every event except start tags, and also skips the root resources element.
			if (event != XmlPullParser.START_TAG || xml.getName().equals("resources")) {
				continue;
			}
			if (xml.getName().equals("item")) {
				String component = xml.getAttributeValue(null, "component");
				// Strips the wrapper, so "ComponentInfo{com.a/com.a.Main}" becomes
				// "com.a/com.a.Main". unflattenFromString returns null without the slash, which
				// fails this assert.
				assertNotNull(component, ComponentName.unflattenFromString(
						component.substring("ComponentInfo{".length(), component.length() - 1)));
				assertDrawable(xml.getAttributeValue(null, "drawable"));
				items++;
			} else if (!xml.getName().equals("scale")) {
				assertDrawable(xml.getAttributeValue(null, "img1"));
			}
		}
		assertTrue(items > 0);
		assertTrue(res.getBoolean(id("enableIconPack", "bool")));
	}

	@Test
	public void launcherListsIconsToPick() throws Exception {
		List<String> listed = new ArrayList<>();
		XmlResourceParser xml = res.getXml(id("drawable", "xml"));
		for (int event = xml.getEventType(); event != XmlPullParser.END_DOCUMENT; event = xml.next()) {
			if (event == XmlPullParser.START_TAG && xml.getName().equals("item")) {
				listed.add(xml.getAttributeValue(null, "drawable"));
			}
		}
		// Order matters: the item drawables must equal the icon_pack array element by element.
		assertEquals(Arrays.asList(res.getStringArray(id("icon_pack", "array"))), listed);
		assertTrue(listed.size() >= 2);
		for (String name : listed) {
			assertDrawable(name);
		}
	}
}
