package ads.mediation;

/**
 * 缓存文件名：取地址最后一段（"/" 之后），只留字母、数字和 . _ -
 * 整个地址和它的最后一段得到同一个名字（WebActivity 只传最后一段）
 */
public class CacheFileUtil {

    public static String toCacheFileName(String name) {
        if (name == null) {
            name = "";
        }
        String fileName = name.substring(name.lastIndexOf('/') + 1).replaceAll("[^A-Za-z0-9._-]", "_");
        if (fileName.length() > 100) {
            // Long names keep the hex hash and the last 80 characters. For example, 120 characters
            // become at most 88.
            fileName = Integer.toHexString(fileName.hashCode()) + fileName.substring(fileName.length() - 80);
        }
        // 不能为空，也不能是 "." 或 ".."
        if (fileName.length() == 0 || fileName.charAt(0) == '.') {
            fileName = "_" + fileName;
        }
        return fileName;
    }
}
