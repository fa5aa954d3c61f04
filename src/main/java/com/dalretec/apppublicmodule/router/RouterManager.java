/*
 * Holds one app-wide AppRouter in a static field, null until setRouter is called.
 */
package com.dalretec.apppublicmodule.router;

public class RouterManager {
    private static AppRouter router;

    public static void setRouter(AppRouter appRouter) {
        router = appRouter;
    }

    public static AppRouter getRouter() {
        return router;
    }
}
