/*
 * Pairs a Status with a SettingsFlagsParcel so the pair can be returned as an API Result and also
 * sent through a Parcel. getStatus exposes the status, and writeToParcel nests both objects as
 * SafeParcel fields 1 and 2.
 */
package app.location.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class StatusResult extends AbstractSafeParcelable implements Result {
    public static final Parcelable.Creator<StatusResult> CREATOR = new StatusResultCreator();
    public final Status status;
    public final SettingsFlagsParcel settingsFlags;

    public StatusResult(Status status, SettingsFlagsParcel settingsFlagsParcel) {
        this.status = status;
        this.settingsFlags = settingsFlagsParcel;
    }

    @Override
    public final com.google.android.gms.common.api.Status getStatus() {
        return this.status;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int headerStart = SafeParcelWriter.beginObjectHeader(parcel);
        // With writeNull false, a null status or settingsFlags is left out of the stream instead
        // of being written as a null marker, so a reader sees that field as absent.
        SafeParcelWriter.writeParcelable(parcel, 1, this.status, flags, false);
        SafeParcelWriter.writeParcelable(parcel, 2, this.settingsFlags, flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, headerStart);
    }
}
