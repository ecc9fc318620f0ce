/*
 * Fixes AbstractResult to a concrete final type that adds no members of its own.
 */
package app.api;

public final class TypedApiRequest<T> extends AbstractResult<T> {
}
