package circledemo.bean;

public class CircleBean {
}
