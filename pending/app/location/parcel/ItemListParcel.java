package app.location.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import common.CoroutineLauncher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import parcels.ParcelBase;

public final class ItemListParcel extends ParcelBase {
    public static final Parcelable.Creator<ItemListParcel> CREATOR = new ItemListParcelCreator();
    public final List items;
    public final boolean firstFlag;
    public final boolean secondFlag;

    public ItemListParcel(ArrayList items, boolean firstFlag, boolean secondFlag) {
        this.items = items;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Fields are written as numbered entries inside one length-prefixed block, so a reader can
        // skip ids it does not know; the ids 1 to 3 must stay stable.
        int headerStart = CoroutineLauncher.beginHeader(parcel, 20293);
        CoroutineLauncher.writeList(parcel, 1, Collections.unmodifiableList(this.items));
        // Each boolean is a 4-byte int entry, 1 for true and 0 for false.
        CoroutineLauncher.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.firstFlag ? 1 : 0);
        CoroutineLauncher.writeHeader(parcel, 3, 4);
        parcel.writeInt(this.secondFlag ? 1 : 0);
        CoroutineLauncher.finishHeader(parcel, headerStart);
    }
}
