package com.draretro.metavideo;

import com.draretro.metaplatform.MetaPlatform;

public class MetaVideo {
    // 视频结果交给游戏：同 MetaPlatform，在主线程（或游戏的 GL 线程）调用
    public static void invokeGameInMainLooper(int func, String param) {
        // Only forwards, so the thread rules are those of MetaPlatform.
        MetaPlatform.invokeGameInMainLooper(func, param);
    }
}
