/*
 * Gson target for a response holding a Next object under "next" and a plain string under "prev";
 * either stays null when its key is absent.
 */
package br.com.torlerel.entity;

import com.google.gson.annotations.SerializedName;

public class NextObj {
    @SerializedName("next")
    Next NextObject;
    @SerializedName("prev")
    private String prev = null;

    public Next getNext() {
        return NextObject;
    }

    public String getPrev() {
        return prev;
    }

    public void setNext(Next nextObject) {
        this.NextObject = nextObject;
    }

    public void setPrev(String prev) {
        this.prev = prev;
    }
}
