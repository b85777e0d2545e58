/*
 * Callback for a long-pressed list item, given its view and position.
 */
package com.zenrorel.remotecontrol.forallsettopbox.listener;

import android.view.View;

public interface OnItemLongClickListener {

    void onItemLongClick(View view, int position);
}
