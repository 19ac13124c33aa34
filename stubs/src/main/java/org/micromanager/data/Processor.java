// Stand-in for Micro-Manager's Processor.
package org.micromanager.data;

public abstract class Processor {
    public abstract void processImage(Image image, ProcessorContext context);
}
