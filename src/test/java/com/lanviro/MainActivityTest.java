package com.lanviro;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void appStartsWithItsPackages() {
        Application application = RuntimeEnvironment.getApplication();
        assertTrue(application instanceof MainApplication);
        AppHarness app = new AppHarness();
        // The harness activity must be the host's current one, and the React context must wrap
        // that same activity's application context.
        assertSame(app.activity, app.host.getCurrentActivity());
        assertSame(app.activity.getApplicationContext(), app.host.getCurrentReactContext().getBaseContext());
    }
}
