/*
 * Exercises IRBlaster against a fake control service and a device provider. setUp routes binds to
 * the service component to a QuickSetBinder and registers DevicesProvider;
 * IrBlasterExample.install marks a package as installed, either enabled or disabled. ready()
 * creates the blaster, idles the main looper so the bind connects, and waits for the callback's
 * onReady. The tests check device listing, result codes for service statuses, the device-added
 * broadcast, and the service requests made when the remote app is missing; each test that gets a
 * blaster ends with close2().
 */
package ir.solvavan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;

import com.irblaster.provider.data.devices.DevicesContract;
import com.irblaster.provider.data.devices.DevicesProvider;
import com.remotecontrol.service.QuickSetBinder;
import com.remotecontrol.service.RemoteDevice;

import ir.solvavan.example.IrBlasterExample;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class IRBlasterTest {
    /**
     * Package of the remote app the blaster needs; the app-store requests name it and its
     * resources supply the policy message.
     */
    private static final String QREMOTE = "com.lge.qremote";
    private static final String DEVICE_ADDED = "com.lge.qremote.action.DeviceAdded";

    private Application app;
    private final QuickSetBinder service = new QuickSetBinder();
    /**
     * Released by onReady; ready() blocks on it for up to 5 seconds.
     */
    private final CountDownLatch ready = new CountDownLatch(1);
    /**
     * Counts onReady calls so a test can check that ready fires only once.
     */
    private final AtomicInteger readyCalls = new AtomicInteger();
    /**
     * Device ids delivered through onDeviceAdded, in arrival order.
     */
    private final List<Integer> added = new ArrayList<>();
    private final IRBlasterCallback callback = new IRBlasterCallback() {
        @Override
        public void onReady() {
            readyCalls.incrementAndGet();
            ready.countDown();
        }

        @Override
        public void onLearnCompleted(int code) {
        }

        @Override
        public void onError(int error) {
        }

        @Override
        public void onDeviceAdded(int deviceId) {
            added.add(deviceId);
        }
    };

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Any bind to this component connects to the in-test QuickSetBinder, so device lists and
        // IR statuses are set through service.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName("com.uei.lg.quicksetsdk.lg", "com.uei.control.Service"), service);
        // Registers the provider under its authority so the blaster's device queries reach it.
        Robolectric.setupContentProvider(DevicesProvider.class, DevicesContract.AUTHORITY);
    }

    @Test
    public void createBecomesReadyListsDevicesAndSendsIr() throws Exception {
        IrBlasterExample.install(app, QREMOTE, true);
        IrBlasterExample.install(app, "com.uei.lg.quicksetsdk.lg", true);
        service.addDevice(new RemoteDevice(1, "TV", "LG", "OLED55"));
        service.addDevice(new RemoteDevice(2, "Flexible", "LG", "Any"));
        service.addDevice(new RemoteDevice(3, "STB", "Humax", "HD"));

        IRBlaster blaster = ready();
        // The service knows three devices, but with no provider rows yet getDevices returns null
        // rather than an empty array.
        assertNull(blaster.getDevices());

        IrBlasterExample.addRow(app, 1, "Living TV", "TV");
        IrBlasterExample.addRow(app, 2, "Flexible 1", "Flexible");
        IrDevice[] devices = blaster.getDevices();
        // Two rows exist, but only device 1 comes back; the row typed "Flexible" is left out.
        assertEquals(1, devices.length);
        assertEquals(1, devices[0].id);
        assertEquals("Living TV", devices[0].name);

        // 0 is the success code, and getResultText gives the same text as IrResultText for it.
        assertEquals(0, blaster.sendIr(new IrPattern(1, 12, 200)));
        assertEquals(IrResultText.getText(0), blaster.getResultText(0));

        blaster.close2();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, readyCalls.get());
        // close2 unbinds both service connections and removes the DEVICE_ADDED receiver, as the
        // next line checks.
        assertEquals(2, shadowOf(app).getUnboundServiceConnections().size());
        assertFalse(shadowOf(app).hasReceiverForIntent(new Intent(DEVICE_ADDED)));
    }

    @Test
    public void missingOrDisabledRemoteAppIsRequestedFromAppBox() {
        // With QREMOTE not installed, create returns null and starts a service on the app-store
        // client asking to "download" the package.
        assertNull(IRBlaster.create(app, callback));
        Intent request = shadowOf(app).getNextStartedService();
        assertEquals("com.lge.appbox.commonservice.update", request.getAction());
        assertEquals("com.lge.appbox.client", request.getComponent().getPackageName());
        assertEquals(QREMOTE, request.getStringExtra("packagename"));
        assertEquals("download", request.getStringExtra("type"));

        IrBlasterExample.install(app, QREMOTE, false);
        // Installed but disabled, it is still refused, and the request type becomes "enable".
        assertNull(IRBlaster.create(app, callback));
        assertEquals("enable", shadowOf(app).getNextStartedService().getStringExtra("type"));
    }

    @Test
    public void serviceStatusesBecomeResultCodes() throws Exception {
        IrBlasterExample.install(app, QREMOTE, true);
        IrBlasterExample.install(app, "com.uei.lg.quicksetsdk.lg", true);
        service.addDevice(new RemoteDevice(1, "TV", "LG", "OLED55"));
        IRBlaster blaster = ready();

        assertEquals(0, blaster.sendIr(new IrPattern(1, 12, 200)));
        // Device 9 is unknown to the service, so sending to it fails with code 1.
        assertEquals(1, blaster.sendIr(new IrPattern(9, 12, 200)));

        // Fake resources for QREMOTE: a nonzero id is returned only for the policy string name,
        // and every string lookup answers the policy message shown in the toast.
        ShadowPackageManager.resources.put(QREMOTE, new Resources(app.getAssets(), null, null) {
            @Override
            public int getIdentifier(String name, String defType, String defPackage) {
                return "ir_3rdapp_mdm_policy".equals(name) ? 0x7f0a0001 : 0;
            }

            @Override
            public String getString(int id) {
                return "IR blocked by device policy";
            }
        });
        service.setIrStatus(QuickSetBinder.STATUS_IR_POLICY);
        // A policy status gives code 18 from sendIr, sendPattern and stopIr alike, and sendIr also
        // shows the message as a toast.
        assertEquals(18, blaster.sendIr(new IrPattern(1, 12, 200)));
        assertEquals("IR blocked by device policy", ShadowToast.getTextOfLatestToast());
        assertEquals(18, blaster.sendPattern(1, new int[]{38000, 342, 171}));
        assertEquals(18, blaster.stopIr());

        service.setIrStatus(7);
        // A status the blaster does not map, such as 7, gives the generic failure code 1 from each
        // call.
        assertEquals(1, blaster.sendIr(new IrPattern(1, 12, 200)));
        assertEquals(1, blaster.sendPattern(1, new int[]{38000, 342, 171}));
        assertEquals(1, blaster.stopIr());
        blaster.close2();
    }

    @Test
    public void deviceAddedBroadcastReachesCallback() throws Exception {
        IrBlasterExample.install(app, QREMOTE, true);
        IrBlasterExample.install(app, "com.uei.lg.quicksetsdk.lg", true);
        IRBlaster blaster = ready();

        app.sendBroadcast(new Intent(DEVICE_ADDED).putExtra("openSdkDeviceId", 5));
        // A broadcast without the "openSdkDeviceId" extra is ignored, so only id 5 reaches the
        // callback.
        app.sendBroadcast(new Intent(DEVICE_ADDED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, added.size());
        assertEquals(5, (int) added.get(0));
        blaster.close2();
    }

    @Test
    public void sendPatternWithoutTheControlServiceFails() {
        IrBlasterExample.install(app, QREMOTE, true);
        IrBlasterExample.install(app, "com.uei.lg.quicksetsdk.lg", true);
        IRBlaster blaster = IRBlaster.create(app, callback);
        // Called before the looper runs, so the control service is not connected yet and
        // sendPattern returns 1.
        assertEquals(1, blaster.sendPattern(1, new int[]{38000, 342, 171}));
        shadowOf(Looper.getMainLooper()).idle();
        // Simulates the control service going away; sending must fail again with 1 after that.
        blaster.controlConnection.onServiceDisconnected(null);
        assertEquals(1, blaster.sendPattern(1, new int[]{38000, 342, 171}));
        blaster.close2();
    }

    private IRBlaster ready() throws InterruptedException {
        IRBlaster blaster = IRBlaster.create(app, callback);
        // create returns null only when the remote app is missing or disabled, and both are
        // installed here.
        assertNotNull(blaster);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ready.await(5, TimeUnit.SECONDS));
        return blaster;
    }
}
