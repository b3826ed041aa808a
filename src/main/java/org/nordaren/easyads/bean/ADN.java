/*
 * Plain bean for an ad network's id and name. Both start as "", so getters on an unset bean return
 * "" rather than null.
 */
package org.nordaren.easyads.bean;

/**
 * 广告平台（ADN）：平台ID和名称
 */
public class ADN {
    private String id = "";
    private String name = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
