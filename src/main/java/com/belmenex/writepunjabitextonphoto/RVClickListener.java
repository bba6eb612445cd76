/*
 * Callback that reports a tapped list item by its adapter position.
 */
package com.belmenex.writepunjabitextonphoto;

public interface RVClickListener {
    public void onItemClick(int position);
}
