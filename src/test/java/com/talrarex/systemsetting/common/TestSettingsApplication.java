// Host setup under Robolectric: stands in for the board around the app. Before the real
// SettingsApplication.onCreate binds its services, it registers the middleware and OTA stand-ins
// (stubs/) as the binders of those two binds, and the middleware's content provider under its
// authority. Every test and the start command run with it (robolectric.properties). Each test
// gets a new application, but the app's statics outlive it: they start as in a fresh process.
package com.talrarex.systemsetting.common;

import android.content.ComponentName;
import android.content.Intent;

import com.lango.ota.OTAServiceStub;
import com.talrarex.systemsetting.advancedsetting.model.AdvancedModel;
import com.talrarex.systemsetting.common.utils.ClickUtil;
import com.talrarex.systemsetting.common.utils.ToastUtil;
import com.talrarex.systemsetting.common.view.activity.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

import xbh.platform.middleware.MiddleWareServiceStub;
import xbh.platform.middleware.contentprovider.XBHContentProviderStub;

public class TestSettingsApplication extends SettingsApplication {

    /**
     * Static so tests reach them through the accessors below; each onCreate replaces them, so a
     * test always sees the objects of its own application.
     */
    private static MiddleWareServiceStub sMiddleware;
    private static OTAServiceStub sOTAService;
    private static XBHContentProviderStub sProvider;

    /**
     * The stand-ins of the running application, so a test can read what the app set.
     */
    public static MiddleWareServiceStub middleware() {
        // Null until the first application of the run has been created.
        return sMiddleware;
    }

    public static OTAServiceStub otaService() {
        return sOTAService;
    }

    public static XBHContentProviderStub provider() {
        return sProvider;
    }

    @Override
    public void onCreate() {
        // Zeroing it means no click time from an earlier test counts toward the page's double-tap
        // guard in the next one.
        ReflectionHelpers.setStaticField(ClickUtil.class, "lastClickTime", 0L);
        // The toast statics are cleared so a toast object or message held over from an earlier
        // test's application is not reused.
        ReflectionHelpers.setStaticField(ToastUtil.class, "toast", null);
        ReflectionHelpers.setStaticField(ToastUtil.class, "oldMsg", null);
        // MainActivity's statics go back to the values a new process starts with.
        MainActivity.currentPage = -1;
        MainActivity.isAppLocked = false;
        MainActivity.isApplicationResume = false;
        // Sticky events posted in an earlier test would otherwise be delivered to this test's new
        // subscribers.
        EventBus.getDefault().removeAllStickyEvents();
        // An NTP sync started in an earlier test is stopped before the new application starts.
        AdvancedModel.getInstance().stopSyncNtpService();
        // The middleware object gets this application as its context and is handed to tests
        // through middleware().
        sMiddleware = new MiddleWareServiceStub(this);
        sOTAService = new OTAServiceStub();
        ShadowApplication shadowApp = Shadows.shadowOf(this);
        // The intents are the ones SettingsApplication binds.
        shadowApp.setComponentNameAndServiceForBindServiceForIntent(
                new Intent("xbh.platform.middleware.MiddleWareService").setPackage("xbh.platform.middleware"),
                new ComponentName("xbh.platform.middleware", MiddleWareServiceStub.class.getName()), sMiddleware);
        shadowApp.setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.action.lango.ota.service").setPackage("com.lango.ota"),
                new ComponentName("com.lango.ota", OTAServiceStub.class.getName()), sOTAService);
        // Registered before super.onCreate, so the provider answers at its authority from the
        // application's first line on.
        sProvider = Robolectric.setupContentProvider(XBHContentProviderStub.class, XBHContentProviderStub.AUTHORITY);
        // Both services connect during onCreate, so the application starts with them bound; any
        // later bind is answered through the main looper as usual.
        shadowApp.setBindServiceCallsOnServiceConnectedDirectly(true);
        // Must follow the registrations above, since they are what answer the binds made here.
        super.onCreate();
        shadowApp.setBindServiceCallsOnServiceConnectedDirectly(false);
    }
}
