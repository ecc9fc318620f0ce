package app.api;

/**
 * A request the app hands the API session (its newRequests): say hello again (HelloApiRequest) or
 * locate the site (LocateSiteApiRequest), each with extra query parameters.
 */
public abstract class BaseRequest {
}
