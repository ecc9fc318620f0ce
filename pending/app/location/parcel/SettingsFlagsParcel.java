package app.location.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import common.CoroutineLauncher;

import parcels.ParcelBase;

/**
 * Six booleans, each stored as its own 4-byte int entry under ids 1 to 6 in declaration order.
 */
public final class SettingsFlagsParcel extends ParcelBase {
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
        // Renumbering or reordering these ids would make readers map values to the wrong flag.
        int headerStart = CoroutineLauncher.beginHeader(parcel, 20293);
        CoroutineLauncher.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.firstFlag ? 1 : 0);
        CoroutineLauncher.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.secondFlag ? 1 : 0);
        CoroutineLauncher.writeHeader(parcel, 3, 4);
        parcel.writeInt(this.thirdFlag ? 1 : 0);
        CoroutineLauncher.writeHeader(parcel, 4, 4);
        parcel.writeInt(this.fourthFlag ? 1 : 0);
        CoroutineLauncher.writeHeader(parcel, 5, 4);
        parcel.writeInt(this.fifthFlag ? 1 : 0);
        CoroutineLauncher.writeHeader(parcel, 6, 4);
        parcel.writeInt(this.sixthFlag ? 1 : 0);
        CoroutineLauncher.finishHeader(parcel, headerStart);
    }
}
