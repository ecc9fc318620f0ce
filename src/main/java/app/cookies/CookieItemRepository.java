/*
 * Keeps CookieItem records in SharedPreferences under the key cookie_item_repository_data. The
 * constructor loads them once from JSON, addItem adds to the shared set, and save rewrites the
 * whole set. The set is guarded by two locks, the repository's monitor and the set's own, and
 * addItem takes both in that order before saving.
 */
package app.cookies;

import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import kotlin.collections.CollectionsKt;
import activity.ListTypeFactory;
import extensions.JsonListDecoder;
import timber.log.Timber;
import app.auth2.PreferencesProvider;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public final class CookieItemRepository {
    public final PreferencesProvider preferencesProvider;
    /**
     * Never null: the constructor falls back to an empty CookieItemData when nothing is stored or
     * decoding fails.
     */
    public final CookieItemData items;

    public CookieItemRepository(PreferencesProvider preferencesProvider) {
        this.preferencesProvider = preferencesProvider;

        CookieItemData cookieItemData = null;

        SharedPreferences preferences = (SharedPreferences) preferencesProvider.invoke();
        String jsonString = preferences.getString("cookie_item_repository_data", null);
        if (jsonString != null) {
            try {
                ListTypeFactory itemFactory = new ListTypeFactory(3);
                ArrayList decodedItems = JsonListDecoder.parseAndMapList(jsonString, itemFactory);
                cookieItemData = new CookieItemData(new LinkedHashSet(decodedItems));
            } catch (Throwable e) {
                // A corrupt stored value is logged and discarded rather than failing construction,
                // and the next save overwrites it.
                Timber.e(e, "Error creating CookieItemData from JSON");
            }

            if (cookieItemData != null) {
                items = cookieItemData;
                return;
            }
        }

        items = new CookieItemData();
    }

    public final synchronized void addItem(CookieItem item) {
        synchronized (items.items) {
            items.items.add(item);
        }
        this.save();
    }

    public final void save() {
        try {
            SharedPreferences preferences = (SharedPreferences) preferencesProvider.invoke();
            SharedPreferences.Editor editor = preferences.edit();

            Iterable items = this.items.items;
            ObjectMapper mapper = new ObjectMapper();
            String serialized;

            // Each item becomes its own JSON object string, and the list of those strings is then
            // written as a JSON array. The stored value is therefore an array of strings, e.g. one
            // item gives a single element holding the text
            // {"domainAndPath":"example.com/","name":"sid","setCookieHeader":"sid=1; path=/"}.
            List tempList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));

            for (Object item : items) {
                CookieItem cookieItem = (CookieItem) item;
                ObjectMapper itemMapper = new ObjectMapper();
                ObjectNode node = itemMapper.createObjectNode();
                Intrinsics.checkNotNull(node);
                node.put("domainAndPath", cookieItem.domainAndPath);
                node.put("name", cookieItem.name);
                node.put("setCookieHeader", cookieItem.setCookieHeader);
                String jsonObject = itemMapper.writeValueAsString(node);
                Intrinsics.checkNotNullExpressionValue(jsonObject, "writeValueAsString(...)");
                tempList.add(jsonObject);
            }

            serialized = mapper.writeValueAsString(tempList);

            Intrinsics.checkNotNullExpressionValue(serialized, "writeValueAsString(...)");
            editor.putString("cookie_item_repository_data", serialized);
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so save does not block on I/O.
            editor.apply();
        } catch (Throwable e) {
            // Any failure, checked or not, reaches the caller without being declared.
            throw sneakyThrow(e);
        }
    }

    /**
     * The unchecked cast to T lets a checked exception leave without a throws clause. It never
     * returns, and the RuntimeException return type only lets callers write throw sneakyThrow(e).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
