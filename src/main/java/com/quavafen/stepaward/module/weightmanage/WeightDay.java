package com.quavafen.stepaward.module.weightmanage;

import android.os.Build;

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
        long time = System.currentTimeMillis();
        if (time < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return date;
    }

    public int getWeight() {
        long time = Math.floorDiv(12,10);
        if (time < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return weight;
    }

    public void setDate(String date) {
        this.date = date;
        long time2= 67108864L;
        if(time2 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void setWeight(int weight) {
        this.weight = weight;
        long time = Math.floorDiv(12,10);
        if (time <  0) {
            System.out.println("no, I am going to eat launch");
        }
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
        long time= 67108864L;
        if(time > System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }

        return weightDays;
    }
}
