// Stand-in for Play Services Drive's DriveResourceClient: every task fails (see Drive).
package com.google.android.gms.drive;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.drive.query.Query;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class DriveResourceClient {

    DriveResourceClient() {
    }

    /**
     * Each call returns a task that has already failed, so failure listeners run without any
     * request being made, unlike the real client.
     */
    private static <T> Task<T> unavailable() {
        return Tasks.forException(new ApiException(new Status(CommonStatusCodes.API_NOT_CONNECTED,
                "Google Drive is not available")));
    }

    public Task<MetadataBuffer> query(Query query) {
        return unavailable();
    }

    public Task<MetadataBuffer> queryChildren(DriveFolder folder, Query query) {
        return unavailable();
    }

    public Task<DriveFolder> getAppFolder() {
        return unavailable();
    }

    public Task<DriveFolder> createFolder(DriveFolder parent, MetadataChangeSet changeSet) {
        return unavailable();
    }

    public Task<DriveFile> createFile(DriveFolder parent, MetadataChangeSet changeSet, DriveContents contents) {
        return unavailable();
    }

    public Task<DriveContents> createContents() {
        return unavailable();
    }

    public Task<DriveContents> openFile(DriveFile file, int openMode) {
        return unavailable();
    }

    public Task<Void> commitContents(DriveContents contents, MetadataChangeSet changeSet) {
        return unavailable();
    }
}
