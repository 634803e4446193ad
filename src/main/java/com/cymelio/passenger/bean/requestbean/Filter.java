package com.cymelio.passenger.bean.requestbean;

/**
 * The rental car filter of SelectRentCarActivity (client side only, never sent): a price of -1
 * sets no bound, an empty brand means any brand.
 */
public class Filter {
    private double maxprice;
    private double minprice;
    private String brand;

    public double getMaxprice() {
        return maxprice;
    }

    public void setMaxprice(double maxprice) {
        this.maxprice = maxprice;
    }

    public double getMinprice() {
        return minprice;
    }

    public void setMinprice(double minprice) {
        this.minprice = minprice;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }
}
