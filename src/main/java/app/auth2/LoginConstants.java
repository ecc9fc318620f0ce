package app.auth2;

public final class LoginConstants {
    public static final String LOGIN_RETURN_URL;
    /** The login return URL as it arrives (no tab or navigation parameters): handled links start with it. */
    public static final String PLAIN_URL_NO_TABS;
    static {
        StringBuilder builder = new StringBuilder();
        String name = AppConfig.getAppIdentifier();
        // Underscores are removed from the app identifier, presumably because they are not allowed
        // in a URL scheme; a null identifier stays null.
        String host = name == null ? name : name.replace("_", "");
        LOGIN_RETURN_URL = builder.append(host).append("://kgologin_return").toString();
        PLAIN_URL_NO_TABS = LOGIN_RETURN_URL;
    }
}
