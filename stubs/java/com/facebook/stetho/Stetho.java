// Stand-in for Facebook's Stetho (not served by any package registry): there is no Chrome
// inspector or dumpapp client here, so initialization only records that it ran and logs it.
package com.facebook.stetho;

import android.content.Context;
import android.util.Log;

public final class Stetho {

    private static final String TAG = "Stetho";

    private Stetho() {
    }

    public static InitializerBuilder newInitializerBuilder(Context context) {
        return new InitializerBuilder(context);
    }

    public static InspectorModulesProvider defaultInspectorModulesProvider(Context context) {
        return new InspectorModulesProvider() {
        };
    }

    public static DumperPluginsProvider defaultDumperPluginsProvider(Context context) {
        return new DumperPluginsProvider() {
        };
    }

    public static void initialize(Initializer initializer) {
        initializer.start();
    }

    /** Collects what should be enabled; build() turns it into an Initializer. */
    public static final class InitializerBuilder {
        private final Context context;
        private InspectorModulesProvider inspectorModules;
        private DumperPluginsProvider dumperPlugins;

        InitializerBuilder(Context context) {
            this.context = context.getApplicationContext() != null
                    ? context.getApplicationContext() : context;
        }

        public InitializerBuilder enableWebKitInspector(InspectorModulesProvider modules) {
            this.inspectorModules = modules;
            return this;
        }

        public InitializerBuilder enableDumpapp(DumperPluginsProvider plugins) {
            this.dumperPlugins = plugins;
            return this;
        }

        public Initializer build() {
            return new Initializer(context, inspectorModules != null, dumperPlugins != null);
        }
    }

    /** What initialize() starts: here only a log line, as no debugging bridge can run. */
    public static final class Initializer {
        private final Context context;
        private final boolean inspector;
        private final boolean dumpapp;

        Initializer(Context context, boolean inspector, boolean dumpapp) {
            this.context = context;
            this.inspector = inspector;
            this.dumpapp = dumpapp;
        }

        void start() {
            Log.i(TAG, "Stetho stand-in for " + context.getPackageName()
                    + ": webkit inspector " + (inspector ? "requested" : "off")
                    + ", dumpapp " + (dumpapp ? "requested" : "off")
                    + "; no debugging bridge is started");
        }
    }
}
