package com.alsalin.mcplugin.spawnsurance;

/**
 * Where the cost of coverage is paid from: items of the configured material, or money through
 * Vault.
 */
public enum PaySource {
    DEFAULT("default"),
    VAULT("vault");

    private final String stringValue;

    PaySource(String theStringValue) {
        stringValue = theStringValue;
    }

    /**
     * The word saved to the configuration, which parsePaySource reads back.
     */
    public String getStringValue() {
        return stringValue;
    }

    /**
     * Matches the word in any case; anything else, null included, gives DEFAULT.
     */
    public static PaySource parsePaySource(String theString) {
        // The first word that matches wins, so each constant needs its own word; renaming a word
        // makes saved files read back as DEFAULT.
        for (PaySource thePaySource : values()) {
            if (thePaySource.getStringValue().equalsIgnoreCase(theString)) {
                return thePaySource;
            }
        }

        return DEFAULT;
    }
}
