// Stand-in for Micro-Manager's ProcessorContext.
package org.micromanager.data;

import java.util.function.Consumer;

public class ProcessorContext {
    private final Consumer<Image> output_;

    public ProcessorContext(Consumer<Image> output) {
        output_ = output;
    }

    public void outputImage(Image image) {
        output_.accept(image);
    }
}
