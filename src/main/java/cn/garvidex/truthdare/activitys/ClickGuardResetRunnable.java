/*
 * Clears HomeActivity's exitPending flag when run, letting that pending state lapse.
 */
package cn.garvidex.truthdare.activitys;

class ClickGuardResetRunnable implements Runnable {
	final HomeActivity home;

	ClickGuardResetRunnable(HomeActivity homeactivity) {
		home = homeactivity;
	}

	public void run() {
		home.exitPending = false;
	}
}
