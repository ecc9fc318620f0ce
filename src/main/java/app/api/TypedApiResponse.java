/*
 * Fixes ResponseBase to a concrete final type that adds no members of its own.
 */
package app.api;

public final class TypedApiResponse<T> extends app.api.ResponseBase<T> {
}
