/*
 * Runnable that calls resetOfflineData on the callback's database with the application context;
 * PhotoLoadCallback starts it on its own thread after a fresh download.
 */
package kr.co.valnotro.Viewer;

class CacheWriter implements Runnable {
    final PhotoLoadCallback callback;

    CacheWriter(PhotoLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.database.resetOfflineData(callback.activity.getApplicationContext());
    }
}
