/*
 * Turns string rules from three raw maps, looked up by ad type with a fallback to the "default"
 * key, into an on/off flag, a weighted pick among three indexes and a random show roll. A null map
 * makes its method return a fixed answer, and values are cast to String.
 */
package ads.mediation;

import android.text.TextUtils;

import java.util.Map;
import java.util.Random;

public class AdConfigRules {
    Map showRules;
    Map choiceRules;
    Map flagRules;

    /**
     * Only the value "1" enables a type; any other number, or no value for both the type and the
     * default, gives false.
     */
    public boolean isEnabled(String type) {
        if (flagRules==null) {
            return false;
        }
        String v;
        if (flagRules.containsKey(type)) {
            v = (String) flagRules.get(type);
        } else {
            v = (String) flagRules.get("default");
        }
        if (!TextUtils.isEmpty(v)) {
            int flag = Integer.parseInt(v);
            if (flag == 1) {
                return true;
            }
        }
        return false;
    }

        /**
         * Needs exactly three pipe-separated integers and returns 1 otherwise. Example "2|0|3":
         * sum 5, roll 0-4; rolls 0-1 give 1, and rolls 2-4 skip the zero weight and give 3.
         */
        public int pickWeightedIndex(String type) {
        if (choiceRules==null) {
            return 1;
        }
        String v;
        if (choiceRules.containsKey(type)) {
            v = (String) choiceRules.get(type);
        } else {
            v = (String) choiceRules.get("default");
        }
        if (TextUtils.isEmpty(v)) {
            return 1;
        }
        String[] parts = v.split("\\|");
        if (parts==null||parts.length!=3) {
            return 1;
        }
        int sum = 0;
        for (String i:parts){
            sum+=Integer.parseInt(i);
        }
        if (sum<=0) {
            return 1;
        }
        // pick a 1-based index weighted by the positive parts
        int roll = new Random().nextInt(sum);
        for (int i=0;i<parts.length;i++){
            int weight = Integer.parseInt(parts[i]);

            if (weight<=0) continue;
            if (roll<weight) return i+1;
            roll-=weight;
        }
        // never reach here
        return 1;
    }

    public boolean shouldShow(String type) {
        if (showRules==null) {
            return false;
        }

        String v = null;

        if (showRules.containsKey(type)) {
            v = (String) showRules.get(type);
        } else {
            v = (String) showRules.get("default");
        }

        if (!TextUtils.isEmpty(v)) {
            String[] parts = v.split("\\|");
            if (parts==null||parts.length!=2) {
                return false;
            }
            // With "1|3" the roll runs 0-3 and only 0 is below the show weight, so it shows a
            // quarter of the time.
            int showWeight = Integer.parseInt(parts[0]);
            int skipWeight = Integer.parseInt(parts[1]);
            if (skipWeight+showWeight <= 0){
                return false;
            }
            return showWeight > new Random().nextInt(showWeight+skipWeight);
        }
        return false;
    }
}
