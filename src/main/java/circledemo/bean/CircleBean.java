package circledemo.bean;

import java.io.Serializable;
import java.util.List;

public class CircleBean implements Serializable {
    private List<Object> list;
    private int total;

    public List<Object> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
