package app.auth2;

public final class LoginConstants {
    public static final String LOGIN_RETURN_URL;
    static {
        StringBuilder builder = new StringBuilder();
        String name = AppConfig.getAppIdentifier();
        // Underscores are removed from the app identifier, presumably because they are not allowed
        // in a URL scheme; a null identifier stays null.
        String host = name == null ? name : name.replace("_", "");
        LOGIN_RETURN_URL = builder.append(host).append("://kgologin_return").toString();
    }
}
