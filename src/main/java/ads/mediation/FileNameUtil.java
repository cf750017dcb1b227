package ads.mediation;

import java.util.Locale;

/**
 * 由地址或字符串得到安全的文件名（去掉 ? 和 # 之后的部分及 .apk 后缀，调用方自己加后缀）
 */
public class FileNameUtil {

    public static String toFileName(String s) {
        if (s == null) {
            s = "";
        }
        int end = s.length();
        if (s.indexOf('?') >= 0) {
            end = s.indexOf('?');
        }
        // The cut is at whichever of '?' and '#' comes first. For example, "h/dl/Game.APK?x=1#y"
        // gives "Game".
        if (s.indexOf('#') >= 0 && s.indexOf('#') < end) {
            end = s.indexOf('#');
        }
        String name = s.substring(0, end);
        name = name.substring(name.lastIndexOf('/') + 1);
        if (name.toLowerCase(Locale.US).endsWith(".apk")) {
            name = name.substring(0, name.length() - 4);
        }
        name = name.replaceAll("[^A-Za-z0-9._-]", "_");
        if (name.length() > 100) {
            name = name.substring(0, 100);
        }
        if (name.length() == 0 || name.charAt(0) == '.') {
            // The hash of the full input keeps inputs such as "?a" and "?b" from usually sharing a
            // name.
            name = "file" + Integer.toHexString(s.hashCode()) + name;
        }
        return name;
    }
}
