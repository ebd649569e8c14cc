// Stand-in for Play Services Drive's DriveFolder.
package com.google.android.gms.drive;

public interface DriveFolder {
    String MIME_TYPE = "application/vnd.google-apps.folder";
}
