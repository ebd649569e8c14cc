/*
 * Keeps three Android string resource ids and turns each into text only when its getter gets a
 * Context, so the text comes from that Context's resources at call time. Instances come only from
 * the nested Builder, as the constructor is private.
 */
package br.com.torlerel.entity;

import android.content.Context;

/**
 * Custom Entity class to confine phrase related data.
 */
public class Phrase {
    /**
     * Resource ids, not text; 0 is no valid id, so getString throws Resources.NotFoundException
     * for a field never set.
     */
    int name;
    int textIn;
    int textOut;

    private Phrase(int name, int textIn, int textOut) {
        this.name = name;
        this.textIn = textIn;
        this.textOut = textOut;
    }

    public String getName(Context context) {
        return context.getString(name);
    }

    public void setName(int name) {
        this.name = name;
    }

    public String getTextIn(Context context) {
        return context.getString(textIn);
    }

    public void setTextIn(int textIn) {
        this.textIn = textIn;
    }

    public String getTextOut(Context context) {
        return context.getString(textOut);
    }

    public void setTextOut(int textOut) {
        this.textOut = textOut;
    }

    /**
     * Builder class used for building phrase.
     */
    public static class Builder {
        int name;
        int textIn;
        int textOut;

        public Builder setName(int name) {
            this.name = name;
            return this;
        }

        public Builder setTextIn(int textIn) {
            this.textIn = textIn;
            return this;
        }

        public Builder setTextOut(int textOut) {
            this.textOut = textOut;
            return this;
        }

        /**
         * Copies the builder's current values, so any setter not called leaves 0 in the new
         * Phrase.
         */
        public Phrase build() {
            return new Phrase(this.name, this.textIn, this.textOut);
        }
    }
}
