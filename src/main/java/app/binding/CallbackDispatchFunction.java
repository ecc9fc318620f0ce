/*
 * One Function1 class serves two callbacks, chosen by caseIndex. With 0, target is a
 * WebViewViewModel, and each JavaScriptPayload received is offered to its javaScriptCallbacks
 * flow. Any other index treats target as EntryPointDependencies and maps a menu entry id to that
 * entry's position among the menu repository's current entries, or to null when no entry matches.
 */
package app.binding;

import java.util.Iterator;
import java.util.List;

import app.dependencies.EntryPointDependencies;
import app.menu.MenuEntry;
import app.navigation.MenuEntryRepository;
import app.bridge.JavaScriptPayload;
import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class CallbackDispatchFunction implements Function1 {

    /**
     * Fields
     */

    public final int caseIndex;

    /**
     * Holds a WebViewViewModel when caseIndex is 0 and EntryPointDependencies otherwise. A
     * mismatched pair fails with ClassCastException on the first invoke.
     */
    public final Object target;

    /**
     * Constructor
     */

    public CallbackDispatchFunction(Object target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    /**
     * Overrides
     */

    @Override
    public final Object invoke(Object obj) {
        switch (this.caseIndex) {
            case 0: {
                var webViewModel = (WebViewViewModel) this.target;
                var payload = (JavaScriptPayload) obj;
                // tryEmit returns at once without suspending, and its boolean result is not
                // checked before Unit is returned.
                webViewModel.javaScriptCallbacks.tryEmit(payload);
                return Unit.INSTANCE;
            }

            default: {
                var dependencies = (EntryPointDependencies) this.target;
                var id = (String) obj;
                var repository = (MenuEntryRepository) dependencies.getMenuRepository().getValue();
                List entries = repository.entries.getValue();
                // A null entry list is searched as if empty, which gives -1 and so a null result.
                if (entries == null) {
                    entries = EmptyList.INSTANCE;
                }

                Iterator iterator = entries.iterator();
                int index = 0;

                // Position of the entry with the given id, or -1 when there is none
                while (true) {
                    if (!iterator.hasNext()) {
                        index = -1;
                        break;
                    }

                    // areEqual also matches two null ids. Example: with ids "a", "b", "c", the id
                    // "b" stops the loop at index 1, while "z" runs past the end and gives -1.
                    if (Intrinsics.areEqual(((MenuEntry) iterator.next()).id, id)) {
                        break;
                    }

                    ++index;
                }

                Integer selectedIndex = index;
                // A negative index is turned into null rather than returned, so callers see "not
                // found" as null.
                if (index < 0) {
                    return null;
                }

                return selectedIndex;
            }
        }
    }
}
