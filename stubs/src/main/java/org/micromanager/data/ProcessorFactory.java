// Stand-in for Micro-Manager's ProcessorFactory.
package org.micromanager.data;

public interface ProcessorFactory {
    Processor createProcessor();
}
