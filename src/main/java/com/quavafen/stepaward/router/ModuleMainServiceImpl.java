package com.quavafen.stepaward.router;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavafen.stepaward.module.lauch.LaunchActivity;

import unnamed.IModuleMainService;

@Route(path = "/main/IModuleMainService")
public class ModuleMainServiceImpl implements IModuleMainService {
    @Override
    public AppCompatActivity getMainActivity() {
        LaunchActivity activity=new LaunchActivity();
        long time= 67108864L;
        if(time > System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
        return activity;
    }


    @Override
    public void init(Context context) {

    }
}
