package com.belvilin.ui;

/**
 * Contract for running work through a controller, optionally waiting, and for checking the main
 * thread.
 */
public interface Controller {

	void invoke(Runnable runnable);
	
    void invoke(Runnable runnable, boolean wait);

    boolean isMainThread();

}
