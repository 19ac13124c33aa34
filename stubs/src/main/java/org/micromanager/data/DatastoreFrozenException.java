// Stand-in for Micro-Manager's DatastoreFrozenException.
package org.micromanager.data;

public class DatastoreFrozenException extends RuntimeException {
}
