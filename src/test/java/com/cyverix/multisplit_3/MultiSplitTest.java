/*
 * Each test starts the plug-in through ExampleHost on a 4 by 2, 8-bit, two-slice stack, sets the
 * panel's package-private controls directly, and checks what reaches the displays. ExampleHost
 * opens a display at start and after every pipeline change, so shown(d, i) picks image i of the
 * d-th recorded display: index 0 is startup, and each later notifyPipelineChanged or apply adds
 * the next one. The profile test reads the profiler's output at index 2, after startup and apply.
 * The file test instead compares saved JSON text before and after load.
 */
package com.cyverix.multisplit_3;

import static org.junit.Assert.*;

import ij.ImageStack;
import ij.process.ByteProcessor;

import java.io.File;
import java.nio.file.Files;
import java.util.*;

import org.junit.*;
import org.micromanager.*;
import org.micromanager.data.*;
import org.micromanager.display.*;

// The example host runs one frame as camera channels 0 and 1; shown_ keeps each displayed store.
public class MultiSplitTest {
    /**
     * Row-major 4 by 2 frame: row 0 holds 0 to 3 and row 1 holds 4 to 7; both slices wrap this
     * same array.
     */
    private static final byte[] PIXELS = {0, 1, 2, 3, 4, 5, 6, 7};
    private final List<Datastore> shown_ = new ArrayList<>();
    /**
     * Overrides displays so every datastore given to createDisplay, by the host or by the plug-in,
     * is recorded in shown_ in call order.
     */
    private final Studio mm = new Studio() {
        @Override
        public DisplayManager displays() {
            return new DisplayManager() {
                @Override
                public DisplayWindow createDisplay(Datastore datastore) {
                    shown_.add(datastore);
                    return super.createDisplay(datastore);
                }
            };
        }
    };
    private MultiSplitPanel panel_;

    // Each test starts with the host finding the plug-in in the SciJava index.
    @Before
    public void hostFindsThePluginAndStarts() throws Exception {
        ImageStack frames = new ImageStack(4, 2);
        frames.addSlice(new ByteProcessor(4, 2, PIXELS));
        frames.addSlice(new ByteProcessor(4, 2, PIXELS));
        // The host returns the plug-in's configurator, which here is the panel; starting already
        // runs the pipeline once, so shown_ holds display 0.
        panel_ = (MultiSplitPanel) ExampleHost.start(mm, frames);
    }

    // x, y, width and height of each region in turn.
    private void configure(String mode, int... regions) {
        panel_.mode_.setSelectedItem(mode);
        // The count goes first so the table has regions.length / 4 rows before cells are written;
        // value i lands in row i / 4, column i % 4, so 8 values fill two rows and value 5 is row
        // 1's y.
        panel_.numChannels_.setValue(regions.length / 4);
        for (int i = 0; i < regions.length; i++) {
            panel_.regions_.setValueAt(regions[i], i / 4, i % 4);
        }
    }

    private Image shown(int display, int image) {
        // An empty Coords matches every image in the stub datastore, so image indexes follow
        // insertion order.
        return shown_.get(display).getImagesMatching(mm.data().getCoordsBuilder().build()).get(image);
    }

    @Test
    public void framesPassThroughUntilAppliedThenOptoSplitCutsEachIntoAChannelPerRegion() {
        configure("OptoSplit", 0, 0, 2, 2, 2, 0, 2, 2);
        // Display 1 comes from this change before apply; the check expects camera channel 1 to
        // pass through untouched, down to the same pixel array.
        mm.data().notifyPipelineChanged();
        assertSame(PIXELS, shown(1, 1).getRawPixels());
        panel_.apply();
        // After apply, display 2 holds four images, two regions for each of the two camera
        // channels, and the fourth carries channel 3.
        assertEquals(3, shown(2, 3).getCoords().getChannel());
        // Region (0, 0, 2, 2) on the 4 by 2 frame keeps columns 0 and 1 of both rows, {0, 1, 4,
        // 5}, and region (2, 0, 2, 2) keeps columns 2 and 3, {2, 3, 6, 7}; both cameras share the
        // pixels, so the second camera's cuts match the first's.
        assertArrayEquals(new byte[]{0, 1, 4, 5}, (byte[]) shown(2, 2).getRawPixels());
        assertArrayEquals(new byte[]{2, 3, 6, 7}, (byte[]) shown(2, 3).getRawPixels());
    }

    @Test
    public void multiCamCropsEachCameraChannelToItsOwnRegion() {
        // Region (0, 0, 2, 1) of camera 0 is row 0, columns 0 and 1, giving {0, 1}; region (1, 1,
        // 2, 1) of camera 1 is row 1, columns 1 and 2, giving {5, 6}.
        configure("MultiCam", 0, 0, 2, 1, 1, 1, 2, 1);
        panel_.apply();
        assertArrayEquals(new byte[]{0, 1}, (byte[]) shown(1, 0).getRawPixels());
        assertArrayEquals(new byte[]{5, 6}, (byte[]) shown(1, 1).getRawPixels());
    }

    @Test
    public void channelFileLoadsBackAndAFileMissingAKeyChangesNothing() throws Exception {
        configure("MultiCam", 1, 2, 3, 4, 5, 6, 7, 8);
        File file = File.createTempFile("channels", ".json");
        panel_.save(file);
        // The saved text is the reference: the panel is then changed, loaded back from the file
        // and saved again, which must give the same lines.
        List<String> saved = Files.readAllLines(file.toPath());
        configure("OptoSplit", 0, 0, 0, 0);
        panel_.load(file);
        panel_.save(file);
        assertEquals(saved, Files.readAllLines(file.toPath()));

        // This entry has no region values, so load must change nothing; a partial load would leave
        // OptoSplit with one channel, and the next save would differ from the reference.
        Files.write(file.toPath(), Arrays.asList("[{\"channelNum\":0,\"MultChan\":false,\"numberOfChans\":1}]"));
        panel_.load(file);
        panel_.save(file);
        assertEquals(saved, Files.readAllLines(file.toPath()));
    }

    @Test
    public void profileStacksBothPlotsAndRewritesItsDisplayUntilCleanup() {
        configure("OptoSplit", 0, 0, 2, 2, 1, 0, 2, 2, 2, 0, 2, 2); // six channels
        panel_.apply();
        // Apply gave display 1, and this first profile gives display 2, which the checks below
        // read.
        panel_.profile();
        Image red = shown(2, 0);
        assertEquals(1, shown(2, 2).getBytesPerPixel());
        assertEquals(2 * 405, red.getHeight()); // twice the plot's height
        // With a profiler already present, a second profile must rewrite display 2's images rather
        // than keep the old ones.
        panel_.profile();
        assertNotSame(red, shown(2, 0));
        panel_.cleanup();
        panel_.profile();
        // Four displays in all: startup, apply, the first profile, and one more opened by the
        // profile after cleanup.
        assertEquals(4, shown_.size());
    }
}
