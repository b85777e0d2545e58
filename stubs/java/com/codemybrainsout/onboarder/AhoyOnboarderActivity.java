// Stand-in for AhoyOnboarder's com.codemybrainsout.onboarder.AhoyOnboarderActivity. It builds its
// own screen in code and shows one card at a time: icon, title and description in the card's
// colours and the chosen font. The "Next" button (the navigation control) moves on; on the last
// card the finish button, titled with the finish title, calls onFinishButtonPressed. The views
// carry tags: ahoy_card, ahoy_icon, ahoy_title, ahoy_description, ahoy_next, ahoy_finish.
package com.codemybrainsout.onboarder;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public abstract class AhoyOnboarderActivity extends AppCompatActivity {

    private FrameLayout root;
    private LinearLayout card;
    private ImageView icon;
    private TextView title;
    private TextView description;
    private Button nextButton;
    private Button finishButton;
    private final List<AhoyOnboarderCard> pages = new ArrayList<>();
    private int position;
    private boolean navigationControls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        root = new FrameLayout(this);

        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        root.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        card = new LinearLayout(this);
        card.setTag("ahoy_card");
        card.setOrientation(LinearLayout.VERTICAL);
        card.setGravity(Gravity.CENTER_HORIZONTAL);
        content.addView(card, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        icon = new ImageView(this);
        icon.setTag("ahoy_icon");
        card.addView(icon);
        title = new TextView(this);
        title.setTag("ahoy_title");
        title.setGravity(Gravity.CENTER);
        card.addView(title);
        description = new TextView(this);
        description.setTag("ahoy_description");
        description.setGravity(Gravity.CENTER);
        card.addView(description);

        nextButton = new Button(this);
        nextButton.setTag("ahoy_next");
        nextButton.setText("Next");
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPage(position + 1);
            }
        });
        content.addView(nextButton);

        finishButton = new Button(this);
        finishButton.setTag("ahoy_finish");
        finishButton.setText("Finish");
        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFinishButtonPressed();
            }
        });
        content.addView(finishButton);

        setContentView(root);
        showPage(0);
    }

    public abstract void onFinishButtonPressed();

    public float dpToPixels(int dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public void setFinishButtonTitle(String finishButtonTitle) {
        finishButton.setText(finishButtonTitle);
    }

    public void showNavigationControls(boolean navigationControls) {
        this.navigationControls = navigationControls;
        showPage(position);
    }

    public void setGradientBackground() {
        root.setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xFF3A4D6B, 0xFF101820}));
    }

    public void setFinishButtonDrawableStyle(Drawable drawable) {
        finishButton.setBackground(drawable);
    }

    public void setFont(Typeface typeface) {
        title.setTypeface(typeface);
        description.setTypeface(typeface);
        finishButton.setTypeface(typeface);
    }

    public void setOnboardPages(List<AhoyOnboarderCard> pages) {
        this.pages.clear();
        this.pages.addAll(pages);
        showPage(0);
    }

    /**
     * Only the Next button changes cards; the library's pager also lets the user swipe.
     */
    private void showPage(int index) {
        position = Math.max(0, Math.min(index, pages.size() - 1));
        boolean last = position >= pages.size() - 1;
        nextButton.setVisibility(navigationControls && !last ? View.VISIBLE : View.GONE);
        finishButton.setVisibility(last ? View.VISIBLE : View.GONE);
        if (pages.isEmpty()) {
            return;
        }
        AhoyOnboarderCard page = pages.get(position);
        title.setText(page.title);
        description.setText(page.description);
        icon.setImageResource(page.iconResourceId);
        card.setBackgroundColor(ContextCompat.getColor(this, page.backgroundColor));
        title.setTextColor(ContextCompat.getColor(this, page.titleColor));
        description.setTextColor(ContextCompat.getColor(this, page.descriptionColor));
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, page.titleTextSize);
        description.setTextSize(TypedValue.COMPLEX_UNIT_PX, page.descriptionTextSize);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(page.iconWidth, page.iconHeight);
        iconParams.setMargins(page.marginLeft, page.marginTop, page.marginRight, page.marginBottom);
        icon.setLayoutParams(iconParams);
    }
}
