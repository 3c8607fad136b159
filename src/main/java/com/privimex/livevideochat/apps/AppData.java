package com.privimex.livevideochat.apps;

/**
 * One app of the more-apps grids: its name, the address of its logo and its package.
 */
public class AppData {
    private final String name;
    private final String logo;
    private final String pakage;

    public AppData(String name, String logo, String pakage) {
        this.name = name;
        this.logo = logo;
        this.pakage = pakage;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getPakage() {
        return pakage;
    }
}
