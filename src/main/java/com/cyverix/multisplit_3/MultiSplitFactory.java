/*
 * Keeps the Studio, initialised flag, rectangle list and mode chosen when the pipeline is
 * configured, and passes them to each new MultiSplitProcessor, so every processor it makes shares
 * the same rectangle list.
 */
package com.cyverix.multisplit_3;

import java.awt.Rectangle;
import java.util.ArrayList;

import org.micromanager.Studio;
import org.micromanager.data.Processor;
import org.micromanager.data.ProcessorFactory;

public class MultiSplitFactory implements ProcessorFactory {
    private Studio mm;
    private boolean initialised_;
    private ArrayList<Rectangle> channelData;
    private String mode_;

    MultiSplitFactory(Studio studio,boolean initialised, ArrayList<Rectangle> cData, String mode){
        mm=studio;
        initialised_=initialised;
        channelData=cData;
        mode_=mode;
    }

    public Processor createProcessor() {
        return new MultiSplitProcessor(mm,initialised_,channelData,mode_);
    }
}
