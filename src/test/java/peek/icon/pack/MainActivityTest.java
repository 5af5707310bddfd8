/*
 * Robolectric checks on the app itself. One test starts the activity that the manifest's launch
 * intent names and checks its type, state and title. The other uses reflection to check every
 * nested R class's fields against getIdentifier.
 */
package peek.icon.pack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import java.lang.reflect.Field;
import jack.peek.iconpack.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void opensFromHomeScreen() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		PackageManager pm = context.getPackageManager();
		Intent launch = pm.getLaunchIntentForPackage(context.getPackageName());
		// The class comes from the launch intent rather than being named directly, so the
		// manifest's launcher entry is what gets tested.
		Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);

		// setup drives the activity through create, start and resume, and then visible.
		Activity activity = Robolectric.buildActivity(type, launch).setup().get();

		assertEquals(MainActivity.class, activity.getClass());
		assertFalse(activity.isFinishing());
		assertEquals(context.getApplicationInfo().loadLabel(pm).toString(), activity.getTitle().toString());
	}

	@Test
	public void resourceIdsMatchR() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Resources res = context.getResources();
		// For each nested class such as R.drawable, its simple name is the resource type. So a
		// field R.drawable.x must equal getIdentifier("x", "drawable", package).
		for (Class<?> type : R.class.getClasses()) {
			for (Field field : type.getFields()) {
				assertEquals(type.getSimpleName() + "/" + field.getName(), field.getInt(null),
						res.getIdentifier(field.getName(), type.getSimpleName(), context.getPackageName()));
			}
		}
	}
}
