/*
 * Carries a list of items and two boolean flags across a Parcel in SafeParcel format, with
 * ItemListParcelCreator as its CREATOR. writeToParcel writes fields 1 to 3 inside one object
 * header whose length is filled in when the header is finished.
 */
package app.location.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ItemListParcel extends AbstractSafeParcelable {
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
        int headerStart = SafeParcelWriter.beginObjectHeader(parcel);
        // items must be non-null, because Collections.unmodifiableList rejects null;
        // writeTypedList then writes each element with its own writeToParcel.
        SafeParcelWriter.writeTypedList(parcel, 1, Collections.unmodifiableList(this.items), false);
        SafeParcelWriter.writeBoolean(parcel, 2, this.firstFlag);
        SafeParcelWriter.writeBoolean(parcel, 3, this.secondFlag);
        SafeParcelWriter.finishObjectHeader(parcel, headerStart);
    }
}
