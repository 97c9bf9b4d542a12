/*
 * Display item holding a list of Topic objects, created empty and exposed as a public field.
 */
package com.cynevio.prepathon.models.viewmodel;

import com.cynevio.prepathon.models.Topic;

import java.util.ArrayList;
import java.util.List;

public class TotdHeaderViewModel implements DisplayableItem {

    public List<Topic> topics = new ArrayList<>();

}
