/*
 * Reads the bundled city.json asset and turns its province tree into two parallel lists: province
 * names, and at the same index the names of that province's cities.
 */
package com.misanix.weipaipro.util;

import android.content.Context;

import com.misanix.weipaipro.Model.Entities.Tuple.Tuple2;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CityLoader {
    /**
     *
     * @param context app’s context
     * @return Two lists. The first is a list of province names. the second is a list of groups of city names under the same province.
     */
    public static Tuple2<List<String>, List<List<String>>> loadCities(Context context) {
        // On any failure the exception is printed and whatever was parsed so far is returned, so
        // the lists may be empty or partly filled, and a failure inside a province can leave the
        // province list one entry longer than the city list.
        Tuple2<List<String>, List<List<String>>> cities = new Tuple2<>();
        ArrayList<String> provinces = new ArrayList<>();
        ArrayList<List<String>> citiesList = new ArrayList<>();
        try {
            //打开assets的city.json(省份与城市)文件
            InputStream inputStream = context.getAssets().open("city.json");
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
            BufferedReader bufReader = new BufferedReader(inputStreamReader);
            StringBuilder content = new StringBuilder();
            String line = null;
            // Lines are joined without separators, which keeps the JSON valid because its newlines
            // are only whitespace.
            while ((line = bufReader.readLine()) != null) {
                content.append(line);
            }
            bufReader.close();
            inputStreamReader.close();
            JSONObject jsonObject = new JSONObject(content.toString());
            // A missing provinceList key gives null, and the loop below then throws and ends in
            // the catch with empty lists.
            JSONArray provinceList = jsonObject.optJSONArray("provinceList");
            // 添加省与城市数据
            for (int jp = 0; jp < provinceList.length(); jp++) {
                JSONObject provinceObject = provinceList.optJSONObject(jp);
                provinces.add(provinceObject.optString("name"));

                JSONArray cityArray = provinceObject.optJSONArray("children");
                ArrayList<String> cityList = new ArrayList<>();
                for (int jc = 0; jc < cityArray.length(); jc++) {
                    cityList.add(cityArray.optJSONObject(jc).optString("name"));
                }
                citiesList.add(cityList);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        cities.x0 = provinces;
        cities.x1 = citiesList;
        return cities;
    }

}
