package com.melrerel.mall.entity;

import java.io.Serializable;
import java.util.Map;

/**
 * A map that can travel in a Bundle.
 */
public class SerializableMap implements Serializable {

    /**
     * The wrapper serializes only if the map put here is itself serializable.
     */
    private Map<String, String> map;

    public Map<String, String> getMap() {
        return map;
    }

    public void setMap(Map<String, String> map) {
        this.map = map;
    }
}
