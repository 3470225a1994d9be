package by.renvidex.coils.vapetools.entity;

import java.io.Serializable;

/**
 * What every saved item has: its uuid, its last update time in ms and its name.
 */
public class BaseEntity implements Serializable {

    private String uuid;
    private long updateTime;
    private String name;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
