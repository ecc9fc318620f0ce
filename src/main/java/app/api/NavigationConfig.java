/*
 * Base type for navigation layouts; Tabbed is the subtype written out as tabs.
 */
package app.api;

public abstract class NavigationConfig {
}
