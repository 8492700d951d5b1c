package com.brinevan.project8701f.bean;

/**
 * A row of the language list: its name resource and whether it is the chosen one.
 */
public class Language {
    private final int languageNameRes;
    private boolean selected;

    public Language(int languageNameRes, boolean selected) {
        this.languageNameRes = languageNameRes;
        this.selected = selected;
    }

    public int getLanguageNameRes() {
        return languageNameRes;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
