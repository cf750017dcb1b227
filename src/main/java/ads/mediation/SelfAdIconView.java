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
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
        this.iconView = new ImageView(context);
        this.iconView.setLayoutParams(layoutParams);
        this.addView(this.iconView);
    }

    public void setLayout(int width, int height, int x, int y, IconClickListener listener) {
        clickListener = listener;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)this.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        float _x = 0;
        float _y = 0;
        if (x == -1) {
            _x = (AdSize.getWidthPixels() - layoutParams.width) / 2f;
        } else {
            _x = x;
        }

        if (y == -1) {
            _y = (AdSize.getHeightPixels() - layoutParams.height) / 2f;
        } else {
            _y = y;
        }

        this.setLayoutParams(layoutParams);
        ViewHelper.setTranslationX(this, _x);
        ViewHelper.setTranslationY(this, _y);
        this.iconView.setOnClickListener(new SelfAdIconClickHandler(this));
    }

    public void bindData(SelfAdData data) {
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
