/*
 * Converts remote service types into this library's types and back: devices and their signal lists
 * into IrDevice and IrCode, and an IrPattern into a RemotePattern. Null input gives null at each
 * level, and so do empty arrays and empty signal lists, never empty containers.
 */
package ir.solvavan;

import java.util.ArrayList;
import java.util.List;

import com.remotecontrol.service.RemoteDevice;
import com.remotecontrol.service.RemotePattern;
import com.remotecontrol.service.RemoteSignal;

class IrConverter {
    public static IrDevice toDevice(RemoteDevice dev){
        if (dev != null){

            List<IrCode> codes = toSignals(dev.signals);

            return new IrDevice(dev.id, dev.type, dev.brand, dev.model, dev.codeset, dev.room, dev.status, codes);
        }
        return null;
    }

    /**
     * Array positions are kept, so a null input element stays null in the result; getDevices skips
     * such entries.
     */
    public static IrDevice[] toDevices(RemoteDevice[] devices){
        if (devices != null && devices.length > 0){
            IrDevice[] devs = new IrDevice[devices.length];
            for (int i = 0; i < devices.length; i++){
                devs[i] = toDevice(devices[i]);
            }

            return devs;
        }
        return null;
    }

    public static IrCode toSignal(RemoteSignal sig){
        if (sig != null){
            return new IrCode(sig.name, sig.code, sig.isVolume, sig.index);
        }
        return null;
    }

    /**
     * A null element in the list becomes a null entry in the result instead of being dropped.
     */
    public static List<IrCode> toSignals(List<RemoteSignal> signals){
        if (signals != null && signals.size() > 0){
            List<IrCode> codes = new ArrayList<>(signals.size());
            for (RemoteSignal sig : signals){
                codes.add(toSignal(sig));
            }
            return codes;
        }

        return null;
    }

    public static RemotePattern toPattern(IrPattern pattern){
        if (pattern != null){
            return new RemotePattern(pattern.deviceId, pattern.functionId, pattern.duration);
        }
        return null;
    }
}
