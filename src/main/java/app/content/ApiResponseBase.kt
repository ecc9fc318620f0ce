package app.content

/** A value of the login-response flow: a server response ([ApiResponseState]) or a trigger object. */
abstract class ApiResponseBase
