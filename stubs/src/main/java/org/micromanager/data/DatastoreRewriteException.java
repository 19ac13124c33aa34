// Stand-in for Micro-Manager's DatastoreRewriteException.
package org.micromanager.data;

public class DatastoreRewriteException extends RuntimeException {
}
