// Stand-in for the comScore SDK's PublisherConfiguration: the settings of a client of the
// stand-in, which measures nothing.
package com.comscore;

public class PublisherConfiguration {

    public static class Builder {
        public Builder publisherId(String publisherId) {
            return this;
        }

        public PublisherConfiguration build() {
            return new PublisherConfiguration();
        }
    }
}
