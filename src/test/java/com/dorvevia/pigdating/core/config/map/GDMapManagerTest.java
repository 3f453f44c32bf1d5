/*
 * Checks that the device's GPS position reaches the server once the main screen starts. A fix in
 * Shanghai is pushed through Robolectric's LocationManager every simulated second until the
 * server's user info holds the location. The stored coordinates must be near the GPS fix and equal
 * to the location the map manager keeps.
 */
package com.dorvevia.pigdating.core.config.map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;

import com.dorvevia.pigdating.AppTest;
import com.dorvevia.pigdating.controller.main.MainActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Map;

public class GDMapManagerTest extends AppTest {

    /** What the device's GPS reports each second: a fix in Shanghai from nine satellites. */
    private static void gpsFix(LocationManager locationManager) {
        // A GPS-provider fix with time and elapsed-realtime stamps, extras carrying the satellite
        // count, altitude and 5 m accuracy.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2304);
        fix.setLongitude(121.4737);
        fix.setAltitude(12);
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        Bundle extras = new Bundle();
        extras.putInt("satellites", 9);
        fix.setExtras(extras);
        shadowOf(locationManager).simulateLocation(fix);

    }

    @Test
    public void theDevicePositionReachesTheServerWhenTheAppStarts() throws Exception {
        JsonObject user = newUser(1, "定位");
        signInApp(user);
        // Fine location is granted before the main screen starts, so location can be requested
        // when it does.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Robolectric.buildActivity(MainActivity.class).setup();

        // Each round advances the main looper a second, pushes a fresh fix and asks the server;
        // the loop ends once the user info holds LOCATION_INFO.
        JsonObject mine = waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            gpsFix(locationManager);
            try {
                JsonObject info = data(server("/piguser/mineInfo", Map.of(), user)).getAsJsonObject("USER_INFO");
                return info.has("LOCATION_INFO") ? info : null;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // AMap reports China's GCJ-02 coordinates: a few hundred metres off the GPS position.
        assertEquals(31.2304, mine.get("LATITUDE").getAsDouble(), 0.01);
        assertEquals(121.4737, mine.get("LONGITUDE").getAsDouble(), 0.01);
        // The latitude the server stored equals the one the map manager holds, to within 1e-9.
        assertEquals(GDMapManager.getLocationEntity().getLATITUDE(), mine.get("LATITUDE").getAsDouble(), 1e-9);
    }
}
