// Stands in for the OTA service's parcelable com.lango.ota.api.LParams (extra parameters of an
// OTA message). The app reads none of its members, so it carries nothing.
package com.lango.ota.api;

import android.os.Parcel;
import android.os.Parcelable;

public class LParams implements Parcelable {

    public static final Creator<LParams> CREATOR = new Creator<LParams>() {
        @Override
        public LParams createFromParcel(Parcel in) {
            return new LParams();
        }

        @Override
        public LParams[] newArray(int size) {
            return new LParams[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
