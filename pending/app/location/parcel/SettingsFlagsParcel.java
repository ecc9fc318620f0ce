/*
 * Sends six boolean settings flags through a Parcel in SafeParcel format, with
 * SettingsFlagsParcelCreator as its CREATOR. The constructor only stores the flags, and
 * writeToParcel writes them inside one object header whose length is filled in when the header is
 * finished.
 */
package app.location.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class SettingsFlagsParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<SettingsFlagsParcel> CREATOR = new SettingsFlagsParcelCreator();
    public final boolean firstFlag;
    public final boolean secondFlag;
    public final boolean thirdFlag;
    public final boolean fourthFlag;
    public final boolean fifthFlag;
    public final boolean sixthFlag;

    public SettingsFlagsParcel(boolean firstFlag, boolean secondFlag, boolean thirdFlag, boolean fourthFlag, boolean fifthFlag, boolean sixthFlag) {
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.thirdFlag = thirdFlag;
        this.fourthFlag = fourthFlag;
        this.fifthFlag = fifthFlag;
        this.sixthFlag = sixthFlag;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Flags go out as fields 1 through 6 in declaration order; the reading side maps values by
        // field number, so renumbering a flag here changes which flag it becomes when read back.
        int headerStart = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeBoolean(parcel, 1, this.firstFlag);
        SafeParcelWriter.writeBoolean(parcel, 2, this.secondFlag);
        SafeParcelWriter.writeBoolean(parcel, 3, this.thirdFlag);
        SafeParcelWriter.writeBoolean(parcel, 4, this.fourthFlag);
        SafeParcelWriter.writeBoolean(parcel, 5, this.fifthFlag);
        SafeParcelWriter.writeBoolean(parcel, 6, this.sixthFlag);
        SafeParcelWriter.finishObjectHeader(parcel, headerStart);
    }
}
