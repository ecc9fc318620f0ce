package app.api;

/**
 * The navigation of a site whose hello names no tabs: the site's own pages, without a tab bar.
 */
public final class DefaultNavigationConfig extends NavigationConfig {
    public static final DefaultNavigationConfig INSTANCE = new DefaultNavigationConfig();

    private DefaultNavigationConfig() {
    }

    @Override
    public String toString() {
        return "DefaultNavigationConfig";
    }
}
