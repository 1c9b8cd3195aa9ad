/*
 * Holds a custom permission name as a string constant.
 */
package com.example.interestingwords;

/**
 * 权限声明。
 */
public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.play.wlgame.permission.JPUSH_MESSAGE";
    }
}
