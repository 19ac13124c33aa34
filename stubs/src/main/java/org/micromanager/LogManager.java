// Stand-in for Micro-Manager's LogManager.
package org.micromanager;

public class LogManager {
    public void logError(String message) {
        System.err.println(message);
    }
}
