package com.obraren.tool.network.core;

public class NetworkSetup {

    public static class Initializer {}
}
