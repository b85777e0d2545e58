// Device stand-in: hands the device shadows' resets to Robolectric, which resets static state after
// each test only through a ShadowProvider (listed in META-INF/services). The shadows themselves are
// named in robolectric.properties.
package device;

import org.robolectric.internal.ClassTracker;
import org.robolectric.internal.ShadowProvider;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;

public class DeviceShadows implements ShadowProvider {

    @Override
    public void reset(ClassTracker classTracker) {
        ShadowIrEmitter.reset();
        ShadowSpeaker.reset();
    }

    @Override
    public String[] getProvidedPackageNames() {
        return new String[0];
    }

    @Override
    public Collection<Map.Entry<String, String>> getShadows() {
        return Collections.emptyList();
    }
}
