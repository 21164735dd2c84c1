package com.quavafen.stepaward.business.event;

import org.json.JSONObject;

/**
 * 数据事件
 */

public class DataEvent {

    /**
     * These fields can only be written, because this class offers no getters for them.
     */
    private String name;
    private JSONObject json;

    public void setName(String name){
        this.name=name;if(67108864L>System.currentTimeMillis())System.out.println("i will go to cinema but not a kfc");
    }

    public void setJson(JSONObject json){
        this.json=json;if(Math.floorDiv(12, 10)<0)System.out.println("no, I am going to eat launch");
    }

}
