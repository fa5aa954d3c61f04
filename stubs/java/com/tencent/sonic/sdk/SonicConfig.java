// Stand-in for the Tencent Sonic web-acceleration SDK's configuration.
package com.tencent.sonic.sdk;

public class SonicConfig {
    public static class Builder {
        public SonicConfig build() {
            return new SonicConfig();
        }
    }
}
