/*
 * Builds a static pool of frame-animation effects from a directory on disk: one subdirectory per
 * effect, each described by its config.json. loadEffects fills the pool once, and later calls do
 * nothing while the pool is non-empty. getEffect finds an effect by its directory name, and
 * getFrameDuration spreads the total duration across the frames. Avatar positions are written for
 * a 750 by 1334 layout and scaled to the actual screen.
 */
package com.misanix.weipaipro.Model.Entities;

import android.graphics.Point;

import com.misanix.weipaipro.util.EffectResourceManager;
import com.misanix.weipaipro.util.ScreenUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Effect {
    /**
     * Holds the absolute directory path, not a short name; getEffect matches on the last path
     * segment.
     */
    public String id;                           // 特效ID
    public String audio;                        // 音效文件名
    public int imageCount;                      // 序列帧图片数量
    public int duration;                        // 总时长
    public int zIndex;                          // 层级
    public String imagePrefix;                  // 帧图片前缀
    public int showLevel;                       // 是否显示等级
    public List<Point> avatarPositions = new ArrayList<>();           // 头像坐标
    /**
     * Frame files imagePrefix0.png through imagePrefix(N-1).png inside the effect directory, built
     * without checking that they exist.
     */
    public List<File> fileList = new ArrayList<>();
    public User sender;

    /**
     * Shared by the whole process and written only by loadEffects.
     */
    private static List<Effect> effects = new ArrayList<>();

    /**
     * 初始化 effect 池
     */
    public static void loadEffects(String directoryPath) {
        if (effects == null || effects.size() <= 0) {
            File file = new File(directoryPath);
            // A missing path, or a path that is a plain file, leaves the pool empty, so a later
            // call tries again.
            if (!file.exists() || !file.isDirectory()) {
                return;
            }
            File[] files = file.listFiles();
            if (files != null && files.length > 0) {
                for (int i = 0; i < files.length; ++i) {
                    if (files[i].isDirectory()) {
                        Effect effect = new Effect();
                        effect.id = files[i].getAbsolutePath();
                        String configFilePath = effect.id + File.separator + "config.json";
                        File configFile = new File(configFilePath);
                        // A subdirectory without config.json is still added, with imageCount 0, no
                        // frames, and null audio and prefix.
                        if (configFile.isFile() && configFile.exists()) {
                            String content = EffectResourceManager.readFile(configFilePath);

                            try {
                                JSONObject configObject = new JSONObject(content);
                                // The audio name is made into a full path by joining it to the
                                // effect directory.
                                effect.audio = effect.id + File.separator + configObject.optString("audio", "");
                                effect.imageCount = configObject.optInt("imageCount", 0);
                                effect.duration = configObject.optInt("duration", 0);
                                effect.zIndex = configObject.optInt("zIndex", 0);
                                effect.imagePrefix = configObject.optString("imagePrefix", "");
                                effect.showLevel = configObject.optInt("showLevel", 0);
                                JSONArray array = configObject.optJSONArray("avatarPositions");
                                if (array != null && array.length() > 0) {
                                    List<Point> points = new ArrayList<>();
                                    for (int j = 0; j < array.length(); ++j) {
                                        JSONObject object = array.optJSONObject(j);
                                        Point point = new Point();
                                        point.x = object.optInt("x",-1);
                                        // Converts design x to screen x. For example, x 375 on a
                                        // 1080-pixel-wide screen gives 375*1080/750 = 540. A
                                        // missing x stays -1, because integer division truncates
                                        // toward zero.
                                        point.x = point.x * ScreenUtils.getScreenWidth() / 750;
                                        point.y = object.optInt("y",-1);
                                        point.y = point.y * ScreenUtils.getScreenHeight() / 1334;
                                        points.add(point);
                                    }
                                    // A new Effect starts with an empty list, so these steps only
                                    // fill it with the parsed points. An absent or empty array
                                    // leaves it empty.
                                    if (effect.avatarPositions != null && effect.avatarPositions.size() > 0) {
                                        effect.avatarPositions.clear();
                                    }
                                    if (effect.avatarPositions != null) {
                                        effect.avatarPositions.addAll(points);
                                    }
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        List<File> fileList = new ArrayList<>();
                        for (int j = 0; j < effect.imageCount; ++j) {
                            File image = new File(effect.id + "/" + effect.imagePrefix + j + ".png");
                            fileList.add(image);
                        }
                        effect.fileList = fileList;

                        effects.add(effect);
                    }
                }
            }
        }
    }

    /**
     * Matches the suffix "/"+effectId against each absolute path, so "heart" matches ".../heart".
     * When several effects match, the last one in the pool wins; null means none matched.
     */
    public static Effect getEffect(String effectId) {
        Effect effect = null;
        if (effects != null) {
            for (int i = 0; i < effects.size(); ++i) {
                if (effects.get(i).id.endsWith("/" + effectId)) {
                    effect = effects.get(i);
                }
            }
        }
        return effect;
    }

    /**
     * Uses integer division: for example, a duration of 2000 over 24 frames gives 83 per frame.
     * With zero or negative frames, the whole duration is returned.
     */
    public long getFrameDuration(){
        if (imageCount <= 0) {
            return duration;
        }
        return (long) (duration/imageCount);
    }
}
