package circledemo.bean;

public class ListCircleItem {
}
