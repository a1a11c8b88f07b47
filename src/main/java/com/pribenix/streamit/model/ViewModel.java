package com.pribenix.streamit.model;

/**
 * One row of the home list; the number says which row.
 */
public class ViewModel {

    public int viewType;

    public ViewModel(int viewType) {
        this.viewType = viewType;
    }
}
