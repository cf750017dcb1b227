package com.draretro.fun.model;

/**
 * One self-ad image; getRandomImageByType selects it by its type.
 */
public class SelfImageInfo {
    public String path;
    public String type;// l:横图 p:竖图 s:方图
}
