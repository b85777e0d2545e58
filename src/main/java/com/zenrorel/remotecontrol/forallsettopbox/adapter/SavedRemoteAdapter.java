/*
 * Lists saved remotes by name and icon, and forwards taps and long presses to the listeners set
 * through setClickListener and setLongClickListener. Both listeners receive the clicked view and
 * the adapter position captured when the row was bound. The list given to the constructor is kept
 * by reference, so the caller's later changes appear after a notify call.
 */
package com.zenrorel.remotecontrol.forallsettopbox.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrorel.remotecontrol.forallsettopbox.R;
import com.zenrorel.remotecontrol.forallsettopbox.listener.OnItemClickListener;
import com.zenrorel.remotecontrol.forallsettopbox.listener.OnItemLongClickListener;
import com.zenrorel.remotecontrol.forallsettopbox.model.SavedRemote;

import java.util.ArrayList;

public class SavedRemoteAdapter extends RecyclerView.Adapter<SavedRemoteAdapter.RemoteItemViewHolder> {

    Context context;

    private ArrayList<SavedRemote> remotes;

    OnItemClickListener clickListener;
    OnItemLongClickListener longClickListener;


    public SavedRemoteAdapter(Context context, ArrayList<SavedRemote> remotes) {
        this.context = context;
        this.remotes = remotes;

    }

    @Override
    public void onBindViewHolder(RemoteItemViewHolder holder, final int position) {

        SavedRemote remote = remotes.get(position);


        holder.nameText.setText(remote.getName());


        // The drawable is looked up by image name in the app's package; getIdentifier gives 0 when
        // no drawable matches.
        int resId = context.getResources().getIdentifier(remote.getImageName(), "drawable", context.getPackageName());


        holder.iconView.setImageResource(resId);

        holder.rowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requires setClickListener to have been called first; the listener gets the
                // position from bind time, not a fresh adapter position.
                clickListener.onItemClick(v, position);
            }
        });

        holder.rowLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                longClickListener.onItemLongClick(view, position);
                // Returning true consumes the long press, so the plain click listener does not
                // also fire.
                return true;
            }
        });
    }

    @Override
    public RemoteItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflating against the parent without attaching keeps the row's XML layout parameters and
        // lets RecyclerView add the view itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.remote_item, parent, false);

        return new RemoteItemViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return remotes.size();
    }

    public class RemoteItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView nameText;

        LinearLayout rowLayout;


        public RemoteItemViewHolder(View v) {
            super(v);
            iconView = v.findViewById(R.id.id_image);
            nameText = v.findViewById(R.id.id_remotename);

            rowLayout = v.findViewById(R.id.rc_row);

        }


    }

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setLongClickListener(OnItemLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }
}
