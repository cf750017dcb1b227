package ads.mediation;

import android.text.TextUtils;

import com.draretro.fun.SDKAgent;
import com.draretro.fun.model.SelfAdData;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * 自家广告列表（后台拉取，保存在 AdContext.SELF_AD_FILE）和任务记录
 */
public class AdDataProvider {
    private static AdDataProvider instance = new AdDataProvider();

    private List<SelfAdData> ads = new ArrayList<SelfAdData>();
    private Map<String, Integer> nextIndex = new HashMap<String, Integer>();
    private SelfAdData pushAdData;

    private AdDataProvider() {
    }

    public static AdDataProvider getInstance() {
        return instance;
    }

    /**
     * A missing file or bad JSON keeps the current list; ads is replaced only after a full parse.
     */
    public synchronized void reload() {
        try {
            File file = new File(AdContext.SELF_AD_FILE);
            if (!file.exists()) {
                return;
            }
            FileInputStream in = new FileInputStream(file);
            try {
                ads = JsonUtil.fromJsonArray(new JSONArray(new String(AdContext.readAll(in), "UTF-8")), SelfAdData.class);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            Logger.logError("self ads read error", e);
        }
    }

    /**
     * 轮流取该类型的一个自家广告（任务除外）
     */
    public synchronized SelfAdData getAdData(String type, String page) {
        // page is not used. Rotation is per type over the "more games" items.
        List<SelfAdData> list = getItems();
        if (list.isEmpty()) {
            return null;
        }
        Integer index = nextIndex.get(type);
        // Modulo is applied again because the list can shrink on reload; with 3 items, calls
        // return 0, 1, 2, 0.
        int i = index == null ? 0 : index % list.size();
        nextIndex.put(type, i + 1);
        return list.get(i);
    }

    public List<SelfAdData> getSelfAds(String page, int counts) {
        List<SelfAdData> list = getItems();
        // counts is clamped to 0..size: 5 with 3 items gives 3, and -1 gives none.
        return new ArrayList<SelfAdData>(list.subList(0, Math.min(Math.max(counts, 0), list.size())));
    }

    /**
     * type is not used; any "more games" item counts.
     */
    public boolean hasAdData(String type) {
        return !getItems().isEmpty();
    }

    public SelfAdData getPushAdData() {
        return pushAdData;
    }

    public void setPushAdData(SelfAdData adData) {
        pushAdData = adData;
    }

    /**
     * 更多游戏：有包名且不是任务的广告
     */
    public synchronized List<SelfAdData> getItems() {
        List<SelfAdData> list = new ArrayList<SelfAdData>();
        for (SelfAdData ad : ads) {
            if (TextUtils.isEmpty(ad.tasktype) && !TextUtils.isEmpty(ad.pkgname)) {
                list.add(ad);
            }
        }
        return list;
    }

    /**
     * 未完成的任务：0 全部，1 安装，2 关注
     */
    public synchronized List<SelfAdData> getItems(int taskType) {
        List<SelfAdData> list = new ArrayList<SelfAdData>();
        for (SelfAdData ad : ads) {
            // Any other taskType, such as 0, matches every entry that has a task type.
            boolean match = taskType == SDKAgent.TASK_INSTALL ? "install".equals(ad.tasktype)
                    : taskType == SDKAgent.TASK_FOLLOW ? "follow".equals(ad.tasktype)
                    : !TextUtils.isEmpty(ad.tasktype);
            if (match && !isDone(ad)) {
                list.add(ad);
            }
        }
        return list;
    }

    public boolean hasFollowTask() {
        return !getItems(SDKAgent.TASK_FOLLOW).isEmpty();
    }

    public boolean hasFeatureTask(String feature) {
        return findFollow(feature) != null;
    }

    public void clickFollowTask(String feature, int coins) {
        SelfAdData ad = findFollow(feature);
        if (ad != null) {
            ad.coins = coins;
            // Recorded before the page opens, so the task can complete even if opening fails.
            recordFollow(ad);
            AdClickHandler.openFollow(AdContext.getInstance().getContext(), ad.feature, ad.socialid, coins);
        }
    }

    private SelfAdData findFollow(String feature) {
        for (SelfAdData ad : getItems(SDKAgent.TASK_FOLLOW)) {
            if (feature != null && feature.equals(ad.feature)) {
                return ad;
            }
        }
        return null;
    }

    /**
     * 记下去关注的任务，玩家回来时完成（TaskController）
     */
    public void recordFollow(SelfAdData ad) {
        // Only one pending follow is kept; a new one replaces it.
        LocalStore.getInstance().putString("follow_task", taskKey(ad));
        LocalStore.getInstance().putInt("follow_coins", ad.coins);
        LocalStore.getInstance().putLong("follow_time", System.currentTimeMillis());
    }

    public boolean completeFollow() {
        String key = LocalStore.getInstance().getString("follow_task");
        if (key == null) {
            return false;
        }
        LocalStore.getInstance().putString("follow_task", null);
        // Entries are "key=coins", e.g. "f:twitter:abc=50".
        addKey("task_done", key + "=" + LocalStore.getInstance().getInt("follow_coins"));
        return true;
    }

    // 其它应用首次启动：完成对应的安装任务
    public boolean completeInstall(String pkg) {
        for (SelfAdData ad : getItems(SDKAgent.TASK_INSTALL)) {
            if (ad.pkgname != null && ad.pkgname.equals(pkg)) {
                addKey("task_done", taskKey(ad) + "=" + ad.coins);
                return true;
            }
        }
        return false;
    }

    /**
     * 已完成但未发放奖励的任务的金币，取出后记为已发放
     */
    public synchronized List<Integer> takeRewards() {
        List<Integer> coins = new ArrayList<Integer>();
        // Wrapped in commas so that only whole entries match.
        String paid = "," + LocalStore.getInstance().getString("task_paid") + ",";
        String done = LocalStore.getInstance().getString("task_done");
        if (done == null) {
            return coins;
        }
        for (String entry : done.split(",")) {
            // Whole entries are compared, coins included.
            if (!paid.contains("," + entry + ",")) {
                addKey("task_paid", entry);
                // Coins are the text after the last '='.
                coins.add(Integer.parseInt(entry.substring(entry.lastIndexOf('=') + 1)));
            }
        }
        return coins;
    }

    private boolean isDone(SelfAdData ad) {
        // The leading comma and trailing '=' match whole keys only: "i:com.a" doesn't hit
        // "i:com.ab=20".
        String done = "," + LocalStore.getInstance().getString("task_done");
        return done.contains("," + taskKey(ad) + "=");
    }

    private static String taskKey(SelfAdData ad) {
        // Follow keys are "f:feature:socialid"; all others are "i:pkgname".
        return "follow".equals(ad.tasktype) ? "f:" + ad.feature + ":" + ad.socialid : "i:" + ad.pkgname;
    }

    private synchronized void addKey(String name, String key) {
        String old = LocalStore.getInstance().getString(name);
        // Values are comma-joined, so keys must not contain commas.
        LocalStore.getInstance().putString(name, old == null ? key : old + "," + key);
    }
}
