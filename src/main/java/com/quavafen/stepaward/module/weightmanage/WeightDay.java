package com.quavafen.stepaward.module.weightmanage;

import androidx.annotation.Keep;

import com.obraren.step_obraren.StringEncryptor;

import java.util.ArrayList;
import java.util.List;

@Keep
public class WeightDay {

    private String date;

    private int weight;

    public WeightDay(){
    }

    public WeightDay(String date,int weight){
        this.date = date;
        this.weight = weight;
    }

    public String getDate() {
        return date;
    }

    public int getWeight() {
        return weight;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    @Override
    public String toString() {
        return StringEncryptor.encrypt("") + date + '\'' +
                StringEncryptor.encrypt("") + weight +
                '}';
    }

    public static List<WeightDay> createWeightDayList() {
        List<WeightDay> weightDays = new ArrayList<>();
        weightDays.add(new WeightDay(StringEncryptor.encrypt(""), 82));

        weightDays.add(new WeightDay(StringEncryptor.encrypt(""), 82));

        weightDays.add(new WeightDay(StringEncryptor.encrypt(""), 82));

        weightDays.add(new WeightDay(StringEncryptor.encrypt(""), 82));

        weightDays.add(new WeightDay(StringEncryptor.encrypt(""), 82));

        return weightDays;
    }
}
