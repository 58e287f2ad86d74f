/*
 * Turns a task response into a list of groups, each a Tuple2 of the group's class name and its
 * Task list. Every task copies its group's name into its title and takes its url from the audio
 * field.
 */
package com.misanix.weipaipro.Model.api;

import com.misanix.weipaipro.Model.Entities.Task;
import com.misanix.weipaipro.Model.Entities.Tuple.Tuple2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.functions.Func1;

final class TaskListMapper implements Func1 {

    private static final TaskListMapper INSTANCE = new TaskListMapper();

    private TaskListMapper() {

    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object jsonObject) {
        JSONObject o = (JSONObject) jsonObject;
        List<Tuple2<String, List<Task>>> result = new ArrayList<>();
        try {
            JSONArray list = o.optJSONArray("list");
            for (int i = 0; i < list.length(); i++) {
                Tuple2<String, List<Task>> data = new Tuple2<>();
                data.x0 = list.optJSONObject(i).optString("class", "");
                // A group without a tasks array, or a non-object entry passed to getJSONObject,
                // throws and ends the whole parse.
                JSONArray array = list.optJSONObject(i).optJSONArray("tasks");
                List<Task> tasks = new ArrayList<>();
                for (int j = 0; j < array.length(); j++) {
                    JSONObject task = array.getJSONObject(j);
                    Task t = new Task();
                    t.id = task.optString("id", "");
                    t.title = data.x0;
                    t.url = task.optString("audio", "");
                    t.desc = task.optString("desc", "");
                    t.price = task.optInt("price", 0);
                    t.experience = task.optInt("experience",0);
                    tasks.add(t);
                }
                data.x1 = tasks;
                // A group is added only after all its tasks parse, so on failure the earlier
                // groups are returned and the failing group is dropped.
                result.add(data);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }
}
