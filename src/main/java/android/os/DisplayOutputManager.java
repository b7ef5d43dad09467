/*
 * Looks up the "display_output" binder service once, caches it for all instances, and forwards
 * display output-mode requests to it.
 */
package android.os;

import android.util.Slog;

import com.meltelin.IDisplayOutputManager;

public class DisplayOutputManager {
		
	private static IDisplayOutputManager mService = null;
	private final boolean DBG = true;
	
	/**
	 * Returns the cached proxy if set; otherwise queries ServiceManager and logs whether the
	 * lookup succeeded.
	 */
	private static IDisplayOutputManager getService() {
		if (mService != null) {
			return mService;
		}
		mService = IDisplayOutputManager.Stub.asInterface(ServiceManager.getService("display_output"));
		Slog.d("DisplayOutputManager", "Get DisplayOutputManagerService: " + (mService != null ? "ok" : "null"));
		return mService;
	}
	
public DisplayOutputManager() {
	mService = getService();	
}

public int setDisplayOutputMode(int displayid, int mode) {
	 try {
	        return mService.setDisplayOutputMode(displayid, mode);
	    } catch (RemoteException e) {
	        // Converts the checked RemoteException into an unchecked exception for callers.
	        throw e.rethrowFromSystemServer();
	    }
}

}
