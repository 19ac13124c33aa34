// Stand-in for Micro-Manager's Metadata.
package org.micromanager.data;

public class Metadata {
    public static class MetadataBuilder {
        public Metadata build() {
            return new Metadata();
        }
    }
}
