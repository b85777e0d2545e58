// Example host for the LG IR blaster library ir.solvavan under Robolectric: it does the phone's part
// (installs the remote app com.lge.qremote and the QuickSet SDK package in the package manager,
// serves the QuickSet service stand-in for both bound services and the devices provider stand-in)
// and prints what each library call returns. Run: mvn -q test -Dtest=IrBlasterExample
package ir.solvavan.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.irblaster.provider.data.devices.DevicesContract;
import com.irblaster.provider.data.devices.DevicesProvider;
import com.remotecontrol.service.QuickSetBinder;
import com.remotecontrol.service.RemoteDevice;

import ir.solvavan.IRBlaster;
import ir.solvavan.IRBlasterCallback;
import ir.solvavan.IrDevice;
import ir.solvavan.IrPattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Runs one sequence. IRBlaster.create is called twice with no working remote app, first missing
 * and then installed but disabled, and each time the next service start recorded on the
 * application is printed. Then both packages are installed, the bound service is given three
 * devices and the provider two rows, and a third create is made. The main looper is idled before
 * the wait on the ready latch, after the broadcast and after close2, so work posted to the main
 * thread runs before results are printed.
 */
@RunWith(RobolectricTestRunner.class)
public class IrBlasterExample {
    private static final String QREMOTE = "com.lge.qremote";
    private static final String SDK = "com.uei.lg.quicksetsdk.lg";

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CountDownLatch ready = new CountDownLatch(1);
        IRBlasterCallback callback = new IRBlasterCallback() {
            @Override
            public void onReady() {
                System.out.println("callback onReady()");
                ready.countDown();
            }

            @Override
            public void onLearnCompleted(int code) {
                System.out.println("callback onLearnCompleted(" + code + ")");
            }

            @Override
            public void onError(int error) {
                System.out.println("callback onError(" + error + ")");
            }

            @Override
            public void onDeviceAdded(int deviceId) {
                System.out.println("callback onDeviceAdded(" + deviceId + ")");
            }
        };

        System.out.println("create, remote app missing -> " + IRBlaster.create(app, callback));
        print("  asked the app box", shadowOf(app).getNextStartedService());
        install(app, QREMOTE, false);
        System.out.println("create, remote app disabled -> " + IRBlaster.create(app, callback));
        print("  asked the app box", shadowOf(app).getNextStartedService());

        install(app, QREMOTE, true);
        install(app, SDK, true);
        QuickSetBinder service = new QuickSetBinder();
        service.addDevice(new RemoteDevice(1, "TV", "LG", "OLED55"));
        service.addDevice(new RemoteDevice(2, "Flexible", "LG", "Any"));
        service.addDevice(new RemoteDevice(3, "STB", "Humax", "HD"));
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(SDK, "com.uei.control.Service"), service);
        Robolectric.setupContentProvider(DevicesProvider.class, DevicesContract.AUTHORITY);
        addRow(app, 1, "Living TV", "TV");
        addRow(app, 2, "Flexible 1", "Flexible");

        IRBlaster blaster = IRBlaster.create(app, callback);
        System.out.println("create, remote app and SDK installed -> " + blaster);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("ready within 5 s -> " + ready.await(5, TimeUnit.SECONDS));

        IrDevice[] devices = blaster.getDevices();
        System.out.println("getDevices -> " + (devices == null ? "null" : devices.length + " device(s)"));
        if (devices != null) {
            for (IrDevice device : devices) {
                System.out.println("  id " + device.id + ", name " + device.name + ", type " + device.type
                        + ", " + device.brand + " " + device.model);
            }
        }
        int result = blaster.sendIr(new IrPattern(1, 12, 200));
        System.out.println("sendIr(device 1) -> " + result + " (" + blaster.getResultText(result) + ")");
        result = blaster.sendIr(new IrPattern(9, 12, 200));
        System.out.println("sendIr(device 9, unknown) -> " + result + " (" + blaster.getResultText(result) + ")");
        result = blaster.sendPattern(1, new int[]{38000, 342, 171, 21, 21});
        System.out.println("sendPattern -> " + result + " (" + blaster.getResultText(result) + ")");
        result = blaster.stopIr();
        System.out.println("stopIr -> " + result + " (" + blaster.getResultText(result) + ")");

        service.setIrStatus(QuickSetBinder.STATUS_IR_POLICY);
        result = blaster.sendIr(new IrPattern(1, 12, 200));
        System.out.println("sendIr, service reports IR policy -> " + result + " (" + blaster.getResultText(result) + ")");
        service.setIrStatus(QuickSetBinder.STATUS_OK);

        app.sendBroadcast(new Intent("com.lge.qremote.action.DeviceAdded").putExtra("openSdkDeviceId", 5));
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("broadcast DeviceAdded with openSdkDeviceId 5 sent");

        blaster.close2();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("close2 -> unbound connections " + shadowOf(app).getUnboundServiceConnections().size()
                + ", receiver still registered "
                + shadowOf(app).hasReceiverForIntent(new Intent("com.lge.qremote.action.DeviceAdded")));
    }

    private static void print(String label, Intent intent) {
        System.out.println(label + ": " + intent.getAction() + " to " + intent.getComponent().getPackageName()
                + ", packagename " + intent.getStringExtra("packagename") + ", type " + intent.getStringExtra("type"));
    }

    public static void install(Application app, String packageName, boolean enabled) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.enabled = enabled;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    public static void addRow(Application app, int id, String name, String type) {
        ContentValues values = new ContentValues();
        values.put(DevicesContract.DEVICE_ID, id);
        values.put(DevicesContract.DEVICE_NAME, name);
        values.put(DevicesContract.ROOM_KEY, "living");
        values.put(DevicesContract.DEVICE_TYPE_NAME, type);
        app.getContentResolver().insert(DevicesContract.CONTENT_URI, values);
    }
}
