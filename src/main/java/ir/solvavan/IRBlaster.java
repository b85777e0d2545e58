/*
 * Wraps two bound services of an IR blaster SDK package: a control service that sends and stops IR
 * patterns and lists devices, and a setup service that issues a session, activates the blaster
 * with a token and reports hardware readiness. create checks the prerequisites, then the
 * constructor binds both services and registers a device-added receiver; the connection callbacks
 * fill the control and setup clients. The setup ready callback activates the blaster and starts a
 * background thread that polls for up to ten seconds before calling onReady. Most setup calls pass
 * through isSessionValid, which validates, renews or reactivates the session, or rebinds when the
 * setup client is missing. The send and stop methods return codes mapped by
 * ResultCodes.fromStatus, with 1 whenever the control service is not connected.
 */
package ir.solvavan;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.Html;
import android.util.Log;
import android.util.SparseArray;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import com.irblaster.provider.data.devices.DevicesContract;
import com.remotecontrol.service.ControlCallback;
import com.remotecontrol.service.ControlClient;
import com.remotecontrol.service.LearnCallback;
import com.remotecontrol.service.RemoteDevice;
import com.remotecontrol.service.SetupClient;
import com.remotecontrol.service.SetupReadyCallback;

public class IRBlaster {
    /**
     * Static, so it is shared by all instances; ensureSdkReady sets it from SdkPackageFinder
     * before any instance exists, and both bindings and the install check in waitForReady target
     * it.
     */
    private static String packageName;
    protected ControlClient control;
    /**
     * isControlReady needs this and a non-null control; the flag is set on connect and cleared on
     * disconnect and unbind.
     */
    protected boolean controlConnected = false;
    /**
     * Set only by the waitForReady loop once stopIr returns 0, and it is one of the four flags
     * that the loop needs before calling onReady.
     */
    private boolean controlInitialized = false;
    protected SetupClient setup;
    /**
     * 0 means no session; it is filled on setup connect and replaced when validateSession reports
     * status 6.
     */
    protected long sessionId = 0;
    protected IRBlasterCallback callback;

    protected static boolean debugEnabled = true;
    /**
     * Holds the array that getDevices last returned with devices in it.
     */
    private IrDevice[] devices = null;

    /**
     * Reset to false at the start of each isSessionValid call, so any path that does not set it
     * returns false.
     */
    private boolean sessionValid;

    /**
     * Starts at 1, the code that the send, stop and status methods also return when a service is
     * not ready or a call fails.
     */
    protected int lastResult = 1;
    protected Context context;

    /**
     * isSessionValid recreates it when it is null, because a valid session needs a non-null token.
     */
    protected SetupTokenLoader tokenLoader = null;

    /**
     * setupConnected and setupReady are both cleared on setup disconnect; together with the two
     * control flags they decide when waitForReady reports onReady.
     */
    private boolean setupConnected = false;
    private boolean setupReady = false;

    protected static String getPackageName() {
        return packageName;
    }

    protected static String getServiceName() {
        return "com.uei.control.Service";
    }

    /**
     * Counts consecutive status-9 answers in isSessionValid; reset when the limit is hit or the
     * session validates.
     */
    private int retryCount = 0;
    /**
     * Registered with the control service on connect and unregistered by close2.
     */
    ControlCallback controlCallback = new ControlCallback() {
        @Override
        public IBinder asBinder() {
            return null;
        }
    };
    ServiceConnection controlConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            if (debugEnabled) {
                Log.d("IRBlaster", "IControl Connected");
            }
            control = new ControlClient(service);
            controlConnected = true;
            try {
                control.registerCallback(controlCallback);
            } catch (RemoteException ex) {
                Log.e("IRBlaster", ex.getMessage());
                ex.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Rebinding happens before the fields are cleared; bindServices2 nulls control itself
            // and rebindServices also starts a new waitForReady thread.
            rebindServices();
            if (debugEnabled) {
                Log.d("IRBlaster", "IControl disconnected");
            }
            IRBlaster.this.control = null;
            IRBlaster.this.controlConnected = false;
        }
    };


    /**
     * Callers use create, which runs ensureSdkReady first so that packageName is set before
     * initialize binds.
     */
    protected IRBlaster(Context context, IRBlasterCallback callback) {
        if (debugEnabled){
            Log.d("IRBlaster", "IRBlaster(context, callback)");
        }
        this.context = context;
        // The token must be loaded before binding, since the setup connection callback reaches
        // isSessionValid, and that returns false without a token.
        tokenLoader = new SetupTokenLoader();
        initialize(callback);
    }

    /**
     * Returns the remote status only when the session is valid; an invalid session, or a
     * RemoteException thrown by isSessionValid when it cannot restore the session, gives 1.
     */
    protected int getSetupStatus() {
        try {
            if (isSessionValid()) {
                return setup.getStatus();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 1;
    }

    protected void unbindSetupService() {
        if (debugEnabled){
            Log.d("IRBlaster", "IRBlaster unbind setup services...");
        }
        // With setup null, the next isSessionValid call binds again instead of validating.
        context.unbindService(setupConnection);
        setupConnected = false;
        setup = null;
    }

    protected void unbindControlService() {
        if (debugEnabled){
            Log.d("IRBlaster", "IRBlaster unbind control services...");
        }

        context.unbindService(controlConnection);
        controlConnected = false;
        control = null;
    }

    protected void unregisterControlCallback(ControlCallback callback) {
        // When control is not ready the callback is left registered and nothing is thrown.
        if (isControlReady()) {
            control.unregisterCallback(callback);
        }
    }

    protected void unregisterSetupCallback(SetupReadyCallback callback) throws RemoteException {
        if (isSessionValid()) {
            setup.unregisterReadyCallback(callback);
        }
    }

    private final static String BROADCAST_ACTION_DEVICE_ADDED = "com.lge.qremote.action.DeviceAdded";

    protected BroadcastReceiver deviceAddedReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent != null) {
                // -1 is the default when the extra is absent, so it is treated as a bad ID; only a
                // present ID reaches callback.onDeviceAdded.
                int addedDeviceId = intent.getIntExtra("openSdkDeviceId", -1);
                if (addedDeviceId != -1) {
                    Log.i("IRBlaster", "Broadcast received, added device ID broad = " + addedDeviceId);
                    if (callback != null) {
                        callback.onDeviceAdded(addedDeviceId);
                    } else {
                        Log.e("IRBlaster", "IRBlasterCallback is not registered.");
                    }
                } else {
                    Log.e("IRBlaster", "Broadcast received, wrong device ID.");
                }
            }
            return;
        }
    };

    /**
     * Binds the control and setup interfaces to the same service class in the SDK package, told
     * apart only by the intent action. The clients are cleared first, so isControlReady and the
     * setup null check fail until each connection reports back. Each call binds again.
     */
    protected void bindServices2(Context context) {
        control = null;
        Intent intent = new Intent("com.uei.control.IControl");
        intent.setClassName(getPackageName(), getServiceName());
        context.bindService(intent, controlConnection, Context.BIND_AUTO_CREATE);

        setup = null;
        Intent intent2 = new Intent("com.uei.control.ISetup");
        intent2.setClassName(getPackageName(), getServiceName());
        context.bindService(intent2, setupConnection, Context.BIND_AUTO_CREATE);

        if (debugEnabled){
            Log.d("IRBlaster", "IRBlaster bindServices() ");
        }
    }

    private void rebindServices() {
        bindServices2(this.context);
        waitForReady();
    }

    private ServiceConnection setupConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            if (debugEnabled) {
                Log.d("IRBlaster", "Connect setup service...");
            }
            try {
                setup = new SetupClient(service);
                setupConnected = true;
                sessionId = getSessionId();
                lastResult = getSetupStatus();

                if (debugEnabled) {
                    Log.i("IRBlaster", "Setup service session ID obtained [" + sessionId + "].");
                }

                setup.registerReadyCallback(setupCallback);
                if (debugEnabled) {
                    Log.d("IRBlaster", "HW ready callback registered.");
                }
            } catch (Exception ex) {
                if (debugEnabled) {
                    Log.d("IRBlaster", ex.toString());
                }
                if (callback != null) {
                    callback.onError(1);
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            if (debugEnabled){
                Log.d("IRBlaster", "ISetup disconnected.");
            }
            setupConnected = false;
            // Clearing setupReady stops a running waitForReady loop from reporting ready until a
            // new ready callback arrives.
            setupReady = false;
            setup = null;
        }
    };

    private SetupReadyCallback setupCallback = new SetupReadyCallback.Stub() {
        @Override
        public void onSetupReady(int statusCode) {
            try {
                if (debugEnabled) {
                    Log.d("IRBlaster", "QS SDK Services callback: StatusCode = " + statusCode);
                }

                int code = ResultCodes.fromStatus(statusCode);

                if (callback != null && code != 0) {
                    callback.onError(code);
                }

                boolean activation = activateBlaster();
                lastResult = getSetupStatus();
                if (debugEnabled) {
                    Log.d("IRBlaster", "Activate quicksetservices " + activation + " : " + lastResult);
                }

                setupReady = true;

                if (debugEnabled) {
                    Log.d("IRBlaster", "Unregistering ISetupReadyCallback...");
                }
                setup.unregisterReadyCallback(setupCallback);
                if (debugEnabled) {
                    Log.d("IRBlaster", "HW ready callback unregistered.");
                }
                // Starts the poll that calls onReady once control has answered stopIr with 0.
                waitForReady();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Shows the IR policy message provided by the remote application, if there is one.
     */
    private void showPolicyMessage() {
        String targetPackage =
                "com.lge.qremote";
        Resources res = null;
        PackageManager manager = context.getPackageManager();
        try {
            res = manager.getResourcesForApplication(targetPackage);
        } catch (PackageManager.NameNotFoundException e) {
            if (debugEnabled){
                Log.w("IRBlaster", targetPackage + " package can not be found, " + "string resources won't be extracted.");
            }
        }
        if (res != null) {
            int id = res.getIdentifier("ir_3rdapp_mdm_policy", "string",
                    targetPackage);
            if (id != 0) {
                try {
                    String text = res.getString(id);
                    if (text != null) {
                        if (debugEnabled){
                            Log.i("IRBlaster", "The resource is obtained : " + text);
                        }
                        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
                    } else {
                        if (debugEnabled){
                            Log.w("IRBlaster", "The resource string for IR policy is not found.");
                        }
                    }
                } catch (Resources.NotFoundException e) {
                    if (debugEnabled){
                        Log.i("IRBlaster", "This resource ID for IR policy is not found : " + id);
                    }
                }
            } else {
                if (debugEnabled){
                    Log.i("IRBlaster", "The resource with ir_3rdapp_mdm_policy name is not found.");
                }
            }
        }
    }

    /**
     * Returns null when ensureSdkReady fails, which may already have asked the app box to download
     * or enable the remote app or shown a dialog.
     */
    public static IRBlaster create(Context context, IRBlasterCallback callback){
        if (ensureSdkReady(context)){
            return new IRBlaster(context, callback);
        } else {
            return null;
        }
    }

    /**
     * Like sendIr, this returns 1 while the control service is not connected.
     */
    public int sendPattern(int oneSourceId, int[] pattern) {
        // The IR_POLICY check and the log line also run when control is not ready, with lastResult
        // still at 1, and this log ignores debugEnabled.
        lastResult = 1;
        try {
            if (isControlReady()) {
                lastResult = ResultCodes.fromStatus(control.sendPattern(oneSourceId, pattern));
            }

            if (lastResult == ResultCodes.IR_POLICY) {
                showPolicyMessage();
            }

            Log.d("IRBlaster", "Send IR Pattern: " + lastResult + " - " + IrResultText.getText(lastResult));
        } catch (RemoteException e) {
            lastResult = 1;
            e.printStackTrace();
        }

        return lastResult;
    }

    public int sendIr(IrPattern irPattern) {
        lastResult = 1;

        try {
            if (isControlReady()) {
                // IrConverter.toPattern maps the IrPattern fields deviceId, functionId and
                // duration into a RemotePattern, and a null IrPattern becomes null.
                lastResult = control.sendIR(IrConverter.toPattern(irPattern));
                lastResult = ResultCodes.fromStatus(lastResult);

                if (lastResult == ResultCodes.IR_POLICY) {
                    showPolicyMessage();
                }
            }

            if (debugEnabled){
                Log.d("IRBlaster", "IR sent, result: " + getResultText(lastResult));
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            Log.e("IRBlaster", "Send IR failed: " + e.getMessage());
        }

        return lastResult;
    }

    /**
     * Besides stopping IR, this works as the control readiness probe in waitForReady, where a 0
     * result marks control initialized.
     */
    public int stopIr() {
        lastResult = 1;

        try {
            if (isControlReady()) {
                lastResult = control.stopIR();
                lastResult = ResultCodes.fromStatus(lastResult);
            }
            if (debugEnabled){
                Log.d("IRBlaster", "IR stopped, result: " + getResultText(lastResult));
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            Log.e("IRBlaster", "Stop IR failed: " + e.getMessage());
        }

        return lastResult;
    }

    /**
     * Joins the devices content provider with the control service's device list by device ID, so a
     * device is returned only when it is present in both, named from the provider row. Example:
     * provider IDs 3 and 5 and control devices 3 and 4 give one device, 3. It returns null when
     * control is not ready, the cursor is null or empty, the remote call fails or control has no
     * devices, and an empty array when nothing matches.
     */
    public IrDevice[] getDevices() {
        if (isControlReady()) {
            // Get devices from the devices content provider
            ContentResolver resolver = context.getContentResolver();
            String[] projection = {
                    "device_id",
                    "device_name",
                    "room_key"
            };

            // Rows whose device_type_name is Flexible are left out of the join.
            String where = "device_type_name <> 'Flexible'";

            Cursor cursor = resolver.query(DevicesContract.CONTENT_URI, projection, where, null, null);
            try {
                if (cursor != null && cursor.getCount() > 0) {
                    // Maps device_id to device_name; if an ID appears twice, the later row's name
                    // wins.
                    SparseArray<String> detailedDevices = new SparseArray<String>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        detailedDevices.put(cursor.getInt(cursor
                                        .getColumnIndex("device_id")),
                                cursor.getString(cursor
                                        .getColumnIndex("device_name")));
                    }

                    if (debugEnabled){
                        Log.d("IRBlaster", "getDevices of control.");
                    }

                    RemoteDevice[] devs = null;
                    try {
                        devs = control.getDevices();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                        return null;
                    }
                    
                    // Overwrites lastResult with the control service's own last code, or 1 if that
                    // call fails.
                    lastResult = getLastResultCode();
                    if (devs != null && devs.length > 0) {
                        IrDevice[] convertedDevices = IrConverter.toDevices(devs);
                        List<IrDevice> obtaineDevices = new ArrayList<IrDevice>();
                        for (IrDevice dev : convertedDevices) {
                            // Null entries from conversion, and devices without a provider row,
                            // are dropped here.
                            if (dev != null && detailedDevices.indexOfKey(dev.id) >= 0) {
                                dev.setName(context, detailedDevices.get(dev.id));
                                obtaineDevices.add(dev);
                            }
                        }
                        if (debugEnabled){
                            Log.d("IRBlaster", "Obtained devices count ["+obtaineDevices.size()+"].");
                        }
                        devices = new IrDevice[obtaineDevices.size()];
                        devices = obtaineDevices.toArray(devices);
                        return devices;
                    }
                    return null;
                } else {
                    if (debugEnabled){
                        Log.d("IRBlaster", "There are no items in the tblDevices.");
                    }
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else {
            if (debugEnabled){
                Log.w("IRBlaster", "getDevices failed, invalid control environment settings.");
            }
        }

        return null;
    }

    /**
     * Close all connections and unregister callback
     */
    public void close2() {
        try {
            if (control != null) {
                unregisterControlCallback(controlCallback);
            }
            if (setup != null) {
                // Goes through isSessionValid, which can throw when the session cannot be
                // restored; onSetupReady may already have removed this callback.
                unregisterSetupCallback(setupCallback);
                unregisterLearnCallback();
            }

            if (debugEnabled){
                Log.d("IRBlaster", "close()");
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        unbindControlService();
        unbindSetupService();

        if (context != null) {
            context.unregisterReceiver(deviceAddedReceiver);
        }

        context = null;
        callback = null;

    }

    /**
     * Returns 1 when control is not ready or the remote call fails; otherwise the remote code
     * mapped by ResultCodes.fromStatus.
     */
    protected int getLastResultCode() {
        int resultCode = 1;
        try {
            if (isControlReady()) {
                resultCode = control.getLastResultCode();
                resultCode = ResultCodes.fromStatus(resultCode);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            Log.e("IRBlaster", "getLastResultcode() failed: " + e.getMessage());
        }

        return resultCode;
    }

    public String getResultText(int resultCode) {
        return IrResultText.getText(resultCode);
    }

    /**
     * 0 means no valid session, matching the meaning of 0 in sessionId.
     */
    protected long getSessionId() throws RemoteException {
        long id = 0;
        if (isSessionValid()) {
            id = setup.getSessionId();
        }
        return id;
    }

    private boolean isControlReady() {
        return control != null && controlConnected;
    }

    /**
     * Returns false when the session is invalid or the remote call fails; the token comes from
     * tokenLoader.
     */
    private boolean activateBlaster() {
        try {
            if (isSessionValid()) {
                return setup.activate(tokenLoader.getToken());
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Checks if the setup session is still valid. An expired session is renewed and
     * an unknown one leads to a new activation of the blaster. If the session cannot
     * be made valid, a RemoteException is thrown.
     *
     * @return whether the session is valid
     * @throws RemoteException
     */
    protected boolean isSessionValid() throws RemoteException {
        sessionValid = false;
        if (debugEnabled){
            Log.d("IRBlaster", "has ValidSession() start" );
        }
        
        
        if (tokenLoader == null) {
            tokenLoader = new SetupTokenLoader();
        } 
        
        // Without a token the method returns false and does not contact the setup service at all.
        if (tokenLoader != null && tokenLoader.getToken() != null) { 
            // With no setup client it starts a rebind and returns false; the caller has to try
            // again after the setup connection reports back.
            if (setup != null) { 
                int statusCode = setup.validateSession(sessionId); 
                if(statusCode!=0){
                	if (debugEnabled){
                		Log.e("IRBlaster", "Invalid session result: " + statusCode);
                	}
                }
                // Any status other than 0, 6, -1 or 9 throws. For status 9 the calling thread
                // sleeps, so four answers of 9 in a row mean three one-second sleeps and four
                // validateSession calls. The fourth call finds retryCount at 3, resets it and
                // throws.
                switch (statusCode) {
                    case 0:
                        retryCount = 0;
                        sessionValid = true;
                        break;
                    case 6: { // The session has to be renewed
                        if (debugEnabled){
                            Log.i("IRBlaster", "Renew setup session.");
                        }
                        sessionId = setup.getSessionId();
                        if (sessionId != 0) {
                            sessionValid = true;
                        } else {
                            throw new RemoteException("IRBlaster not ready");
                        }
                        break;
                    }
                    case -1: { // The blaster has to be activated again
                        if (setup.activate(tokenLoader.getToken())) {
                            if (debugEnabled) {
                                Log.d("IRBlaster", "Blaster activated.");
                            }
                            sessionValid = true;
                        } else {
                            if (debugEnabled) {
                                Log.e("IRBlaster", "Failed to activate blaster. ");
                            }
                            throw new RemoteException("IRBlaster not ready");
                        }
                        break;
                    }
                    case 9: { // Retried up to three times, one second apart
                        if (retryCount < 3) {
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            retryCount++;
                            // An exception thrown by a deeper call passes out through every outer
                            // call.
                            sessionValid = isSessionValid();
                        } else {
                            retryCount = 0;
                            throw new RemoteException("IRBlaster not ready");
                        }
                        break;
                    }
                    default:
                        throw new RemoteException("IRBlaster not ready");
                }
            } else {
                bindServices2(this.context);
            }
        } else {
            if (debugEnabled) {
                Log.w("IRBlaster", "Additional functionalities are not initialized to support setup operations.");
            }
        }

        return sessionValid;
    }

    /**
     * The callback is set before binding so connection errors can reach it; the receiver only
     * listens for the device-added action.
     */
    protected void initialize(IRBlasterCallback callback) {

        setCallback(callback);
        bindServices2(this.context);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BROADCAST_ACTION_DEVICE_ADDED);

        context.registerReceiver(deviceAddedReceiver, intentFilter);
    }

    protected void registerLearnCallback() throws RemoteException {
        if (isSessionValid()) {
            // Both learn-callback methods do nothing when the session is invalid and throw when
            // isSessionValid cannot restore it.
            setup.registerLearnCallback(learnCallback);
        }
    }

    protected void unregisterLearnCallback() throws RemoteException {
        if (isSessionValid()) {
            setup.unregisterLearnCallback(learnCallback);
        }
    }

    /**
     * Runs on a new background thread, so onReady and onError are called off the calling thread.
     * If the SDK package is not installed, it only logs. Otherwise it registers the learn
     * callback, then polls every 50 ms, calling stopIr each time as a control probe, and calls
     * onReady once when all four flags are true. If ten seconds pass first, the loop ends without
     * any callback; any exception, such as one from registerLearnCallback, reports onError(1).
     */
    private void waitForReady() {
        Thread waitForThread = new Thread() {
            public void run() {
                long startTime = System.currentTimeMillis();
                boolean obtained = false;
                try {
                    context.getPackageManager().getPackageInfo(getPackageName(),
                            PackageManager.GET_ACTIVITIES);
                    obtained = true;
                } catch (PackageManager.NameNotFoundException e) {
                    obtained = false;
                }
                if (obtained) {
                    try {
                        // Wait 10 seconds for client to initialize
                        registerLearnCallback();
                        while (startTime + 10000 > System.currentTimeMillis()) {
                            if (debugEnabled) {
                                Log.d("IRBlaster", "Setup service ready [" + setupReady + "] and connected [" + setupConnected + "].");
                                Log.d("IRBlaster", "Control service connected [" + controlConnected+ "] and initialized [" + controlInitialized + "].");
                            }
                            int ctrlInit = stopIr();
                            if (ctrlInit == 0) {
                                controlInitialized = true;
                            }
                            if (setupConnected && controlConnected && setupReady && controlInitialized) {
                                callback.onReady();
                                break;
                            }
                            Thread.sleep(50);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (callback != null) {
                            callback.onError(1);
                        }
                    }
                } else {
                    if (debugEnabled){
                        Log.e("IRBlaster", "No IR blaster SDK found.");
                    }
                }
            }
        };

        waitForThread.start();

    }

    /**
     * Completion is forwarded only while a callback is set; progress events are ignored.
     */
    LearnCallback learnCallback = new LearnCallback.Stub() {
        @Override
        public void onLearnCompleted(int deviceId) throws RemoteException {
            if (debugEnabled) {
                Log.d("IRBlaster", "learnIRCompleted  ReadyCallback...");
            }

            if (callback != null) {
                callback.onLearnCompleted(deviceId);
            }
        }

        @Override
        public void onLearnProgress(int token) throws RemoteException {

        }
    };

    public void setCallback(IRBlasterCallback callback) {
        this.callback = callback;
    }

    /**
     * Checks that the remote application is installed and enabled and that the
     * SDK package can be found. Missing prerequisites are requested from the app box.
     */
    public static boolean ensureSdkReady(Context ctx) {
        boolean isExist = isPackageInstalled(ctx, "com.lge.qremote");
        if (!isExist) {
            send2AppBox("com.lge.qremote", ctx, "download");
            return false;
        } else if (isAppDisabled(ctx, "com.lge.qremote")) {
            send2AppBox("com.lge.qremote", ctx, "enable");
            return false;
        } else {
            // Stored in the static field used by every later binding.
            packageName = SdkPackageFinder.getSdkPackage(ctx);
            if (packageName != null) {
                return true;
            } else {
                String model = android.os.Build.MODEL;
                // The dialog title is the device model, and the OK button only dismisses the
                // dialog, which cannot be cancelled any other way.
                AlertDialog.Builder alert_confirm = new AlertDialog.Builder(ctx);
                alert_confirm.setTitle(model);
                alert_confirm.setMessage(Html.fromHtml("<b>QuickSetSDK is not installed</b>")).setCancelable(
                        false).setPositiveButton(Html.fromHtml("<b>OK</b>"),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                            }
                        });
                AlertDialog alertDlg = alert_confirm.create();
                alertDlg.show();
                return false;
            }
        }
    }

    /**
     * Starts the app box service with the target package and the request type, either download or
     * enable.
     */
    private static void send2AppBox(String targApp, Context ctx, String methode) {
        Intent intent = new Intent("com.lge.appbox.commonservice.update");
        intent.setComponent(new ComponentName("com.lge.appbox.client",
                "com.lge.appbox.service.AppBoxCommonService"));
        intent.putExtra("packagename", targApp);
        intent.putExtra("type", methode);
        ctx.startService(intent);
    }

    /**
     * Any installed package counts, whether enabled or not; ensureSdkReady checks that separately.
     */
    private static boolean isPackageInstalled(Context context, String pckName) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(pckName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }

    /**
     * True only for an installed package whose enabled flag is false; a package that is not found
     * counts as not disabled.
     */
    private static boolean isAppDisabled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo setting = pm.getApplicationInfo(packageName, 0);
            if (!setting.enabled)
                return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return false;
    }

}
