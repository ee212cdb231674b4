/* Stand-in for the device's id. Codename One's simulator gives no UDID, so this start class, run in
   place of TripScheduler, installs a simulator port whose getUdid() makes an id once and keeps it in
   Preferences. An id the simulator does give (an empty one under Simulate > Android 6 Permissions,
   answered No) is passed on as it is. */
package device;

import com.brirorel.pridecaretripscheduler.TripScheduler;
import com.codename1.impl.ImplementationFactory;
import com.codename1.impl.javase.JavaJMFSEPort;
import com.codename1.io.Preferences;

import java.util.UUID;

public class SimulatedDevice extends TripScheduler {
    static {
        ImplementationFactory.setInstance(new ImplementationFactory() {
            @Override
            public Object createImplementation() {
                return new JavaJMFSEPort() {
                    @Override
                    public String getUdid() {
                        String id = super.getUdid();
                        if (id == null) {
                            id = Preferences.get("deviceId", null);
                            if (id == null) {
                                id = UUID.randomUUID().toString();
                                Preferences.set("deviceId", id);
                            }
                        }
                        return id;
                    }
                };
            }
        });
    }
}
