package app.api;

/**
 * The result of a service call, a ResponseBase whose kinds are its subclasses (BasicServiceResult).
 */
public abstract class ServiceResult<T> extends ResponseBase<T> {
}
