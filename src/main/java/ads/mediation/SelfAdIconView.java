/*
 * Displays a house ad icon as one image view filling a RelativeLayout. bindData stores the ad data
 * and loads its icon through the shared image loader. setLayout sizes and positions the view and
 * attaches the click handler, and isIconLoaded asks the loader whether that icon has arrived.
 */
package ads.mediation;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.draretro.fun.IconClickListener;
import com.draretro.fun.model.SelfAdData;
import com.draretro.fun.utils.AdSize;
import com.draretro.fun.view.ViewHelper;

public class SelfAdIconView extends RelativeLayout {
    private Context context;

    private ImageView iconView;
    SelfAdData adData;
    IconClickListener clickListener;
    public SelfAdIconView(Context context) {
        super(context);
        this.context = context;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        this.iconView = new ImageView(context);
        this.iconView.setLayoutParams(layoutParams);
        this.addView(this.iconView);
    }

    /**
     * The view must already hold RelativeLayout params, for example by being added to a
     * RelativeLayout, because they are cast and edited here.
     */
    public void setLayout(int width, int height, int x, int y, IconClickListener listener) {
        clickListener = listener;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)this.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        float translationX = 0;
        float translationY = 0;
        // -1 centers the icon on that axis; with a 1080-pixel screen width and a 200-pixel icon,
        // translationX is 440.
        if (x == -1) {
            translationX = (AdSize.getWidthPixels() - layoutParams.width) / 2f;
        } else {
            translationX = x;
        }

        if (y == -1) {
            translationY = (AdSize.getHeightPixels() - layoutParams.height) / 2f;
        } else {
            translationY = y;
        }

        this.setLayoutParams(layoutParams);
        ViewHelper.setTranslationX(this, translationX);
        ViewHelper.setTranslationY(this, translationY);
        this.iconView.setOnClickListener(new SelfAdIconClickHandler(this));
    }

    public void bindData(SelfAdData data) {
        // Stored even when null, in which case isIconLoaded returns false.
        adData = data;
        if(iconView!=null &&data!=null) {
            if(data!=null) {
                data.res = data.icon;
            }
            AdContext.getImageLoader().load(data.iconurl, iconView);
        }

    }

    public boolean isIconLoaded() {
        if (adData != null) {
            return AdContext.getImageLoader().isLoaded(adData.iconurl);
        }
        return false;
    }
}
