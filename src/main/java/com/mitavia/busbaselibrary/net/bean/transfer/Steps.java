/*
 * Holds one display row of a transfer plan: an int kind, a name, a description, a station and a
 * grouping flag, all set and read through plain accessors with no checks.
 */
package com.mitavia.busbaselibrary.net.bean.transfer;

/**
 * 换乘方案里显示的一行：1 步行，2 公交线路，3 换乘站，4 起点，5 终点
 */
public class Steps {

    private int type;//行的类型
    private String name;//名称
    private boolean sameStep;//与上一行同属一段（可选的另一条线路）
    private String desc;//站数、距离和时间
    private String station;//下车站或步行目的地

    public int getType() {
        return type;
    }

    /**
     * Stores any int unchanged; only the values 1 to 5 have a described meaning.
     */
    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSameStep() {
        return sameStep;
    }

    public void setSameStep(boolean sameStep) {
        this.sameStep = sameStep;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getStation() {
        return station;
    }

    public void setStation(String station) {
        this.station = station;
    }
}
