package ads.mediation;

public class AdPlatformConfig {
    public String rule_key;
    public String type;
    public int icon;
    public int style;
    public int weight;
    public String title;

    public String getRuleKey() {
        // Null fields read as "", so callers can compare without null checks.
        return rule_key == null ? "" : rule_key;
    }

    public String getType() {
        return type == null ? "" : type;
    }

    public boolean hasIcon() {
        return icon == 1;
    }
}
