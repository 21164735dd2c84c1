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
        return activity;
    }

    @Override
    public void init(Context context) {
    }
}
