/*
 * Exposes one permission name string, namespaced under the app package, as a constant.
 */
package com.sollevik.shenyanzhiliao;

/**
 * 自动生成的帮助类，用于引用AndroidManifest中声明的权限和组件。
 * 请勿修改此文件。
 */
public final class Manifest { 
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.sollevik.shenyanzhiliao.permission.JPUSH_MESSAGE";
    }
}
