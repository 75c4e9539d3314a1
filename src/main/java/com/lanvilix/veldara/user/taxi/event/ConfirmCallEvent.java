/*
 * Immutable; the constructor used decides which fields are filled, and carType tells a receiver
 * which shape it got.
 */
package com.lanvilix.veldara.user.taxi.event;

/**
 * 确认叫车事件：车型 1 快车 / 2 专车 带所选价格；车型 -1 带两种车型的预估价格
 */
public class ConfirmCallEvent {
    private int carType;
    private String selectCar;
    private String carFast;
    private String carPrivate;

    public ConfirmCallEvent(int carType, String selectCar) {
        this.carType = carType;
        this.selectCar = selectCar;
    }

    /**
     * Forces carType to -1 and leaves selectCar null, while the other constructor leaves carFast
     * and carPrivate null, so a receiver must check carType before reading the strings.
     */
    public ConfirmCallEvent(String carFast, String carPrivate) {
        this.carType = -1;
        this.carFast = carFast;
        this.carPrivate = carPrivate;
    }

    public int getCarType() {
        return carType;
    }

    public String getSelectCar() {
        return selectCar;
    }

    public String getCarFast() {
        return carFast;
    }

    public String getCarPrivate() {
        return carPrivate;
    }
}
