/*
 * Shows a list of strings in an alert and reports the tapped position back to a page bridge.
 * show() packs the items, texts, registry id and a status callback number into the arguments, and
 * onCreateDialog reads them back and wires up the list. onItemClick looks up the ContentContext
 * registered under the id in BridgeRegistry.callbacks and sends it a NativeApiCallback carrying
 * {"button": position}. onDismiss drops that registry entry once the dialog closes.
 */
package app.dialogs;

import bridge.BridgeRegistry;
import app.web.callback.NativeApiCallback;
import app.bridge.ContentContext;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import extensions.DeliverCookiesCoroutine;
import extensions.DialogEvent;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import welbemex.kurogo.R;
import welbemex.kurogo.application.KurogoApplication;

import org.json.JSONException;
import org.json.JSONObject;

public class ItemListDialog extends DialogFragment
                            implements AdapterView.OnItemClickListener {
    /**
     * Copied from the arguments when the dialog is built; it stays null without arguments, in
     * which case clicks send nothing and dismissal removes nothing.
     */
    public String registryId;

    @Override
    public final Dialog onCreateDialog (Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);
        BaseBundle extras = getArguments();

        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.dialog_list, null, false);
        ListView listView = (ListView) view.findViewById(R.id.listView);

        String title = null;
        String message = null;

        FragmentActivity activity = getActivity();

        // The builder falls back to the application's current activity when the fragment is not
        // attached to one.
        if (activity == null) {
            activity = KurogoApplication.instance.currentActivity;
        }

        if (extras != null) {
            // Items come from the "f" key; with no arguments the list gets no adapter and shows
            // empty.
            listView.setAdapter(new ItemAdapter(getContext(), android.R.layout.simple_selectable_list_item, extras.getStringArray("f")));
        }

        if (extras != null) {
            title = extras.getString("title");
            message = extras.getString("message");
            registryId = extras.getString("javaScriptWebBridgeRegistryId");
        }

        listView.setOnItemClickListener(this);

        // A title sets the title and message the message; without a title only the message is set.
        if (title != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setCancelable(true);
            builder.setView(view);

            return builder.create();

        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage(message);
            builder.setCancelable(true);
            builder.setView(view);

            return builder.create();
        }
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        if (registryId != null) {
            BridgeRegistry.callbacks.remove(registryId);
        }
    }

    @Override
    public final void onItemClick (AdapterView<?> parent, View view, int position, long id) {
        JSONObject buttonObject = new JSONObject();

        try {
            // Tapping the third row, for example, sends {"button":2}, since position counts from
            // zero.
            buttonObject.put("button", position);

            ContentContext context = null;
            if (registryId != null) {
                context = (ContentContext) BridgeRegistry.callbacks.get(registryId);
            }

            // The reply is sent only when a bridge context is registered under registryId, and
            // Finished is dispatched either way; if the JSON put throws, nothing is sent or
            // dispatched.
            if (context != null && getArguments() != null) {
                context.send(new NativeApiCallback(getArguments().getInt("statusCallback"), buttonObject, null, 4));
            }

            DeliverCookiesCoroutine.dispatch(this, DialogEvent.Finished.INSTANCE);

        } catch (JSONException e) { }
    }

    /**
     * Opens the list picker of a page's dialog/action command, tagged item_list_dialog: items in the
     * list, a tap answers statusCallback through the bridge registered under registryId.
     */
    public static ItemListDialog show(FragmentManager fragmentManager, String[] items, String title, String message, String registryId, int statusCallback) {
        ItemListDialog dialog = new ItemListDialog();
        Bundle args = new Bundle();
        args.putStringArray("f", items);
        args.putString("title", title);
        args.putString("message", message);
        args.putString("javaScriptWebBridgeRegistryId", registryId);
        args.putInt("statusCallback", statusCallback);
        dialog.setArguments(args);
        dialog.show(fragmentManager, "item_list_dialog");
        return dialog;
    }

    @Override
    public final void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, 2131951626);
    }

    public final class ItemAdapter extends ArrayAdapter<String> {

        public ItemAdapter(Context context, int layoutId, Object[] objects) {
            // Items arrive as the String[] read with getStringArray, so the cast holds.
            super(context, layoutId, (String[])objects);
        }

    }
}
