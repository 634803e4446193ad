package com.cymelio.passenger.event;

/**
 * The push client id, posted sticky so the login can send it as the device token.
 */
public class ClientIdEvent {
    private String clientId;

    public ClientIdEvent(String clientId) {
        this.clientId = clientId;
    }

    public String getClientId() {
        return clientId;
    }
}
