/*
 * Packs a Location with a Consumer so the delivery can be run later as a Runnable. Both mode
 * branches hand the same location to accept.
 */
package unnamed;

import android.location.Location;

import androidx.core.location.LocationManagerCompat;
import androidx.core.util.Consumer;

public final class LocationConsumerRunnable implements Runnable {
    public final byte mode;
        public final Consumer consumer;
        public final Location location;

        public LocationConsumerRunnable(Consumer consumer, Location location, byte b) {
            this.mode = b;
            this.consumer = consumer;
            this.location = location;
        }

        @Override
        public final void run() {
            byte mode = this.mode;
            Location loc = this.location;
            Consumer consumer = this.consumer;
            // The mode does not change the result: each branch passes the stored location, even
            // when it is null, to the consumer.
            switch (mode) {
                case 0:
                    consumer.accept(loc);
                    return;
                default:
                    consumer.accept(loc);
                    return;
            }
        }
    }
