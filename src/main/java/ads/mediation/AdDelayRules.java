/*
 * Decides whether an ad may show and how long to delay it, using a skip counter, a fallback flag
 * and three raw maps of string rules keyed by type with a "default" entry. shouldShow uses up the
 * counter before it rolls any odds. getDelay calls getMode to choose how a "min-max" range becomes
 * a delay in milliseconds, with -1 meaning never show.
 */
package ads.mediation;

import java.util.Map;
import java.util.Random;

public class AdDelayRules {
    int remainingSkips;// 剩余跳过次数
    boolean defaultFlag;// 设定是否跳过
    Map probabilityRules;// 是否跳过的概率规则
    Map delayRules; // 延时机制 规则
    Map typeRules; // 延时类型 规则

    /*
     *跳过规则
     */
    public boolean shouldShow(String type) {
        boolean show = true;

        // While skips remain, each call uses one up and returns the fixed flag without rolling.
        if (remainingSkips > 0) {//跳过后布尔值返回，默认false
            remainingSkips--;
            return defaultFlag;
        }
        if (probabilityRules == null) {
            // With no probability map it is a coin flip: rolls 0-49 show and 50-99 do not.
            if (new Random().nextInt(100) >= 50) {
                return false;
            } else {
                return true;
            }
        }
        String v = null;

        if (probabilityRules.containsKey(type)) {
            v = (String) probabilityRules.get(type);
        } else {
            v = (String) probabilityRules.get("default");
        }
        String[] parts = v.split("\\|");
        if (parts == null || parts.length != 2) {
            return defaultFlag;
        }
        int skip = Integer.parseInt(parts[0]);
        int prob = Integer.parseInt(parts[1]);
        // For "30|70" the roll runs 0-99 and only rolls under 30 return true, so the first part is
        // the share of shows.
        int roll = new Random().nextInt(skip + prob);
        if (roll >= skip) {
            show = false;
        }
        return show;
    }

    /**
     * 广告显示模式
     * 0:表示直接显示不延迟
     * 1:表示在最大最小值范围内随机
     * 2:表示每次为等于最大值
     * 3:表示一直为不显示，有限制
     *
     * @return 0:直接显示; 1:在最大最小值范围内随机; 2:每次为等于最大值; 3:一直为不显示，有限制
     * @param key
     */

    public int getMode(String key) {
        if (delayRules == null) {
            return 0;
        }

        String value;

        if (typeRules.containsKey(key)) {
            value = (String) typeRules.get(key);
        } else {
            value = (String) typeRules.get("default");
        }

        // The mode string must parse as an integer, or NumberFormatException is thrown.
        return Integer.parseInt(value);
    }

    /**
     * 得到广告展示时间的延迟
     */
    public int getDelay(String key) {
        if (delayRules == null) {
            return new Random().nextInt(2000) % 1501 + 500; // 该数值在500 - 2000ms之间
        }

        int mode = getMode(key); // 1:表示在最大最小值范围内随机; 2:每次为等于最大值; 3:一直为不显示，有限制

        String value;
        if (delayRules.containsKey(key)) {
            value = (String) delayRules.get(key);
        } else {
            value = (String) delayRules.get("default");
        }
        // 格式: 最小值-最大值
        String[] range = value.split("-");

        if (range == null || range.length != 2) {
            return 0;
        }

        int min = Integer.parseInt(range[0]);
        int max = Integer.parseInt(range[1]);

        switch (mode) {
            //直接显示
            case 0:
                return 0;
            case 1: //在最大最小值范围内随机
                // nextInt(max) needs max above zero; for 500-2000 the roll 0-1999 modulo 1501
                // gives 0-1500, and adding 500 gives 500-2000.
                return new Random().nextInt(max) % (max - min + 1) + min;
            case 2: //每次为等于最大值
                return max;
            case 3://一直为不显示，有限制
                return -1;
            default:
                break;
        }
        return 0;
    }


}
