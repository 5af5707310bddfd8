/*
 * An Activity whose onCreate only runs the base Activity setup and sets no content view.
 */
package peek.icon.pack;

import android.app.Activity;
import android.os.Bundle;

public class MainActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

}
