package br.com.torlerel.entity;

import java.util.ArrayList;

/**
 * One section of the journey list: its header (the key the server groups the entries by) and the
 * journey entries under it.
 */
public class SectionModel {

    private final String sectionLabel;
    private final ArrayList<JourneyData> itemArrayList;

    public SectionModel(String sectionLabel, ArrayList<JourneyData> itemArrayList) {
        this.sectionLabel = sectionLabel;
        this.itemArrayList = itemArrayList;
    }

    public String getSectionLabel() {
        return sectionLabel;
    }

    public ArrayList<JourneyData> getItemArrayList() {
        return itemArrayList;
    }
}
