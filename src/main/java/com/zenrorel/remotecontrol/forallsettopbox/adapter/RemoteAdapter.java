/*
 * Shows remote types as rows with a name, a drawable icon and a download marker, and hands the
 * tapped RemoteModel to the listener given at construction. The tapped position is first stored in
 * AppHelper.selectedPosition, so other code can read which row was picked.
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
import com.zenrorel.remotecontrol.forallsettopbox.model.RemoteModel;
import com.zenrorel.remotecontrol.forallsettopbox.util.AppHelper;

import java.util.ArrayList;

public class RemoteAdapter extends RecyclerView.Adapter<RemoteAdapter.RemoteRowViewHolder> {

    public interface ItemClickListener {
        void onRemoteSelected(RemoteModel remoteModel);
    }

    Context context;
    ArrayList<RemoteModel> items;

    ItemClickListener listener;

    public RemoteAdapter(Context context, ArrayList<RemoteModel> data, ItemClickListener listener) {
        items = data;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RemoteRowViewHolder holder, final int position) {
        final RemoteModel current = items.get(position);
        // The download marker appears only for entries whose isEnabled is false and is hidden for
        // every other entry.
        if (current.isEnabled()) {
            holder.downloadIcon.setVisibility(View.GONE);
        } else {
            holder.downloadIcon.setVisibility(View.VISIBLE);
        }


        holder.nameView.setText(current.getName());

        // The icon name is resolved to a drawable id at bind time; getIdentifier returns 0 when no
        // drawable of that name exists.
        int resId = context.getResources().getIdentifier(current.getIcon(), "drawable", context.getApplicationContext().getPackageName());

        holder.iconView.setImageResource(resId);


        holder.rowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppHelper.selectedPosition = position;
                // The item is read back through AppHelper.selectedPosition, which was just set to
                // the position captured when this row was bound.
                listener.onRemoteSelected(items.get(AppHelper.selectedPosition));
            }
        });

    }


    @Override
    public RemoteRowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // No parent is passed, so the row root's XML layout parameters are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.remote_item, null);

        return new RemoteRowViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    class RemoteRowViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        ImageView iconView, downloadIcon;

        LinearLayout rowLayout;

        public RemoteRowViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.id_remotename);
            iconView = itemView.findViewById(R.id.id_image);

            downloadIcon = itemView.findViewById(R.id.id_download);

            rowLayout = itemView.findViewById(R.id.rc_row);
        }
    }


}
