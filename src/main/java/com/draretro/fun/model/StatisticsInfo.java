package com.draretro.fun.model;

import java.util.ArrayList;
import java.util.List;

public class StatisticsInfo {
    public String host;
    public String dpi;
    public String model;
    public String appv;
    public String tzone;
    public String osv;
    public String terminalId;
    public String lang;
    public String reg;
    public String sdkv;
    public String ver;
    public String utype;
    /**
     * Starts as an empty list so events can be added without a null check.
     */
    public List<EventInfo> infos = new ArrayList<EventInfo>();
}
