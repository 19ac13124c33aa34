// Stand-in for Micro-Manager's PropertyMap.
package org.micromanager;

import java.util.HashMap;
import java.util.Map;

public class PropertyMap {
    private final Map<String, Object> values_ = new HashMap<>();

    public boolean getBoolean(String key) {
        return (Boolean) values_.get(key);
    }

    public String getString(String key) {
        return (String) values_.get(key);
    }

    public int getInt(String key) {
        return (Integer) values_.get(key);
    }

    public static class PropertyMapBuilder {
        private final PropertyMap map_ = new PropertyMap();

        public PropertyMapBuilder putBoolean(String key, boolean value) {
            map_.values_.put(key, value);
            return this;
        }

        public PropertyMapBuilder putString(String key, String value) {
            map_.values_.put(key, value);
            return this;
        }

        public PropertyMapBuilder putInt(String key, int value) {
            map_.values_.put(key, value);
            return this;
        }

        /**
         * Returns the builder's own map, so later puts change it; Micro-Manager's built
         * PropertyMaps are immutable.
         */
        public PropertyMap build() {
            return map_;
        }
    }
}
