/*
 * Declares an empty class with no fields, methods or constructors.
 */
package com.alsalin.mcplugin.recyclotron;

public class Constants {
}
