/*
 * Holds one selectable dialog entry: a display title, a value of type T, and a mutable selected
 * flag that callers change through setSelected.
 */
package com.prirarix.commonview.dialogs;

public class EstDialogItemBean<T> {

    private boolean isSelected;

    private String itemTitle = "";

    private T value;

    public EstDialogItemBean(String itemTitle, T t, boolean isSelected) {
        this.itemTitle = itemTitle;
        this.value = t;
        this.isSelected = isSelected;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    public T getValue() {
        return value;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
