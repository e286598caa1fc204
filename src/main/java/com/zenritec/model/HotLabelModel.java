/*
 * List of hot labels, each with its keys, key type, score and id.
 */
package com.zenritec.model;

import java.util.List;

public class HotLabelModel {
    public List<HotLabelData> items;

    public class HotLabelData {
        public String keys;
        public String keyType;
        public int score;
        public int id;
    }
}
