// Stand-in for the comScore Analytics SDK: no measurement server can be reached here; the
// configuration accepts its publisher clients and start() sends nothing.
package com.comscore;

import android.content.Context;

public class Analytics {

    private static final Configuration configuration = new Configuration();

    public static Configuration getConfiguration() {
        return configuration;
    }

    public static void start(Context context) {
    }

    public static class Configuration {
        public void addClient(PublisherConfiguration client) {
        }
    }
}
