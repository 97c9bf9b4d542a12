/*
 * Stores a course's recommended topic and learning-unit keys for one day as an ActiveAndroid row
 * in the Recommendations table, keeping each key list as a Gson JSON string column. saveAll
 * serializes the lists before saving, and populateAll must be called after loading to rebuild
 * them.
 */
package com.cynevio.prepathon.domainV2.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.reflect.TypeToken;
import com.cynevio.prepathon.BaseApplication;
import com.cynevio.prepathon.domainV2.utils.Lists;

import java.util.ArrayList;
import java.util.List;

@Table(name = "Recommendations")
public class Recommendation extends Model {

    @Column(name = "Course_key")
    public long course_key;

    @Column(name = "Topic_keys")
    public String serialized_topic_keys;
    /**
     * Not a column; rebuilt from serialized_topic_keys by populateAll.
     */
    public List<Long> topic_keys;

    @Column(name = "Learn_unit_keys")
    public String serialized_Learn_unit_keys;
    public List<Long> learn_unit_keys;

    @Column(name = "For_day", index = true)
    public String for_day;

    public void saveAll() {
        // When Lists.isEmpty reports the list empty, the previous JSON string is kept, so saving
        // does not clear stored keys.
        if (!Lists.isEmpty(topic_keys)) this.serialized_topic_keys = BaseApplication.gson.toJson(topic_keys);
        if (!Lists.isEmpty(learn_unit_keys)) this.serialized_Learn_unit_keys = BaseApplication.gson.toJson(learn_unit_keys);
        save();
    }

    public void populateAll() {
        // A null column leaves the list field as it was; a stored "[4,9]" becomes a list of 4L and
        // 9L.
        if (this.serialized_topic_keys != null) this.topic_keys = BaseApplication.gson.fromJson(serialized_topic_keys, new TypeToken<ArrayList<Long>>() {}.getType());
        if (this.serialized_Learn_unit_keys != null) this.learn_unit_keys = BaseApplication.gson.fromJson(serialized_Learn_unit_keys, new TypeToken<ArrayList<Long>>() {}.getType());
    }
}
