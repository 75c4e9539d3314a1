// Stand-in for the Aliyun player SDK and its UI kit (not served by any registry): the settings common to all video sources.
package com.aliyun.player.source;

import java.util.List;

public abstract class VidSourceBase {
    private String region;
    private com.aliyun.player.VidPlayerConfigGen playConfig;
    private List<Definition> definition;

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public com.aliyun.player.VidPlayerConfigGen getPlayConfig() {
        return playConfig;
    }

    public void setPlayConfig(com.aliyun.player.VidPlayerConfigGen playConfig) {
        this.playConfig = playConfig;
    }

    public List<Definition> getDefinition() {
        return definition;
    }

    public void setDefinition(List<Definition> definition) {
        this.definition = definition;
    }
}
