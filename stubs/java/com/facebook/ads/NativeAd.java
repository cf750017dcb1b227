// Stand-in for Facebook Audience Network's NativeAd: loads as LoadableAd; fixed texts, images with empty urls that
// are never fetched; a click on the registered view reports onAdClicked.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public class NativeAd extends LoadableAd {

    public static class Image {

        public String getUrl() {
            return "";
        }
    }

    public NativeAd(Context context, String placementId) {
        super(placementId);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public String getAdTitle() {
        return "Facebook ad";
    }

    public String getAdSubtitle() {
        return "Facebook stand-in ad";
    }

    public String getAdCallToAction() {
        return "Install";
    }

    public Image getAdIcon() {
        return new Image();
    }

    public Image getAdCoverImage() {
        return new Image();
    }

    public void registerViewForInteraction(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClicked(NativeAd.this);
                }
            }
        });
    }

    public static void downloadAndDisplayImage(Image image, ImageView imageView) {
    }
}
