// Stand-in for Play Services Drive's DriveClient (see Drive).
package com.google.android.gms.drive;

public class DriveClient {
    DriveClient() {
    }
}
