// Stand-in for Play Services Drive's DriveContents: the bytes of an open Drive file.
package com.google.android.gms.drive;

import java.io.OutputStream;

public interface DriveContents {
    OutputStream getOutputStream();
}
