/*
 * Builds a ContentUrl for the page currently shown by reading navigation state from the object
 * that MenuProvider creates. It parses the current route, and when the navigation tree yields a
 * parent value it adds that value as a navigation-parent parameter. It returns null when there is
 * no navigation object or the route does not parse.
 */
package app.login;

import app.content.ContentSource;

import app.dependencies.MenuProvider;

import app.navigation.Cleaner;

import app.navigation.NavigationState;

import kotlin.collections.CollectionsKt;

import renvitro.ContentUrl;

import renvitro.ExternalLoginSupport;

import renvitro.Location;

import java.util.List;

public final class LogoutRequestBuilder {
    public final MenuProvider repository;
    public LogoutRequestBuilder(MenuProvider repository) {

        this.repository = repository;
    }

    public final ContentUrl buildLogoutRequest() {
        // A null from create() makes the method return null.
        Cleaner cleaner = (Cleaner) repository.create();
        if (cleaner != null) {
            NavigationState navigationState = (NavigationState) cleaner.stateFlow.getValue();
            ContentSource contentSource;
            Location source;
            // Any missing link (state, content or source) leaves the route null.
            String route = (navigationState == null || (contentSource = navigationState.content) == null || (source = contentSource.getSource()) == null) ? null : source.getRoute();
            List<ContentSource> list = (List) cleaner.navigationTree.items.getValue();
            int size = list.size();
            // Parent by list size: 0 items gives null, 1 item gives "none", and more uses the last
            // item's route. For example, items A, B, C give C's route.
            String route2 = size != 0 ? size != 1 ? (contentSource = (ContentSource) CollectionsKt.first(CollectionsKt.reversed(list))) != null && (source = contentSource.getSource()) != null ? source.getRoute() : null : "none" : null;
            ExternalLoginSupport.INSTANCE.getClass();
            ContentUrl parse = ExternalLoginSupport.parse(route);
            if (parse != null) {
                if (route2 != null) {
                    // Added only when a parent was found, so an empty tree leaves the URL without
                    // the parameter.
                    parse.putParameter("_renvitro_navigationparent", route2);
                }
                return parse;
            }
        }
        return null;
    }

    /** The page a login is asked from: the current route, as the logout request has it. */
    public final ContentUrl loginResult() {
        // Each call builds a fresh URL from the navigation state of that moment.
        return buildLogoutRequest();
    }
}
