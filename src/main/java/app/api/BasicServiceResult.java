/*
 * A concrete ServiceResult with no members of its own.
 */
package app.api;

public final class BasicServiceResult<T> extends ServiceResult<T> {
}
