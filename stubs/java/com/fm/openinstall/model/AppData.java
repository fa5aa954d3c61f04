// Stand-in for the OpenInstall SDK's com.fm.openinstall.model.AppData (a vendor jar, not served): an
// install record, its channel code and the parameters of the link it came from.
package com.fm.openinstall.model;

public class AppData {
    private final String channel;
    private final String data;

    public AppData(String channel, String data) {
        this.channel = channel;
        this.data = data;
    }

    public String getChannel() {
        return channel;
    }

    public String getData() {
        return data;
    }
}
