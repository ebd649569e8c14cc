// Stand-in for Play Services Drive's DriveId.
package com.google.android.gms.drive;

public abstract class DriveId {
    public abstract DriveFolder asDriveFolder();

    public abstract DriveFile asDriveFile();
}
