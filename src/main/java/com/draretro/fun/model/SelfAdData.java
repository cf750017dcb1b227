package com.draretro.fun.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SelfAdData extends AdBase {
    public String id;
    public String res;
    public String pkgname;
    public Market market;
    public String icon;
    public String iconurl;
    public String title;
    public String sdesc;
    public String ldesc;
    public int coins;
    public String tasktype;// install, follow
    public String feature;
    public String socialid;
    public String offer_title;
    public String offer_sdesc;
    public String offer_ldesc;
    public List<SelfImageInfo> images;

    public static class Market {
        public String source;
        public String url;
    }

    /**
     * Picks any image regardless of type, or returns null when images is null or empty.
     */
    public SelfImageInfo getRandomImage() {
        return pick(images);
    }

    /**
     * Keeps only images whose type equals imageType; imageType must be non-null or equals throws.
     */
    public SelfImageInfo getRandomImageByType(String imageType) {
        List<SelfImageInfo> list = new ArrayList<SelfImageInfo>();
        if (images != null) {
            for (SelfImageInfo info : images) {
                if (imageType.equals(info.type)) {
                    list.add(info);
                }
            }
        }
        return pick(list);
    }

    /**
     * 退出框的图片：横图、竖图或方图
     */
    public SelfImageInfo getRandomImageByExit() {
        return getRandomImage();
    }

    /**
     * 按钮上显示的文字的字符串名
     */
    public String getActionName() {
        // Any tasktype other than "install", null included, gets the play-now string name.
        return "install".equals(tasktype) ? "draretro_start_now" : "draretro_play_now";
    }

    /**
     * Null or empty gives null; otherwise each entry is equally likely.
     */
    private static SelfImageInfo pick(List<SelfImageInfo> list) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        return list.get(new Random().nextInt(list.size()));
    }
}
