/*
 * Serializable holder of an image url with its width and height.
 */
package circledemo.bean;

import java.io.Serializable;

public class PhotoInfo implements Serializable {
    public String url;
    public int w;
    public int h;
}
