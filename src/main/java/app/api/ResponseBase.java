/*
 * Abstract generic base type that declares no members, so a subclass inherits only the type
 * itself.
 */
package app.api;

public abstract class ResponseBase<T> {

}
