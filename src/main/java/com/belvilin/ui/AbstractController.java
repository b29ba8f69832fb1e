/*
 * Gives controllers a default invoke that waits for the runnable, plus a per-instance operation
 * batcher whose operation and reset hooks do nothing.
 */
package com.belvilin.ui;

import org.rococoa.internal.OperationBatcher;

public abstract class AbstractController implements Controller {
	
	/**
	 * The one-argument form always waits; subclasses supply the two-argument version.
	 */
	public void invoke(Runnable runnable) { invoke(runnable, true); }
	
    private final OperationBatcher batcher = new OperationBatcher(0) {
        protected void operation() { }
        protected void reset() { }
    };

	protected OperationBatcher getBatcher() { return batcher; }
}
