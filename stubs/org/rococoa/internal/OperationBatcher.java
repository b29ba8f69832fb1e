/* Stand-in for the Cocoa bridge: Cocoa does not exist on these machines (see README, stubs/). */
package org.rococoa.internal;

public abstract class OperationBatcher {
    protected final int batchSize;

    public OperationBatcher(int batchSize) {
        this.batchSize = batchSize;
    }

    protected abstract void operation();

    protected abstract void reset();
}
