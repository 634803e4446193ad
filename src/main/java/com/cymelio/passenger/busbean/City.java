/*
 * Serializable holder for one city's settings: its name, server IP and port, logo URL, update
 * server and an appStats value. All six are strings, and each is read and written through a plain
 * getter and setter pair with no checks.
 */
package com.cymelio.passenger.busbean;

import java.io.Serializable;

/**
 * Serializable, so any field added here must also be serializable; every current field is a
 * String.
 */
public class City implements Serializable {
    private String name;
    private String serverIP;
    private String serverPort;
    private String logoUrl;
    private String updateServer;
    private String appStats;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getServerIP() {
        return serverIP;
    }

    public void setServerIP(String serverIP) {
        this.serverIP = serverIP;
    }

    public String getServerPort() {
        return serverPort;
    }

    public void setServerPort(String serverPort) {
        this.serverPort = serverPort;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getUpdateServer() {
        return updateServer;
    }

    public void setUpdateServer(String updateServer) {
        this.updateServer = updateServer;
    }

    public String getAppStats() {
        return appStats;
    }

    public void setAppStats(String appStats) {
        this.appStats = appStats;
    }
}
