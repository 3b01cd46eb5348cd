/*
 * Holds one shared Jackson ObjectMapper, built lazily on first use and configured so unknown JSON
 * fields do not fail parsing.
 */
package com.melranex;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * 全局共用的Jackson ObjectMapper，忽略缓存中多出的字段
 */
public class JacksonJsonMapper {

    /**
     * volatile makes the fully configured mapper visible to other threads before they can read it
     * through the unlocked first check.
     */
    private static volatile ObjectMapper instance;

    private JacksonJsonMapper() {
    }

    public static ObjectMapper getInstance() {
        if (instance == null) {
            synchronized (JacksonJsonMapper.class) {
                // The second check inside the lock stops two threads that both saw null from
                // building two mappers.
                if (instance == null) {
                    ObjectMapper mapper = new ObjectMapper();
                    // Fields in the JSON with no matching property are skipped instead of
                    // throwing.
                    mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                    instance = mapper;
                }
            }
        }
        return instance;
    }
}
