package com.obvifen.x3dgame.lib;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

/**
 * The device's position for the game: the newest fix of the GPS, or of the network when GPS is
 * off.
 */
public class LocationHelper {
	private static final String TAG = "LocationHelper";
	private static LocationManager mLocationManager = null;
	private static Location mLocation = null;
	private static boolean mPendingUpdate = false;

	private static final LocationListener mListener = new LocationListener() {
		public void onLocationChanged(Location location) {
			mLocation = location;
		}

		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		public void onProviderEnabled(String provider) {
		}

		public void onProviderDisabled(String provider) {
		}
	};

	public static void init(Context context) {
		mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public static void startUpdatingLocation() {
		String provider = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
				? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
		try {
			Location last = mLocationManager.getLastKnownLocation(provider);
			if (last != null)
				mLocation = last;
			mLocationManager.requestLocationUpdates(provider, 1000, 1, mListener, Looper.getMainLooper());
		} catch (SecurityException e) {
			Log.e(TAG, "no location permission: " + e);
		}
	}

	public static void stopUpdatingLocation() {
		mLocationManager.removeUpdates(mListener);
	}

	public static double getLatitude() {
		return mLocation == null ? 0 : mLocation.getLatitude();
	}

	public static double getLongitude() {
		return mLocation == null ? 0 : mLocation.getLongitude();
	}

	/**
	 * The distance in metres between two points given in degrees.
	 */
	public static double calcGPSDistance(float lat1, float lon1, float lat2, float lon2) {
		float[] results = new float[1];
		Location.distanceBetween(lat1, lon1, lat2, lon2, results);
		return results[0];
	}

	public static void setPendingUpdate(boolean isPending) {
		mPendingUpdate = isPending;
	}

	public static boolean isPendingUpdate() {
		return mPendingUpdate;
	}
}
