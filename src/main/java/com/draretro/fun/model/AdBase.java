package com.draretro.fun.model;

/**
 * Fields shared by ad entries; SelfAdData adds the self-ad details.
 */
public class AdBase {
    public String name;
    public String type;
}
