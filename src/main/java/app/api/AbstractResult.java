/*
 * Abstract base for result responses; it adds nothing to ResponseBase beyond narrowing the type.
 */
package app.api;

public abstract class AbstractResult<T> extends ResponseBase<T> {
}
