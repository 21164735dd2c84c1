/*
 * Holds a name and a JSONObject, both null until their setters run.
 */
package com.quavafen.stepaward.business.event;

import org.json.JSONObject;

/**
 * 数据事件
 */

public class DataEvent {

    private String name;
    private JSONObject json;

    public void setName(String name){
        this.name=name;
    }

    public void setJson(JSONObject json){
        this.json=json;
    }
}
