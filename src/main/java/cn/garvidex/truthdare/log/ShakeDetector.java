/*
 * Watches the accelerometer and reports a shake when the X reading jumps sharply and then calms.
 * start registers the detector and stop unregisters it. Between those calls, onSensorChanged
 * tracks the last X value, the largest jump seen and a count of calm readings after that jump. On
 * a shake it vibrates, calls the listener, and then drops events for 2 seconds.
 */
package cn.garvidex.truthdare.log;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Vibrator;

/**
 * 摇一摇工具类
 * 
 */
public class ShakeDetector implements SensorEventListener {
	public interface ShakeListener {
		void onShake();
	}

	private static final String TAG = ShakeDetector.class.getSimpleName();
	private ShakeListener listener;

	private float lastValue = 0.0f;
	/**
	 * Largest scaled jump since the last reset, with its sign kept; only its magnitude is
	 * compared.
	 */
	private float peakDelta = 0.0f;
	private int shakeCount = 0;

	private SensorManager sensorManager;
	private Vibrator vibrator;

	private long lastShakeTime;

	public ShakeDetector(final Context context, ShakeListener listener) {
		sensorManager = (SensorManager) context
				.getSystemService(Context.SENSOR_SERVICE);
		vibrator = (Vibrator) context
				.getSystemService(Context.VIBRATOR_SERVICE);
		this.listener = listener;
	}

	public void start() {
		if (sensorManager != null) {
			sensorManager.registerListener(this,
					sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
					SensorManager.SENSOR_DELAY_UI);
		}
	}

	public void stop() {
		if (sensorManager != null) {
			sensorManager.unregisterListener(this);
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		final long now = System.currentTimeMillis();
		long delay = now - lastShakeTime;
		// Events within 2000 ms of the last shake are dropped whole, so lastValue is not updated
		// either.
		if (delay > 2000) {
			// A stored X of exactly 0 counts as no previous reading, which makes the delta for
			// this event 0.
			if (lastValue == 0.0f) {
				lastValue = event.values[0];
			}
			// Scaled by 100, so the 1000 threshold means a change of 10 in X, for example 2.0 to
			// 12.5 gives 1050.
			final float delta = 100 * (event.values[0] - lastValue);

			if (Math.abs(delta) >= 1000.0f) {
				if (Math.abs(peakDelta) < Math.abs(delta)) {
					peakDelta = delta;
					// A bigger jump restarts the calm count, so the shake is measured from the
					// strongest jump.
					shakeCount = 0;
				}
			} else {
				if (Math.abs(peakDelta) > 1000.0f) {
					// Post-increment means this fires on the third calm reading after a big jump,
					// with counts 0, 1 and then 2.
					if (shakeCount++ >= 2) {
						lastShakeTime = now;
						peakDelta = 0.0f;
						shakeCount = 0;
						long[] pattern = { 20, 20, 20, 20 }; // 停止 开启 停止 开启
						vibrator.vibrate(pattern, -1); // 不重复
						listener.onShake();
					}
				}
			}
			lastValue = event.values[0];
		}
	}
}
