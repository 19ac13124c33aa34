// Stand-in for Micro-Manager's Datastore, held in memory.
package org.micromanager.data;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class Datastore {
    private final List<Image> images_ = new ArrayList<>();

    public void putImage(Image image) throws DatastoreFrozenException, DatastoreRewriteException {
        // Replaces images agreeing on set axes; Micro-Manager replaces only identical coordinates.
        images_.removeAll(getImagesMatching(image.getCoords()));
        images_.add(image);
    }

    public Image getImage(Coords coords) {
        return getImagesMatching(coords).stream().findFirst().orElse(null);
    }

    public List<Image> getImagesMatching(Coords coords) {
        return images_.stream().filter(image -> coords.matches(image.getCoords())).collect(Collectors.toList());
    }
}
