// Stand-in for the IDE host: an error type of its core library
package core.error;

public class FailureException extends Exception {
}
