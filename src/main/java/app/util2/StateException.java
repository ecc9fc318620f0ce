/*
 * Unchecked exception with no message or cause, built only through the implicit constructor.
 */
package app.util2;

public final class StateException extends RuntimeException {}
