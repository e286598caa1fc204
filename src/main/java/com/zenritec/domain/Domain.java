package com.zenritec.domain;

//1.加载本地库 .so
//2.声明本地方法
public class Domain {//class

    static{
        System.loadLibrary("fandoudomain");//加载本地库
    }
    /**
     * Resolved from the native library loaded above when first called.
     */
    public final native static String get();//声明本地方法，无参数，返回类型：String
}
