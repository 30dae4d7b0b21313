/*
 * Holds a shared maximum count, six unless changed at runtime.
 */
package com.example.yjzh.personal.photo.config;

public class PhotoConfig {
    public static int maxCount=6;
}
