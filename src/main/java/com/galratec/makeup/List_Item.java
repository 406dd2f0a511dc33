/*
 * Holds a single title string; List_Activity creates one per asset file name and sets it through
 * setTitle.
 */
package com.galratec.makeup;

public class List_Item {
    String title;

    public  List_Item(String title) {
        super();
        this.title = title;
    }
    public List_Item() {
        super();
    }

    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
}
