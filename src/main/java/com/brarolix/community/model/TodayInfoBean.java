/*
 * Serializable holder for five display strings for the current day, such as calendar text, weather
 * text and a weather icon string. Every field is a String that stays null until its setter runs,
 * and no parsing happens here, so a temperature held in weather stays text and cannot be compared
 * numerically unless the caller converts it first.
 */
package com.brarolix.community.model;

import java.io.Serializable;

/**
 * 今日信息栏目
 */

public class TodayInfoBean implements Serializable{

    /**
     * 农历 日历
     */
    private String calendar;
    /**
     * 限号尾数
     */
    private String carLimitNo;
    /**
     * 天气，如25℃
     */
    private String weather;
    /**
     * 今日 日期星期
     */

    private String weekDay;
    /**
     * 天气icon
     */
    private String weatherImg;

    public String getCalendar() {
        return calendar;
    }

    public void setCalendar(String calendar) {
        this.calendar = calendar;
    }

    public String getCarLimitNo() {
        return carLimitNo;
    }

    public void setCarLimitNo(String carLimitNo) {
        this.carLimitNo = carLimitNo;
    }

    public String getWeather() {
        return weather;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public String getWeekDay() {
        return weekDay;
    }

    public void setWeekDay(String weekDay) {
        this.weekDay = weekDay;
    }

    public String getWeatherImg() {
        return weatherImg;
    }

    public void setWeatherImg(String weatherImg) {
        this.weatherImg = weatherImg;
    }
}
