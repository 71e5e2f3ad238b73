package com.cq.library_gme;

public final class R {

    private R() {
    }

}
