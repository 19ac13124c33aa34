// Stand-in for Micro-Manager's DataManager.
package org.micromanager.data;

import org.micromanager.PropertyMap;

public class DataManager {
    private Runnable pipelineListener_ = () -> { };

    public Coords.CoordsBuilder getCoordsBuilder() {
        return new Coords.CoordsBuilder();
    }

    public Metadata.MetadataBuilder getMetadataBuilder() {
        return new Metadata.MetadataBuilder();
    }

    public PropertyMap.PropertyMapBuilder getPropertyMapBuilder() {
        return new PropertyMap.PropertyMapBuilder();
    }

    public Image createImage(Object pixels, int width, int height, int bytesPerPixel,
            int numComponents, Coords coords, Metadata metadata) {
        return new Image(pixels, width, height, bytesPerPixel, numComponents, coords, metadata);
    }

    public Datastore createRewritableRAMDatastore() {
        return new Datastore();
    }

    public ImageJConverter ij() {
        return new ImageJConverter();
    }

    public void setPipelineListener(Runnable listener) {
        pipelineListener_ = listener;
    }

    public void notifyPipelineChanged() {
        pipelineListener_.run();
    }
}
