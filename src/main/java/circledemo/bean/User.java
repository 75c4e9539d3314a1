/*
 * Id, name and avatar address of a circle user. All three are set once by the constructor and have
 * no setters; the id is always text, even when built from a number.
 */
package circledemo.bean;

import java.io.Serializable;

public class User implements Serializable {
    private String id;
    private String name;
    private String headUrl;

    public User(String id, String name, String headUrl) {
        this.id = id;
        this.name = name;
        this.headUrl = headUrl;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getHeadUrl() {
        return headUrl;
    }
}
