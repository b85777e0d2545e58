/*
 * Binds a list of promoted apps to square image tiles; tapping a tile opens that app's link. The
 * tile size comes from the static imageWidth, which is measured from a bound row's root once
 * layout completes and is then reused by every row in any adapter instance. Picasso loads each
 * image asynchronously, and the tile stays hidden until the load succeeds.
 */
package com.zenrorel.remotecontrol.forallsettopbox.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import com.zenrorel.remotecontrol.forallsettopbox.R;
import com.zenrorel.remotecontrol.forallsettopbox.model.AdsModel;

import java.util.ArrayList;
import java.util.List;

public class AdsListAdapter extends RecyclerView.Adapter<AdsListAdapter.AdViewHolder> {

    Context context;
    /**
     * Zero means not yet measured; because it is static, the first measured width applies to rows
     * in all later adapters as well.
     */
    public static int imageWidth;

    List<AdsModel> ads = new ArrayList<>();

    public AdsListAdapter(Context context, List<AdsModel> ads) {
        this.context = context;
        this.ads = ads;


    }

    @Override
    public AdViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.splash_row_ad_data, parent, false);
        return new AdViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AdViewHolder holder, final int position) {
        // Marking the holder non-recyclable keeps the asynchronous Picasso callback and the layout
        // listener from changing a view that has been rebound to another position.
        holder.setIsRecyclable(false);

        // The frame starts hidden on every bind and is made visible only by a successful image
        // load.
        holder.adFrame.setVisibility(View.INVISIBLE);

        holder.appNameView.setText(ads.get(position).getName());
        if (imageWidth == 0) {
            holder.adRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                public void onGlobalLayout() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        // The listener removes itself on its first call so each registration
                        // measures once; below API 16 the older removal method is used.
                        holder.adRoot.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        holder.adRoot.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }


                    // Rows bound before the first layout each register a listener, so imageWidth
                    // may be written more than once, and the last measured value wins.
                    imageWidth = holder.adRoot.getMeasuredWidth();
                    resizeAdView(holder);
                }
            });
        } else {
            resizeAdView(holder);
        }

        // onSuccess() reveals the frame and the app name and hides the spinner. onError() changes nothing, so
        // the frame stays hidden.
        Picasso.with(context).load(ads.get(position).getImgurl()).into(holder.adImage, new Callback() {
            @Override
            public void onSuccess() {
                System.gc();
                holder.adFrame.setVisibility(View.VISIBLE);
                holder.progressBar.setVisibility(View.INVISIBLE);
                holder.appNameView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError() {

            }
        });


        holder.adImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time; the new-task flag lets a non-activity
                // context start the viewer.
                context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(ads.get(position).getPlayurl())).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });

    }

    private void resizeAdView(AdViewHolder holder) {
        holder.adFrame.getLayoutParams().height = imageWidth;
        holder.adFrame.getLayoutParams().width = imageWidth;


        // The badge is imageWidth / 3.6 wide with height scaled by 90/87; for example, imageWidth
        // 360 gives width 100 and height (int)(100 * 90 / 87) = 103.
        holder.cornerImage.getLayoutParams().height = (int) ((imageWidth / 3.6d) * 90d / 87d);
        holder.cornerImage.getLayoutParams().width = (int) ((imageWidth / 3.6d));
    }

    @Override
    public int getItemCount() {
        return ads.size();
    }

    public class AdViewHolder extends RecyclerView.ViewHolder {
        ImageView adImage;
        TextView appNameView;
        RelativeLayout adFrame, adRoot;
        ImageView cornerImage;
        ProgressBar progressBar;


        public AdViewHolder(View itemView) {
            super(itemView);

            adImage = itemView.findViewById(R.id.iv_ad_image);
            adFrame = itemView.findViewById(R.id.fl_ad_image);
            cornerImage = itemView.findViewById(R.id.iv_corner_ad);
            progressBar = itemView.findViewById(R.id.progressBar);
            appNameView = itemView.findViewById(R.id.tv_app_name);
            LinearLayout rowLayout = itemView.findViewById(R.id.sfl_main);
            adRoot = itemView.findViewById(R.id.rll_ad_image);

        }
    }
}
