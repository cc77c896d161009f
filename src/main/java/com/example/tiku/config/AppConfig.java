/*
 * Empty configuration class with no fields or methods.
 */
package com.example.tiku.config;

public class AppConfig {
}
