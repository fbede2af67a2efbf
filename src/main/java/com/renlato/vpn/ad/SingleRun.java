/*
 * Runs only the first runnable given to exe; later calls are ignored.
 */
package com.renlato.vpn.ad;

public final class SingleRun {
    public boolean ran;

    public final void exe(Runnable runnable) {
        if (!this.ran) {
            this.ran = true;
            runnable.run();
        }
    }
}
