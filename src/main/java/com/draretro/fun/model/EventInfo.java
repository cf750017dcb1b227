package com.draretro.fun.model;

/**
 * One statistics event; StatisticsInfo carries a list of these in infos.
 */
public class EventInfo {
    public String page;
    public String adtype;
    public String event;
    public String t;
    public String net;
    public String res;
    public String obj;
    public String src;
}
