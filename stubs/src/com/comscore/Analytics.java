// Stand-in for the comScore Analytics SDK: no measurement server can be reached here; the
// configuration keeps its publisher clients and start() sends nothing.
package com.comscore;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class Analytics {

    private static final Configuration configuration = new Configuration();

    public static Configuration getConfiguration() {
        return configuration;
    }

    public static void start(Context context) {
    }

    public static class Configuration {
        private final List<PublisherConfiguration> clients = new ArrayList<>();

        public void addClient(PublisherConfiguration client) {
            clients.add(client);
        }
    }
}
