package com.google.firebase.crash.internal;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for Firebase Crash Reporting's FirebaseCrashOptions (com.google.firebase:firebase-crash,
 * shipped obfuscated as com.google.android.gms.internal.zzbnn), which Maven Central does not serve:
 * the application id and API key handed to the crash service, written to and read from a Parcel.
 */
public class FirebaseCrashOptions implements Parcelable {
    private final String appId;
    private final String apiKey;

    public FirebaseCrashOptions(String appId, String apiKey) {
        this.appId = appId;
        this.apiKey = apiKey;
    }

    public static final Creator<FirebaseCrashOptions> CREATOR = new Creator<FirebaseCrashOptions>() {
        @Override
        public FirebaseCrashOptions createFromParcel(Parcel in) {
            return new FirebaseCrashOptions(in.readString(), in.readString());
        }

        @Override
        public FirebaseCrashOptions[] newArray(int size) {
            return new FirebaseCrashOptions[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appId);
        dest.writeString(apiKey);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
