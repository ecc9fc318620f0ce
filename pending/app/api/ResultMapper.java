/*
 * One Function1 type whose behaviour is chosen by the variant number given at construction, with
 * first and second holding its captured inputs. Variant 0 parses the link string held in first and
 * returns a copy of the resulting ParsedLink whose title can fall back to second. Every other
 * variant treats first as ContentDependencies and second as a coroutine scope, and builds a
 * ContentContext for the view model passed to invoke.
 */
package app.api;

import app.binding.CallbackDispatchFunction;
import app.binding.ContentDependencies;
import app.binding.WebViewViewModel;
import app.content.ContentContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.internal.ContextScope;

import java.util.Collection;
import java.util.Map;

public final class ResultMapper implements Function1 {
    /**
     * Chooses the branch in invoke: 0 takes the link branch, and any other value, not just 1,
     * takes the content-context branch.
     */
    public final int variant;
    public final Object second;
    public final Object first;

    public ResultMapper(int i, Object obj, Object obj2) {
        this.variant = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                String str = (String) this.first;
                String arg = (String) this.second;
                String value = (String) obj;
                ParsedLink parsed = ParsedLink.Parser.parse(str);
                String parsedTitle = parsed.title;
                // the second argument is only used when the parsed link has no title
                String value2 = parsedTitle == null ? arg : parsedTitle;
                ParsedLink.Kind kind = parsed.kind;
                boolean enabled = parsed.enabled;
                String path = parsed.path;
                String host = parsed.host;
                Map<String, String> map = parsed.queryParams;
                String fragment = parsed.fragment;
                Collection<String> collection = parsed.tags;
                String label = parsed.label;
                Long expiresAt = parsed.expiresAt;
                boolean external = parsed.external;
                boolean cached = parsed.cached;
                String source = parsed.source;
                // Every field is copied from the parsed link in constructor order except the
                // title, so a change to ParsedLink's constructor parameters must be mirrored in
                // this call.
                return new ParsedLink(kind, enabled, path, host, map, value2, fragment, collection, label, expiresAt, external, cached, source);
            default:
                ContentDependencies dependencies = (ContentDependencies) this.first;
                ContextScope scope = (ContextScope) this.second;
                WebViewViewModel viewModel = (WebViewViewModel) obj;
                // Rejects a null view model before it is captured by the callback below.
                Intrinsics.checkNotNullParameter(viewModel, "it");
                // The callback wraps the view model with variant 0. The factory's result is cast,
                // so a factory that returns any other type fails here with ClassCastException.
                ContentContext context = (ContentContext) dependencies.contentFactory.create(scope, new CallbackDispatchFunction(viewModel, 0));
                return context;
        }
    }
}
