package ads.mediation;

import android.os.Environment;

public class StorageUtil {

    // 外部存储已挂载且可写
    public static boolean isExternalAvailable() {
        // Only MEDIA_MOUNTED counts, so read-only mounts and any exception from the state query
        // give false.
        try {
            return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        } catch (Exception e) {
            Logger.logError("external storage state error", e);
            return false;
        }
    }
}
