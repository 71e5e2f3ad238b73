package com.app.commom_ky.dana;

/**
 * A task whose failure is caught, so it never kills the pool thread.
 */
public abstract class ZZSafeThread implements Runnable {

    public abstract void deal();

    @Override
    public void run() {
        try {
            deal();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
