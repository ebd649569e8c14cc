package br.com.torlerel.entity;

/**
 * The picture being picked for the account or a diary post: where it is, whether it was already
 * cropped, and whether it came from the camera or the gallery (the request code).
 */
public class CameraEntity {

    private String path;
    private boolean cropped;
    private int requestType;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isCropped() {
        return cropped;
    }

    public void setCropped(boolean cropped) {
        this.cropped = cropped;
    }

    public int getRequestType() {
        return requestType;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }
}
