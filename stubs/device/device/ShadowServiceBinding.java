// Device stand-in for the phone's service binding: Context.bindService (android.app.ContextImpl).
// Robolectric connects every bind, even to a package the device does not have (here the Play store,
// com.android.vending, is not installed). Like the phone, a bind whose intent names a package that
// is not installed returns false and never connects; all other binds go on as Robolectric does them.
// Robolectric also calls a connection's onServiceDisconnected when it is unbound; the phone calls it
// only when the service's process dies, so here an unbind does not call it.
package device;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowContextImpl;

@Implements(className = ShadowContextImpl.CLASS_NAME)
public class ShadowServiceBinding extends ShadowContextImpl {

    @RealObject
    private Context context;

    @Implementation
    @Override
    protected boolean bindService(Intent service, ServiceConnection conn, int flags) {
        String packageName = service.getComponent() != null ? service.getComponent().getPackageName() : service.getPackage();
        if (packageName != null) {
            try {
                // Only the package is checked; a phone's bind also returns false for a service
                // missing from an installed package.
                context.getPackageManager().getPackageInfo(packageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }
        return super.bindService(service, conn, flags);
    }

    @Implementation
    @Override
    protected void unbindService(ServiceConnection conn) {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).setUnbindServiceCallsOnServiceDisconnected(false);
        super.unbindService(conn);
    }
}
