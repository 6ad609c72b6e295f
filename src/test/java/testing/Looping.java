/*
 * Waits on conditions by running the paused main looper. It either works in real time while other
 * threads deliver replies, or advances the looper's fake clock.
 */
package testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Runs the paused main looper while network replies arrive on other threads. */
public final class Looping {

    public static void until(BooleanSupplier done) {
        // Runs up to 500 rounds of idling plus a 10 ms real sleep, about five seconds in all.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Turns interruption into an unchecked failure, so callers need no throws clause.
                throw new IllegalStateException(e);
            }
        }
        // A final idle handles a reply that arrived during the last sleep before the last check.
        shadowOf(Looper.getMainLooper()).idle();
        if (!done.getAsBoolean()) throw new AssertionError("condition not reached");
    }

    /** Advances the clock in 100 ms steps, up to a minute. */
    public static void idleUntil(BooleanSupplier done) {
        // 600 steps of 100 ms make up the minute. No real time passes, so replies from other
        // threads are not waited for.
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            idleFor(100);
        }
        if (!done.getAsBoolean()) throw new AssertionError("condition not reached");
    }

    public static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
