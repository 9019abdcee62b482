package com.garvoza.client.base.entry;

/**
 * The settings for the user's city, loaded at start.
 */
public class Settings {
    public String hotLinePhone;
    public String emergencyPhone;
}
