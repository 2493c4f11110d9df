/*
 * Holds a food name and an integer count for it.
 */
package com.mimedex.bengbuoa.model;

public class FoodCountInfo {
    public String foodName;
    public int number;
}
