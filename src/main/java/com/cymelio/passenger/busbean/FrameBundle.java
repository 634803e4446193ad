/*
 * Reassembles one reply frame's body from bytes that may arrive in pieces and across several
 * slices. A caller creates the bundle with the frame's format and slice numbers and calls
 * prepareFrameBundleBody once. For each slice it then sets the length with setFrameBundleBodyLen
 * and feeds bytes through fillFrameBundleBody until the call returns 0. The state field records
 * how far assembly has got, and getFrameBundleBody then yields the joined bodies without each
 * slice's tail. The is... methods let a reply handler branch on the format.
 */
package com.cymelio.passenger.busbean;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

/**
 * 一个 TCP 数据包（帧）：格式字节、分包号，以及从一个或多个分包收齐的数据体。
 * 帧：0x02 | 长度字(低 10 位数据体长度，第 10 位分包标志) | 格式字节 | 序号字 | [总分包数 + 当前分包]
 * | 数据体 | 帧尾 0x00 0xFE 0x03。应答的格式字节同请求的命令字。
 */
public class FrameBundle {
    /** 线路及站点（二进制） → tcp0x01 */
    public static final int FORMAT_BUS_LINE = 0x01;
    /** 站名列表 → tcp0x02 */
    public static final int FORMAT_BUS_STATION = 0x02;
    /** 线路车辆列表（二进制） → tcp0x04 */
    public static final int FORMAT_BUS_LINE_LOCATION = 0x04;
    /** 换乘方案（二进制） → tcp0x05 */
    public static final int FORMAT_BUS_ROUTE_STATION = 0x05;
    /** 按车牌查车辆 → tcp0x04 / tcp0x08 */
    public static final int FORMAT_BUS_VEHICLE = 0x06;
    /** 附近线路（二进制） → tcp0x21 */
    public static final int FORMAT_NEARBY_LINE = 0x21;
    /** 线路站点（JSON） → tcp0x01 */
    public static final int FORMAT_BUS_LINE_NEW = 0x51;
    /** 线路班次信息 → tcp0x53 */
    public static final int FORMAT_CLASS_INFO = 0x53;
    /** 车辆实时位置 → tcp0x54 */
    public static final int FORMAT_BUS_LOCATION = 0x54;
    /** 换乘方案（JSON） → tcp0x55 */
    public static final int FORMAT_TRANSFER_SOLUTION = 0x55;
    /** 运营线路状态 → tcp0x59 */
    public static final int FORMAT_OPERATING_LINES = 0x59;
    /** 公告内容 → tcp0x5A */
    public static final int FORMAT_AD_CONTENT = 0x5A;
    /** 附近站点 → tcp0x5B */
    public static final int FORMAT_NEARBY_STATION = 0x5B;
    /** 经过站点的线路 → tcp0xA3 */
    public static final int FORMAT_BUS_LINE_ORDER = 0xA3;

    /**
     * The format codes isValidFrameBundle accepts; a new FORMAT_ constant is rejected until it is
     * added here as well.
     */
    private static final int[] FORMATS = {FORMAT_BUS_LINE, FORMAT_BUS_STATION,
            FORMAT_BUS_LINE_LOCATION, FORMAT_BUS_ROUTE_STATION, FORMAT_BUS_VEHICLE,
            FORMAT_NEARBY_LINE, FORMAT_BUS_LINE_NEW, FORMAT_CLASS_INFO, FORMAT_BUS_LOCATION,
            FORMAT_TRANSFER_SOLUTION, FORMAT_OPERATING_LINES, FORMAT_AD_CONTENT,
            FORMAT_NEARBY_STATION, FORMAT_BUS_LINE_ORDER};

    /** 帧尾长度 */
    public static final int TAIL_LEN = 3;

    /** 状态：刚建立，数据未到 */
    public static final int STATE_EMPTY = 0;
    /** 状态：当前分包未收齐 */
    public static final int STATE_FILLING = 1;
    /** 状态：当前分包已收齐，等下一分包 */
    public static final int STATE_NEXT_SLICE = 2;
    /** 状态：整包收齐（处理后也置此状态） */
    public static final int STATE_DONE = 3;

    /**
     * Fixed at construction; every is... predicate compares against it.
     */
    private final int format;
    /**
     * Slice count and index from the frame header. The bundle is finished once the index is no
     * longer below the count, so a single-slice frame may be given 0 and 0 or 1 and 1.
     */
    private short sliceCount;
    private short sliceIndex;
    private int state = STATE_EMPTY;
    /** 当前分包要收的字节数（数据体 + 帧尾） */
    private int sliceLen;
    /**
     * Buffer for the current slice (body plus tail) and how many of its bytes have arrived so far.
     */
    private byte[] slice;
    private int sliceFilled;
    /**
     * Collects the bodies of finished slices. It is null until prepareFrameBundleBody runs, which
     * must happen before the first fill.
     */
    private ByteArrayOutputStream body;

    public FrameBundle(int format, short sliceCount, short sliceIndex) {
        this.format = format;
        this.sliceCount = sliceCount;
        this.sliceIndex = sliceIndex;
    }

    public static boolean isValidFrameBundle(int format) {
        for (int f : FORMATS) {
            if (f == format) {
                return true;
            }
        }
        return false;
    }

    /** 清空数据体，准备从第一个分包收起 */
    public void prepareFrameBundleBody() {
        // Calling this again mid-assembly discards every slice collected so far.
        body = new ByteArrayOutputStream();
        state = STATE_EMPTY;
    }

    /** 当前分包的长度：数据体加帧尾 */
    public void setFrameBundleBodyLen(int len) {
        sliceLen = len;
        // A fresh array for each slice. len must be at least TAIL_LEN, or the body write in
        // fillFrameBundleBody gets a negative length.
        slice = new byte[len];
        sliceFilled = 0;
        state = STATE_EMPTY;
    }

    /**
     * 从 in 的当前位置取至多 available 字节填入当前分包。整包收齐返回 0；否则返回 1
     * （当前分包未齐，或还有下一分包）。
     */
    public int fillFrameBundleBody(ByteBuffer in, int available) {
        // Takes no more than the slice still needs, so bytes of a following frame stay in the
        // buffer. Example: sliceLen 103, 40 filled and 100 available gives n = 63, leaving 37
        // bytes for the caller. available must not exceed in.remaining().
        int n = Math.min(available, sliceLen - sliceFilled);
        in.get(slice, sliceFilled, n);
        sliceFilled += n;
        if (sliceFilled < sliceLen) {
            state = STATE_FILLING;
            return 1;
        }
        // Keeps only the body and drops the last TAIL_LEN bytes; a 103-byte slice adds 100 bytes.
        body.write(slice, 0, sliceLen - TAIL_LEN);
        // While the index is still below the count, the caller must call setSliceIndex and
        // setFrameBundleBodyLen before filling again.
        if (sliceIndex < sliceCount) {
            state = STATE_NEXT_SLICE;
            return 1;
        }
        state = STATE_DONE;
        return 0;
    }

    public byte[] getFrameBundleBody() {
        // Returns a new array of what has been collected so far; it is null if
        // prepareFrameBundleBody never ran.
        return body == null ? null : body.toByteArray();
    }

    public int getTotalFrameBundleBodyLen() {
        return body == null ? 0 : body.size();
    }

    public int getFrameBundleState() {
        return state;
    }

    public void setFrameBundleState(int state) {
        this.state = state;
    }

    public void setSliceCount(short sliceCount) {
        this.sliceCount = sliceCount;
    }

    public void setSliceIndex(short sliceIndex) {
        this.sliceIndex = sliceIndex;
    }

    public boolean isFrameBusLine() {
        return format == FORMAT_BUS_LINE;
    }

    public boolean isFrameBusLineNew() {
        return format == FORMAT_BUS_LINE_NEW;
    }

    public boolean isFrameBusStation() {
        return format == FORMAT_BUS_STATION;
    }

    public boolean isFrameBusLineOrder() {
        return format == FORMAT_BUS_LINE_ORDER;
    }

    public boolean isFrameBusLineLocation() {
        return format == FORMAT_BUS_LINE_LOCATION;
    }

    public boolean isFrameBusRouteStation() {
        return format == FORMAT_BUS_ROUTE_STATION;
    }

    public boolean isFrameBusVeihcle() {
        return format == FORMAT_BUS_VEHICLE;
    }

    /**
     * Matches FORMAT_NEARBY_LINE (0x21). The 0x5B format is tested by isNearbyStation.
     */
    public boolean isFrameNearbyStation() {
        return format == FORMAT_NEARBY_LINE;
    }

    public boolean isQueryBusLocation() {
        return format == FORMAT_BUS_LOCATION;
    }

    public boolean isOperatingLines() {
        return format == FORMAT_OPERATING_LINES;
    }

    public boolean isClassInfo() {
        return format == FORMAT_CLASS_INFO;
    }

    public boolean isAdContent() {
        return format == FORMAT_AD_CONTENT;
    }

    public boolean isNearbyStation() {
        return format == FORMAT_NEARBY_STATION;
    }

    public boolean isTransferSolution() {
        return format == FORMAT_TRANSFER_SOLUTION;
    }
}
