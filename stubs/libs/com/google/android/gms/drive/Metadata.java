// Stand-in for Play Services Drive's Metadata: what is known of one Drive file or folder.
package com.google.android.gms.drive;

public abstract class Metadata {
    public abstract String getTitle();

    public abstract String getMimeType();

    public abstract DriveId getDriveId();
}
