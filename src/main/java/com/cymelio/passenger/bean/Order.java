/*
 * Carries one ride order between screens: its id, state, mode, booking and use times, start, via
 * and destination coordinates with addresses, car and business types, vehicle id and contact
 * details. It implements Parcelable, so writeToParcel flattens every field and CREATOR rebuilds an
 * Order through the protected Parcel constructor, which must read the fields in exactly the same
 * sequence. A static helper turns an orderState code into a localized label taken from string
 * resources, and needs a Context for that lookup.
 */
package com.cymelio.passenger.bean;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.cymelio.passenger.R;

/***
 * 订单实体类
 */
public class Order implements Parcelable {
    /**
     * State codes: -1 means not yet placed, 0 to 6 follow the order's progress, and 100 to 102 are
     * finished, timed out and cancelled, so there is a gap after 6 that range comparisons must
     * respect.
     */
    public static final int ORDER_INITIAL = -1; // 未下单
    public static final int ORDER_READY = 0; // 预下单
    public static final int ORDER_SUBMIT = 1; // 已下单
    public static final int ORDER_ACCEPT = 2; // 已接单
    public static final int ORDER_ARRVIAL = 3; // 已到达
    public static final int ORDER_EXECUTE = 4; // 服务中
    public static final int ORDER_FEE = 5; // 待付款
    public static final int ORDER_PAY = 6; // 已付款
    public static final int ORDER_FINISH = 100; // 已完成
    public static final int ORDER_OVERTIME = 101; // 已超时
    public static final int ORDER_CANCEL = 102; // 已取消
    /**
     * Required by Parcelable; createFromParcel delegates to the Parcel constructor, and newArray
     * only allocates an array of nulls.
     */
    public static final Creator<Order> CREATOR = new Creator<Order>() {
        @Override
        public Order createFromParcel(Parcel in) {
            return new Order(in);
        }

        @Override
        public Order[] newArray(int size) {
            return new Order[size];
        }
    };
    private String oid; // 订单编号
    /**
     * Holds one of the ORDER_* constants; the setter accepts any int without checking it.
     */
    private int orderState; // 订单状态
    private int oType; // 订单模式
    private String createTime; // 订单时间
    private String oTime; // 使用时间
    private double lat; // 途经点纬度
    private double lng; // 途经点经度
    private double slat; // 始发点纬度
    private double slng; // 始发点经度
    private String srcadr; // 始发地点
    private double dlat; // 末到点纬度
    private double dlng; // 末到点经度
    private String destadr; // 到达地点
    private int carType; // 专车车型
    private int bisType; // 订单业务
    private String AId; // 车辆号
    private String petime;// 到达时间
    private String TgtPhone;// 联系人电话
    private String TgtName;// 联系人姓名
    public String getPetime() {
        return petime;
    }

    public void setPetime(String petime) {
        this.petime = petime;
    }

    public String getTgtPhone() {
        return TgtPhone;
    }

    public void setTgtPhone(String tgtPhone) {
        TgtPhone = tgtPhone;
    }

    public String getTgtName() {
        return TgtName;
    }

    public void setTgtName(String tgtName) {
        TgtName = tgtName;
    }

    public String getAId() {
        return AId;
    }

    public void setAId(String aId) {
        AId = aId;
    }

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public int getOrderState() {
        return orderState;
    }

    public void setOrderState(int orderState) {
        this.orderState = orderState;
    }

    public int getoType() {
        return oType;
    }

    public void setoType(int oType) {
        this.oType = oType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public double getSlat() {
        return slat;
    }

    public void setSlat(double slat) {
        this.slat = slat;
    }

    public double getSlng() {
        return slng;
    }

    public void setSlng(double slng) {
        this.slng = slng;
    }

    public String getSrcadr() {
        return srcadr;
    }

    public void setSrcadr(String srcadr) {
        this.srcadr = srcadr;
    }

    public double getDlat() {
        return dlat;
    }

    public void setDlat(double dlat) {
        this.dlat = dlat;
    }

    public double getDlng() {
        return dlng;
    }

    public void setDlng(double dlng) {
        this.dlng = dlng;
    }

    public String getDestadr() {
        return destadr;
    }

    public void setDestadr(String destadr) {
        this.destadr = destadr;
    }

    public String getoTime() {
        return oTime;
    }

    public void setoTime(String oTime) {
        this.oTime = oTime;
    }

    public int getCarType() {
        return carType;
    }

    public void setCarType(int carType) {
        this.carType = carType;
    }

    public int getBisType() {
        return bisType;
    }

    public void setBisType(int bisType) {
        this.bisType = bisType;
    }

    /**
     * Returns 0 because no field is a file descriptor or other special object.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes bisType and carType right after orderState rather than in declaration order. The
     * Parcel constructor mirrors this sequence, so adding, removing or reordering a write here
     * without the same change there shifts every later read and corrupts the rebuilt Order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.oid);
        dest.writeInt(this.orderState);
        dest.writeInt(this.bisType);
        dest.writeInt(this.carType);
        dest.writeString(this.AId);
        dest.writeInt(this.oType);
        dest.writeString(this.createTime);
        dest.writeString(this.oTime);
        dest.writeDouble(this.lat);
        dest.writeDouble(this.lng);
        dest.writeDouble(this.slat);
        dest.writeDouble(this.slng);
        dest.writeString(this.srcadr);
        dest.writeDouble(this.dlat);
        dest.writeDouble(this.dlng);
        dest.writeString(this.destadr);
        dest.writeString(this.petime);
        dest.writeString(this.TgtPhone);
        dest.writeString(this.TgtName);
    }

    /**
     * Leaves strings null and numbers at 0, so a new Order's orderState is 0, which equals
     * ORDER_READY rather than ORDER_INITIAL.
     */
    public Order() {
    }

    /**
     * Reads values in the writeToParcel order. A Parcel carries no field names, so each read takes
     * whatever comes next; swapping the two readInt calls for bisType and carType, for example,
     * would silently exchange those values.
     */
    protected Order(Parcel in) {
        this.oid = in.readString();
        this.orderState = in.readInt();
        this.bisType = in.readInt();
        this.carType = in.readInt();
        this.AId = in.readString();
        this.oType = in.readInt();
        this.createTime = in.readString();
        this.oTime = in.readString();
        this.lat = in.readDouble();
        this.lng = in.readDouble();
        this.slat = in.readDouble();
        this.slng = in.readDouble();
        this.srcadr = in.readString();
        this.dlat = in.readDouble();
        this.dlng = in.readDouble();
        this.destadr = in.readString();
        this.petime = in.readString();
        this.TgtPhone = in.readString();
        this.TgtName = in.readString();
    }

    /**
     * Maps a state code to a display string through R.string resources. Only ORDER_READY,
     * ORDER_PAY, ORDER_FINISH, ORDER_CANCEL and ORDER_OVERTIME have their own entries, and every
     * other code falls to orderstate5: -1, 1 to 5 and unknown values alike. For example,
     * ORDER_ACCEPT (2) and 42 both return the orderstate5 text. A null context throws
     * NullPointerException at getResources.
     */
    public static String getOrderStateName(int state, Context context) {
        // Every branch, default included, assigns name, so this initial value is always
        // overwritten.
        String name = "";
        switch (state) {
            case ORDER_READY:
                name = context.getResources().getString(R.string.orderstate4);
                break;
            case ORDER_PAY:
                name = context.getResources().getString(R.string.orderstate6);
                break;
            case ORDER_FINISH:
                name = context.getResources().getString(R.string.orderstate7);
                break;
            case ORDER_CANCEL:
                name = context.getResources().getString(R.string.orderstate8);
                break;
            case ORDER_OVERTIME:
                name = context.getResources().getString(R.string.orderstate9);
                break;
            default:
                name = context.getResources().getString(R.string.orderstate5);
                break;
        }
        return name;
    }
}
