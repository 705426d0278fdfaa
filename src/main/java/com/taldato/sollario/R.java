package com.taldato.sollario;

public final class R {
    private R() {
    }

    public static final class id {
        private id() {
        }

        public static int page_suite_fragment = 2131363081;
    }
}
