// Stand-in for Play Services Drive's DriveFile.
package com.google.android.gms.drive;

import android.os.ParcelFileDescriptor;

public interface DriveFile {
    int MODE_WRITE_ONLY = ParcelFileDescriptor.MODE_WRITE_ONLY;
}
