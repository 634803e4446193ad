/*
 * Reads framed replies for a bus information service from an InputStream, rebuilds them into
 * FrameBundle objects and turns each finished bundle into station, route, bus, transfer or notice
 * beans. readAndParseShdFrame fills a 64 KiB ByteBuffer by writing straight into its backing
 * array, parses the 6- or 10-byte header and passes body bytes to the current FrameBundle until it
 * reports completion. processShdFrameBundle then marks that bundle state 3 and picks a decoder
 * from the bundle's type predicates. Each decoder reads either a big-endian binary layout of fixed
 * fields and NUL-terminated GBK strings or a GBK JSON document, stores the result through a static
 * AppBundle setter and posts message what 1, carrying an ACTION_RESPONSE string, to mHandler. The
 * parse buffer, its counters and currFrameBundle are instance state carried from one call to the
 * next. packMainBoardNormal builds outgoing frames with the same 6-byte header the reader parses.
 */
package com.cymelio.passenger.net;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.orhanobut.logger.Logger;
import com.cymelio.passenger.busbean.AppBundle;
import com.cymelio.passenger.busbean.Bus;
import com.cymelio.passenger.busbean.BusPosition;
import com.cymelio.passenger.busbean.FrameBundle;
import com.cymelio.passenger.busbean.NearbyStation;
import com.cymelio.passenger.busbean.NoticeResult;
import com.cymelio.passenger.busbean.OperatingLineResult;
import com.cymelio.passenger.busbean.Position;
import com.cymelio.passenger.busbean.Route;
import com.cymelio.passenger.busbean.Station;
import com.cymelio.passenger.busbean.Transfer;
import com.cymelio.passenger.utils.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 服务线程
 */

public class ServiceThread extends Thread {

    /**
     * Size of the basic header used by both the packer and the reader: start byte, two-byte length
     * word, format byte and two-byte sequence number. When bit 10 of the length word is set, the
     * reader expects four more bytes (slice count and slice index), so the header is then 10
     * bytes.
     */
    public int BUNDLE_HEARDER_LEN = 6;
    public boolean bVcaProtoRunning = true;

    /**
     * 定义TCP错误码
     */
    // 系统错误
    public final static int ER_SYSTEM_EXCEPTION = -1;

    // 主板和服务器无通讯
    public final static int ER_NO_ACTIVE_NETWORK = -2;

    // 远程服务错误
    public final static int ER_REMOTE_SERVER_ERROR = -3;

    // 连接超时
    public static final int ER_CONN_TIMEOUT = -4;

    // 错误的帧
    public static final int ER_WRONG_FRAME = -5;

    // 无效的服务器名
    public static final int ER_INVALID_SERVER_NAME = -6;

    // 发送数据失败
    public static final int ER_SEND_FAILE = -7;

    // IO异常
    public static final int ER_IO_EXCEPTION = -8;

    // 连接被重置
    public static final int ER_CONN_RESET_BY_PEER = -9;

    public static final int ER_SERIAL_PARA = -12;

    // 远程服务器主动关闭
    public static final int ER_REMOTE_SERVER_CLOSE = 0;

    public static int vcaLastError = 0;

    /**
     * VCA接收传递消息常量
     */
    public static final String ACTION_RESPONSE_0X100 = "com.telnetro.app.tcp0x100";
    public static final String ACTION_RESPONSE_0X102 = "com.telnetro.app.tcp0x102";
    public static final String ACTION_RESPONSE_0X101 = "com.telnetro.app.tcp0x101";
    /**
     * After storing its result in AppBundle, each decoder below posts one of these strings as
     * msg.obj with what 1, so the receiver can tell which AppBundle value changed. 0X01 follows a
     * station list, 0X02 a station-name list, 0XA3 and 0X53 a route list, 0X04 a bus list, and
     * 0X08 a plate lookup whose flag byte was nonzero.
     */
    public static final String ACTION_RESPONSE_0X01 = "com.telnetro.app.tcp0x01";
    public static final String ACTION_RESPONSE_0X02 = "com.telnetro.app.tcp0x02";
    public static final String ACTION_RESPONSE_0X04 = "com.telnetro.app.tcp0x04";
    public static final String ACTION_RESPONSE_0X21 = "com.telnetro.app.tcp0x21";
    public static final String ACTION_RESPONSE_0X05 = "com.telnetro.app.tcp0x05";
    public static final String ACTION_RESPONSE_0XA3 = "com.telnetro.app.tcp0xA3";
    public static final String ACTION_RESPONSE_0X06 = "com.telnetro.app.tcp0x06";
    public static final String ACTION_RESPONSE_0X07 = "com.telnetro.app.tcp0x07";
    public static final String ACTION_RESPONSE_0X08 = "com.telnetro.app.tcp0x08";
    public static final String ACTION_RESPONSE_0X54 = "com.telnetro.app.tcp0x54";
    public static final String ACTION_RESPONSE_0X59 = "com.telnetro.app.tcp0x59";
    public static final String ACTION_RESPONSE_0X53 = "com.telnetro.app.tcp0x53";
    public static final String ACTION_RESPONSE_0X55 = "com.telnetro.app.tcp0x55";
    public static final String ACTION_RESPONSE_0X5A = "com.telnetro.app.tcp0x5A";
    public static final String ACTION_RESPONSE_0X5B = "com.telnetro.app.tcp0x5B";
    public static final String ACTION_RESPONSE_0X51 = "com.telnetro.app.tcp0x51";

    /**
     * readAndParseShdFrame returns one of these states or a negative ER_ code. NR_CLOSED has the
     * same value as ER_REMOTE_SERVER_CLOSE and is returned when the stream reports end of data.
     */
    public static final int NR_CLOSED = 0;

    // Not ready for process. Need more data from server
    public static final int NR_NEED_MORE = 1;

    // Ready for process
    public static final int NR_READY_FOR_PROCESS = 2;

    // Read data from client expired
    public static final int NR_TIMEOUT = 3;

    /**
     * 定义最大数据包，长度为256
     */
    public static final int MAX_BUNDLE_LEN = 256;

    /**
     * 定义VCA协议通讯数据缓冲最大长度
     */
    public static final int MAX_VCA_BUF_LEN = 64 * 1024;

    /**
     * 帧的数据包头长度
     */
    public static final int BUNDLE_HEARDER_LEN_LINE = 10;
    public static final int BUNDLE_HEARDER_LEN_STATION = 7;

    /**
     * 定义数据帧尾长度
     */
    public static final int BUNDLE_TAIL_LEN = 2;

    /**
     * 定义VCA读数据超时
     */
    public static final int VCA_READ_TIMEOUT = 10 * 1000;

    /**
     * VCA帧缓冲、偏移、长度变量
     */
    protected int vfbCapacity = MAX_VCA_BUF_LEN;
    /**
     * Number of bytes written into vcaBufRaw, counted from index 0; the parse cursor is
     * shdFrameBuf's position, which is kept separately.
     */
    protected int vfbDataLen = 0;
    /**
     * Bytes written but not yet parsed, always recomputed as vfbDataLen minus the buffer position.
     */
    protected int vfbDataLeft = 0;
    /**
     * Free space past vfbDataLen that the next stream read may fill.
     */
    protected int vfbCapacityLeft = 0;

    // VCA帧缓冲
    private ByteBuffer shdFrameBuf;
    /**
     * Backing array of shdFrameBuf. Stream reads write into it directly, so the buffer's position
     * stays the parse cursor and its limit stays at the full capacity.
     */
    protected byte[] vcaBufRaw;

    // 当前大包
    private FrameBundle currFrameBundle;

    /**
     * Receives every result message. sendMsgToHandler dereferences it, so only instances built
     * with a Handler can post results.
     */
    protected Handler mHandler;

    /**
     * Each constructor allocates the heap buffer and keeps its backing array; this name-only form
     * leaves mHandler unset.
     */
    public ServiceThread(final String name) {
        // VCA帧缓冲
        if (shdFrameBuf == null) {
            shdFrameBuf = ByteBuffer.allocate(MAX_VCA_BUF_LEN);
            vcaBufRaw = shdFrameBuf.array();
        }
    }

    public ServiceThread(final String name, final Handler handler) {
        mHandler = handler;
        // VCA帧缓冲
        if (shdFrameBuf == null) {
            shdFrameBuf = ByteBuffer.allocate(MAX_VCA_BUF_LEN);
            vcaBufRaw = shdFrameBuf.array();
        }
    }

    /**
     * Same as the Handler form; the context argument is not stored.
     */
    public ServiceThread(final String name, final Context context,
                         final Handler handler) {
        mHandler = handler;
        // VCA帧缓冲
        if (shdFrameBuf == null) {
            shdFrameBuf = ByteBuffer.allocate(MAX_VCA_BUF_LEN);
            vcaBufRaw = shdFrameBuf.array();
        }
    }

    /**
     * Takes a pooled Message from mHandler with the given what and the string as obj. The decoders
     * call it with what 1 and an ACTION_RESPONSE string.
     */
    public void sendMsgToHandler(int what, String obj) {
        Message msg = mHandler.obtainMessage(what);
        msg.obj = obj;
        mHandler.sendMessage(msg);
    }

    /**
     * Posts what with two int arguments and no obj.
     */
    public void sendMsgToHandler(int what, int arg1, int arg2) {
        mHandler.sendMessage(mHandler.obtainMessage(what, arg1, arg2));
    }

    /**
     * Posts an empty what message after delayMillis; the delay is counted by the Handler's looper,
     * not by this thread.
     */
    public void sendMsgToHandlerWithDelay(int what, int delayMillis) {
        mHandler.sendMessageDelayed(mHandler.obtainMessage(what), delayMillis);
    }

    /**
     * 打包BUS内部协议，将协议结构封成一个bundle
     *
     * @param cmdId
     * @param dataBody
     * @param dataBodyLen
     * @param bout
     * @return
     */
    public int packMainBoardNormal(final int cmdId, final byte[] dataBody,
                                   final int dataBodyLen, final ByteBuffer bout) {
        // Rejects a body that would push header, body and the three trailing bytes past 256. A
        // 247-byte body gives 6 + 247 + 3 = 256 and is accepted; 248 gives 257 and returns
        // ER_SEND_FAILE before anything is written to bout.
        if (this.BUNDLE_HEARDER_LEN + dataBodyLen
                + 3 > MAX_BUNDLE_LEN)
            return ER_SEND_FAILE;

        // Writes the header the reader parses: start byte 2, a length word whose high byte is 0
        // and low byte is the body length, the command id as format byte, and sequence 1. Because
        // the high byte is 0, bit 10 (the slice flag) is never set in outgoing frames.
        bout.put((byte) 0x02);
        bout.put((byte) 0x00);
        // The cast keeps the low 8 bits; the length check above limits dataBodyLen to 247, so it
        // fits in one unsigned byte.
        bout.put((byte) dataBodyLen);
        bout.put((byte) cmdId);
        bout.put((byte) 0x00);
        bout.put((byte) 0x01);

        if (dataBodyLen > 0 && dataBody != null) {
            bout.put(dataBody, 0, dataBodyLen);
        }

        // Three trailing bytes follow the body. On the reading side, 3 is likewise added to the
        // decoded body length.
        bout.put((byte) 0x00);
        bout.put((byte) 0xfe);
        bout.put((byte) 0x03);

        // Returns bout's position, which also counts any bytes bout held before this call. bout
        // needs room for the whole frame, or put throws BufferOverflowException.
        return bout.position();
    }

    /**
     * 接收协议组包
     *
     * @param in
     * @return
     */
    public int readAndParseShdFrame(InputStream in) {

        // Unread bytes are those written into the raw array but not yet passed by shdFrameBuf's
        // read cursor.
        vfbDataLeft = vfbDataLen - shdFrameBuf.position();

        // Reserve space if need more data
        vfbCapacityLeft = vfbCapacity - vfbDataLen;
        // When the array is full, compact moves the unread tail to index 0 (the limit is still the
        // capacity, so exactly the unread bytes move), and rewind resets the read cursor. Example:
        // 65536 bytes written with the cursor at 65000 leaves 536 bytes at the front; vfbDataLen
        // becomes 536 and 65000 bytes are free again.
        if (vfbCapacityLeft == 0) {
            shdFrameBuf.compact();
            shdFrameBuf.rewind();
            vfbDataLen = vfbDataLeft;

            vfbDataLeft = vfbDataLen - shdFrameBuf.position();
            vfbCapacityLeft = vfbCapacity - vfbDataLen;
        }

        // A negative count means the cursor has passed the written data, and the call gives up
        // with ER_SYSTEM_EXCEPTION.
        if (vfbDataLeft < 0 || vfbCapacityLeft < 0) {
            return ER_SYSTEM_EXCEPTION;
        }

        int readOut = 0;
        int frameState = 0;
        int needRead = 0;
        boolean bHeaderMode = false;
        boolean bNewBundle = false;

        // The state of the bundle being built decides the mode. States 0 and 1 keep filling its
        // body and always read from the stream first. State 2 parses the next slice header into
        // the same bundle, reading only when nothing is buffered. Any other state, including the 3
        // set by processShdFrameBundle, drops the bundle so a fresh header is parsed.
        if (currFrameBundle != null) {
            frameState = currFrameBundle.getFrameBundleState();

            if (frameState == 0 || frameState == 1) {
                needRead = 1;
                bHeaderMode = false;

            } else if (frameState == 2) {
                bHeaderMode = true;
                bNewBundle = true;
                if (vfbDataLeft == 0) {
                    needRead = 1;
                }

            } else {
                bHeaderMode = true;
                needRead = 0;
                currFrameBundle = null;
            }
        } else {
            // With no bundle, a new header is parsed from buffered bytes, and the stream is read
            // only if too few bytes are buffered.
            needRead = 0;
            bHeaderMode = true;
        }

        // Need more data ?
        if (((bHeaderMode && (vfbDataLeft < this.BUNDLE_HEARDER_LEN)))) {
            needRead = 1;
        } else if (bHeaderMode && vfbDataLeft < (this.BUNDLE_HEARDER_LEN + 4)
                && ((shdFrameBuf.getShort(shdFrameBuf.position() + 1) >> 10) & 0x1) == 1) {
            needRead = 1;
        }

        // Read data from client if needed
        if (needRead != 0) {
            if (in == null) {
                return ER_SYSTEM_EXCEPTION;
            } else {
                try {
                    // Reads into the backing array right after the written data, up to the free
                    // space, leaving the parse cursor where it was.
                    readOut = in.read(vcaBufRaw, vfbDataLen, vfbCapacityLeft);
                } catch (SocketTimeoutException ste) {
                    ste.printStackTrace();
                    return NR_TIMEOUT;
                } catch (SocketException se) {
                    se.printStackTrace();
                    return ER_CONN_RESET_BY_PEER;

                } catch (IOException ioe) {
                    ioe.printStackTrace();
                    return ER_SYSTEM_EXCEPTION;
                }

                // read returns -1 at end of stream; a zero-length read leaves nothing new to
                // parse.
                if (readOut < 0) {
                    return NR_CLOSED;

                } else if (readOut == 0) {
                    // No data to read
                    return NR_NEED_MORE;

                } else {
                    // New bytes extend the written region, and the unread count grows by readOut.
                    vfbDataLen += readOut;
                    vfbDataLeft = vfbDataLen - shdFrameBuf.position();
                }
            }
        }

        if (bHeaderMode) {
            // Header mode, analysis frame bundle
            // Need header data from client, go back to read
            if (vfbDataLeft < this.BUNDLE_HEARDER_LEN) {
                return NR_NEED_MORE;
            }

            // 帧起始
            byte startMark = shdFrameBuf.get();
            // Must equal the start byte packMainBoardNormal writes. On a mismatch the cursor stays
            // one byte in and ER_WRONG_FRAME is returned.
            if (startMark != 2) {
                return ER_WRONG_FRAME;
            }

            // 长度(10bit)、格式(6bit)
            short frameBundleBodyLenTotal = shdFrameBuf.getShort();
            int frameBundleFormat = shdFrameBuf.get() & 0xff;

            short frameSeq = shdFrameBuf.getShort();

            // The format byte must be one FrameBundle accepts. By this point the cursor has
            // already passed all six header bytes.
            if (!FrameBundle.isValidFrameBundle(frameBundleFormat)) {
                Log.i("debug", "" + frameSeq);
                return ER_WRONG_FRAME;
            }

            // 累计分包、当前分包
            int bitLen = (frameBundleBodyLenTotal >> 10) & 0x1;

            // An unsliced frame counts as slice 1 of 1.
            short totalSlice = 1;
            short sliceIndex = 1;

            if (bitLen == 1) {
                if (vfbDataLeft < (this.BUNDLE_HEARDER_LEN + 4)) {
                    // If the four slice bytes have not all arrived, the cursor steps back over the
                    // six header bytes so the whole header is parsed again on the next call. The
                    // bundle is left untouched.
                    shdFrameBuf.position(shdFrameBuf.position() - this.BUNDLE_HEARDER_LEN);
                    return NR_NEED_MORE;
                }
                totalSlice = shdFrameBuf.getShort();
                sliceIndex = shdFrameBuf.getShort();
            }
            // 打包长度为10位的，所以这里要& 0x3ff
            frameBundleBodyLenTotal &= 0x3ff;

            // For a following slice (state 2), the existing bundle is reused and only its slice
            // count and index are set here. Otherwise a new bundle is created and its body
            // prepared.
            if (bNewBundle) {
                currFrameBundle.setSliceCount(totalSlice);
                currFrameBundle.setSliceIndex(sliceIndex);

            } else {
                currFrameBundle = new FrameBundle(frameBundleFormat, totalSlice,
                        sliceIndex);
                currFrameBundle.prepareFrameBundleBody();
            }

            // The 3 trailing bytes are counted as body. Example: a length word of 0x0412 has bit
            // 10 set, so slice fields follow, and the low 10 bits give 18; the bundle then expects
            // 21 body bytes.
            frameBundleBodyLenTotal += 3;
            currFrameBundle.setFrameBundleBodyLen(frameBundleBodyLenTotal);
            vfbDataLeft = vfbDataLen - shdFrameBuf.position();
        }

        // fillFrameBundleBody receives the shared buffer and the unread count, and vfbDataLeft is
        // recomputed from the cursor afterwards. A return of 0 is taken as a complete bundle;
        // otherwise NR_NEED_MORE asks the caller to call again.
        if (currFrameBundle != null) {
            // 填充数据体
            int bFlupl = currFrameBundle
                    .fillFrameBundleBody(shdFrameBuf, vfbDataLeft);
            vfbDataLeft = vfbDataLen - shdFrameBuf.position();
            if (bFlupl == 0) {
                // 找到了数据包后直接不再等待数据
                return NR_READY_FOR_PROCESS;
            }
        }

        return NR_NEED_MORE;
    }

    /* ====================HandleProtocol===================== */

    /**
     * 将BUS内部协议转换为BusClient传递消息
     *
     * @return
     */
    public int processShdFrameBundle() {
        // Returns 0 on every path; results reach the app only through AppBundle and mHandler.
        if (this.currFrameBundle == null)
            return 0;

        // State 3 makes the next readAndParseShdFrame call drop this bundle and parse a new
        // header, whether or not decoding below succeeds.
        this.currFrameBundle.setFrameBundleState(3);

        try {
            // The first predicate that holds picks the decoder, so a bundle is decoded at most
            // once per call. A type that matches none of them is ignored.
            if (this.currFrameBundle.isFrameBusLine()) {
                return processFrameBusLine();

            } else if (this.currFrameBundle.isFrameBusLineNew()) {
                return processFrameBusLineNew();

            } else if (this.currFrameBundle.isFrameBusStation()) {
                return processFrameBusLineLocation();

            } else if (this.currFrameBundle.isFrameBusLineOrder()) {
                return processFrameBusLineOrderNew();

            } else if (this.currFrameBundle.isFrameBusLineLocation()) {
                return processFrameBusRouteTimeNew();

            } else if (this.currFrameBundle.isFrameBusRouteStation()) {
                return processFrameBusRouteStationNew();

            } else if (this.currFrameBundle.isFrameBusVeihcle()) {
                return processPlateNumberInfo();

            } else if (this.currFrameBundle.isFrameNearbyStation()) {
                return processNeabyStation();

            } else if (this.currFrameBundle.isQueryBusLocation()) {
                return processBusLocation();

            } else if (this.currFrameBundle.isOperatingLines()) {
                return processOperatingLines();

            } else if (this.currFrameBundle.isClassInfo()) {
                return processClassInfo();

            } else if (this.currFrameBundle.isAdContent()) {
                return processAdContent();

            } else if (this.currFrameBundle.isNearbyStation()) {
                return processNearbyStation();

            } else if (this.currFrameBundle.isTransferSolution()) {
                return processTransferSolution();

            } else {
                return 0;
            }
        } catch (IndexOutOfBoundsException | BufferUnderflowException
                | NegativeArraySizeException e) {
            // 数据体不完整或格式错误，丢弃该帧
            e.printStackTrace();
            // Binary decoders walk the body by hand, so a short or malformed body surfaces here as
            // an array index error, a buffer underflow or a negative length from getBytes. The
            // frame is then dropped with nothing stored or posted. JSON decoders catch their own
            // exceptions.
            return 0;
        }
    }


    public int processFrameBusLine() {
        // Like every decoder below, this returns early without storing or posting when the bundle
        // reports no body.
        if (currFrameBundle.getTotalFrameBundleBodyLen() <= 0) {
            return 0;
        }

        byte bodyBuf[] = currFrameBundle.getFrameBundleBody();
        if (bodyBuf == null) {
            return 0;
        }

        // Body layout: big-endian short serial, int route id, NUL-terminated GBK line name, a
        // station count byte, then for each station an index byte, a 4-byte longitude, a 4-byte
        // latitude and a NUL-terminated name.
        ByteBuffer bin = ByteBuffer.wrap(bodyBuf);
        short serial = bin.getShort();
        int nextBusLineId = bin.getInt();
        // compact shifts the bytes after the six already read to the start of the wrapped array,
        // which is bodyBuf itself, so temp[0] is the first byte of the line name. The last six
        // bytes keep their old values.
        bin.compact();
        bin.rewind();
        byte[] temp = bin.array();
        List<Station> stationList = new ArrayList<Station>();
        boolean flag = true;
        int index = 0;
        // 查找线路名的结束位置
        while (flag) {
            if (temp[index] == 0) {
                flag = false;
            }
            index++;
        }
        // 得到线路的名
        String lineName = getStringByBytes(getBytes(temp, 0, index - 1));
        // 得到站点个数
        byte stationNo = temp[index];

        index++;

        // The count is a signed byte, so values of 128 or more read as negative and no station is
        // parsed. The loop also stops once index runs past the array.
        for (int i = 0; i < stationNo; i++) {
            if (index >= temp.length) {
                break;
            }
            Station station = new Station();
            station.setToCount(0);
            station.setAtCount(0);
            station.setRouteId(String.valueOf(nextBusLineId));
            station.setLineName(lineName);
            station.setStationIndex(temp[index]);
            // Coordinates are big-endian signed ints scaled by 10^-6: 116397128 becomes
            // 116.397128.
            int longitude = byteToInt(getBytes(temp, index + 1, 4));
            int latitude = byteToInt(getBytes(temp, index + 5, 4));
            station.setStationLongitude(longitude * (Math.pow(10, -6)));
            station.setStationLatitude(latitude * (Math.pow(10, -6)));
            // Skips the index byte and both coordinates to reach the station name.
            index += 5 + 4;
            int tempIndex = index;
            boolean stationName = true;
            while (stationName) {

                // The name runs from tempIndex up to the NUL. index then moves one past the NUL,
                // onto the next station's index byte.
                if (temp[index] == 0 && index < temp.length) {
                    station.setStationName(getStringByBytes(getBytes(temp, tempIndex, index - tempIndex)));
                    stationName = false;
                }
                index++;
            }
            stationList.add(station);
        }
        AppBundle.setLstStation(stationList);
        sendMsgToHandler(1, ACTION_RESPONSE_0X01);

        return 0;
    }

    public int processFrameBusLineNew() {
        if (currFrameBundle.getTotalFrameBundleBodyLen() <= 0) {
            return 0;
        }

        byte bodyBuf[] = currFrameBundle.getFrameBundleBody();
        if (bodyBuf == null) {
            return 0;
        }
        try {
            List<Station> stationList = new ArrayList<Station>();
            // The body is a GBK JSON document with rid, rname and a stations array. A missing key
            // or a parse error drops the whole frame through the catch below, so nothing is stored
            // or posted.
            String station = new String(bodyBuf, "GBK");
            JSONObject jsonObject = new JSONObject(station);
            int nextBusLineId = jsonObject.getInt("rid");
            String lineName = jsonObject.getString("rname");
            // 得到站点列表
            JSONArray jsonArray = jsonObject.getJSONArray("stations");
            for (int i = 0; i < jsonArray.length(); i++) {
                Station sta = new Station();
                sta.setToCount(0);
                sta.setAtCount(0);
                sta.setRouteId(nextBusLineId + "");
                sta.setLineName(lineName);
                // staNO is truncated to a byte, and staLat and staLng are divided by 10^6,
                // matching the binary coordinates.
                sta.setStationIndex((byte) jsonArray.getJSONObject(i).getInt("staNO"));
                double latitude = jsonArray.getJSONObject(i).getDouble("staLat");
                double longitude = jsonArray.getJSONObject(i).getDouble("staLng");

                sta.setStationLatitude(latitude / 1000000);

                sta.setStationLongitude(longitude / 1000000);

                String stationName = jsonArray.getJSONObject(i).getString("staName");
                sta.setStationName(stationName);

                // staHrt is read only when staDis is present, and then it must be present too, or
                // the whole frame fails.
                if (jsonArray.getJSONObject(i).has("staDis")) {

                    int staDis = jsonArray.getJSONObject(i).getInt("staDis");
                    sta.setStaDis(staDis);
                    int staHrt = jsonArray.getJSONObject(i).getInt("staHrt");
                    sta.setStaHrt(staHrt);
                }
                stationList.add(sta);
            }

            AppBundle.setLstStation(stationList);
            sendMsgToHandler(1, ACTION_RESPONSE_0X01);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    public int processFrameBusLineLocation() {
        if (currFrameBundle.getTotalFrameBundleBodyLen() <= 0) {
            return 0;
        }

        byte bodyBuf[] = currFrameBundle.getFrameBundleBody();
        if (bodyBuf == null) {
            return 0;
        }
        // Body: short serial, a station count byte, then that many NUL-terminated GBK names.
        ByteBuffer bin = ByteBuffer.wrap(bodyBuf);
        short serial = bin.getShort();
        byte staNum = bin.get();
        // After compact, temp[0] is the first byte of the first name.
        bin.compact();
        bin.rewind();
        byte[] temp = bin.array();
        int start = 0;
        int index = 0;
        int staCount = staNum;
        boolean flag = true;
        List<String> staNameList = new ArrayList<String>();
        // Each NUL closes one name, and the loop stops when the count reaches zero. At least one
        // name is therefore read even for a count of 0 or less. Running off the array throws into
        // the dispatcher's catch.
        while (flag) {
            if (temp[index] == 0) {
                staNameList.add(getStringByBytes(getBytes(temp, start, index - start)));
                staCount--;
                if (staCount <= 0) {
                    flag = false;
                }
                start = index + 1;
            }
            index++;
        }
        AppBundle.setLstStationName(staNameList);
        sendMsgToHandler(1, ACTION_RESPONSE_0X02);

        return 0;
    }

    public int processFrameBusLineOrderNew() {
        if (currFrameBundle.getTotalFrameBundleBodyLen() <= 0) {
            return 0;
        }

        byte bodyBuf[] = currFrameBundle.getFrameBundleBody();
        if (bodyBuf == null) {
            return 0;
        }
        // Body: short serial, a condition byte, a short route count, then for each route a 4-byte
        // id, a direction byte, five NUL-terminated strings and, only when the condition byte is
        // 1, a trailing station index byte.
        ByteBuffer bin = ByteBuffer.wrap(bodyBuf);

        short serialnumber = bin.getShort();
        byte condition = bin.get();
        short num = bin.getShort();
        bin.compact();
        bin.rewind();
        byte[] temp = bin.array();
        StringBuilder sb = new StringBuilder();
        List<Route> RouteList = new ArrayList<>();

        // A count of zero or less stores an empty list and still posts 0XA3.
        if (num > 0) {
            int offset = 0;
            for (int i = 0; i < num; i++) {
                sb.delete(0, sb.length());
                Route route = new Route();
                route.setCondition(condition);

                // Utils.hBytesToInt decodes the id from the four bytes at offset; the direction
                // byte follows them.
                int rid = Utils.hBytesToInt(getBytes(temp, offset, 4));

                byte upDown = temp[offset + 4];

                route.setRouteId(String.valueOf(rid));
                route.setUpAndDown(upDown);
                offset = offset + 5;
                int index = offset;
                boolean lastTimeName = true;
                // Counts down from 4 through the five strings: line name, start station, end
                // station, start time, end time. index marks where the current string starts.
                int line_name = 4;
                while (lastTimeName) {
                    if (temp[offset] == 0) {

                        switch (line_name) {
                            case 4:
                                route.setLineName(getStringByBytes(getBytes(temp, index, offset - index)));
                                break;
                            case 3:
                                getStringByBytes(getBytes(temp, index, offset - index));
                                route.setStartStation(getStringByBytes(getBytes(temp, index, offset - index)));
                                break;
                            case 2:
                                route.setEndStation(getStringByBytes(getBytes(temp, index, offset - index)));
                                break;
                            case 1:
                                route.setStartTime(getStringByBytes(getBytes(temp, index, offset - index)));
                                break;
                            case 0:
                                route.setEndTime(getStringByBytes(getBytes(temp, index, offset - index)));
                                lastTimeName = false;
                                break;
                            default:
                                break;
                        }
                        line_name--;
                        index = offset + 1;
                    }
                    offset++;
                    // Stops at the end of the array even if fewer than five strings were found.
                    if (offset >= temp.length) {
                        break;
                    }

                }
                // offset already points one past the end-time NUL, which is where the optional
                // station index byte sits.
                if (condition == 1) {
                    byte index_station = temp[offset];
                    route.setIndexStation(index_station);
                    offset++;
                }
                RouteList.add(route);
            }
        }
        AppBundle.setLstLine(RouteList);
        sendMsgToHandler(1, ACTION_RESPONSE_0XA3);

        return 0;
    }


    public int processFrameBusRouteTimeNew() {
        List<Bus> BusList = new ArrayList<Bus>();
        if (currFrameBundle.getTotalFrameBundleBodyLen() <= 0) {
            return 0;
        }

        byte bodyBuf[] = currFrameBundle.getFrameBundleBody();
        if (bodyBuf == null) {
            return 0;
        }
        // Body: short serial, int route id, a NUL-terminated string stored as the next bus start
        // time, an unsigned bus count byte, then 15 bytes per bus: 4-byte id, station index byte,
        // 2-byte distance, 4-byte longitude and 4-byte latitude.
        ByteBuffer bin = ByteBuffer.wrap(bodyBuf);
        short serialnumber = bin.getShort();
        int RouteId = bin.getInt();
        bin.compact();
        bin.rewind();
        byte[] temp = bin.array();
        StringBuilder sb = new StringBuilder();
        boolean flag = true;
        int index = 0;

        // index ends one past the NUL, on the bus count byte. The string is stored in AppBundle
        // even when no bus follows.
        while (flag) {
            if (temp[index] == 0) {
                sb.delete(0, sb.length());
                sb.append(getStringByBytes(getBytes(temp, 0, index)));
                AppBundle.setNextBusStartTime(sb.toString());
                flag = false;
            }
            index++;

        }

        // Bus i starts at index + 1 + 15·i. Example: with the count byte at 20, the first bus
        // fills 21..35; after index += 15, the next bus starts at 36.
        int num = temp[index] & 0xff;
        for (int i = 0; i < num; i++) {
            Bus bus = new Bus();
            byte BusId_result[] = new byte[4];
            System.arraycopy(temp, index + 1, BusId_result, 0, 4);
            int BusId = Utils.hBytesToInt(BusId_result);
            byte StationIndex = temp[index + 5];
            byte Next_StationDistance[] = new byte[2];
            // 截取数组index + 6,index + 7
            System.arraycopy(temp, index + 6, Next_StationDistance, 0, 2);
            // The distance goes through Utils.hBytesToShort; coordinates are scaled by 10^-6 as in
            // the other binary decoders.
            short Next_stationDistance = Utils.hBytesToShort(Next_StationDistance);
            int Next_StaDistance = byte2int(Next_StationDistance);

            byte longitude_result[] = new byte[4];
            byte latitude_result[] = new byte[4];
            System.arraycopy(temp, index + 8, longitude_result, 0, 4);
            System.arraycopy(temp, index + 12, latitude_result, 0, 4);
            int blongitude = Utils.hBytesToInt(longitude_result);
            int blatitude = Utils.hBytesToInt(latitude_result);
            double longitude = blongitude * (Math.pow(10, -6));
            double latitude = blatitude * (Math.pow(10, -6));

            // 赋值
            bus.setBusId(BusId);
            bus.setBusLongitude(longitude);
            bus.setBusLatitude(latitude);
            bus.setStationIndex(StationIndex);
            bus.setNextStationDistance(Next_stationDistance);

            index += 15;
            BusList.add(bus);
        }
        AppBundle.setLstBus(BusList);
        sendMsgToHandler(1, ACTION_RESPONSE_0X04);

        return 0;
    }


    public int processNeabyStation() {
        if (currFrameBundle.getTotalFrameBundleBodyLen() <= 0) {
            return 0;
        }

        byte bodyBuf[] = currFrameBundle.getFrameBundleBody();
        if (bodyBuf == null) {
            return 0;
        }

        ByteBuffer bin = ByteBuffer.wrap(bodyBuf);
        short serial = bin.getShort();

        // Only mode 0 is decoded; any other mode returns without storing or posting.
        byte mode = bin.get();
        if (mode != 0) {
            return 0;
        }

        // 线路数
        short routcount = bin.getShort();
        // After compact, each route is: 4-byte id, direction byte, six NUL-terminated strings
        // (line name, start station, end station, start time, end time, station name), a station
        // index byte, then 4-byte longitude, latitude and distance.
        bin.compact();
        bin.rewind();
        byte[] temp = bin.array();

        StringBuilder sb = new StringBuilder();
        List<Route> routeList = new ArrayList<Route>();
        if (routcount > 0) {
            // 索引数
            int offset = 0;
            for (int i = 0; i < routcount; i++) {
                sb.delete(0, sb.length());
                Route route = new Route();
                int rid = Utils.hBytesToInt(getBytes(temp, offset, 4));
                byte upDown = temp[offset + 4];
                route.setRouteId(String.valueOf(rid));
                route.setUpAndDown(upDown);
                offset = offset + 5;
                int index = offset;
                boolean lastTimeName = true;
                // Counts down from 5 through the six strings. After the last one, offset is one
                // past its NUL, on the station index byte.
                int line_name = 5;
                while (lastTimeName) {
                    if (temp[offset] == 0) {
                        switch (line_name) {
                            case 5:
                                route.setLineName(getStringByBytes(getBytes(temp, index, offset - index)));
                                break;
                            case 4:
                                getStringByBytes(getBytes(temp, index, offset - index));
                                route.setStartStation(getStringByBytes(getBytes(temp, index, offset - index)));
                                break;
                            case 3:
                                route.setEndStation(getStringByBytes(getBytes(temp, index, offset - index)));
                                break;
                            case 2:
                                route.setStartTime(getStringByBytes(getBytes(temp, index, offset - index)));
                                break;
                            case 1:
                                route.setEndTime(getStringByBytes(getBytes(temp, index, offset - index)));
                                break;
                            case 0:
                                route.setNameStation(getStringByBytes(getBytes(temp, index, offset - index)));
                                lastTimeName = false;
                                break;
                            default:
                                break;
                        }
                        line_name--;
                        index = offset + 1;
                    }
                    offset++;
                    if (offset >= temp.length) {
                        break;
                    }
                }

                byte index_station = temp[offset];
                route.setIndexStation(index_station);
                offset++;

                // The fixed tail after the station index is 12 bytes, each value read with
                // Utils.hBytesToInt. Coordinates are scaled by 10^-6, and the final offset += 4
                // lands on the next route's id.
                int longitude = Utils.hBytesToInt(getBytes(temp, offset, 4));
                offset = offset + 4;

                int latitude = Utils.hBytesToInt(getBytes(temp, offset, 4));
                offset = offset + 4;
                int distance = Utils.hBytesToInt(getBytes(temp, offset, 4));

                double longitude2 = (double) longitude * (Math.pow(10, -6));
                double latitude2 = (double) latitude * (Math.pow(10, -6));

                route.setStationLat(latitude2);
                route.setStationLng(longitude2);

                route.setDistance(distance);

                routeList.add(route);
                offset = offset + 4;
            }
        }

        AppBundle.setLstNearbyLine(routeList);
        sendMsgToHandler(1, ACTION_RESPONSE_0X21);

        return 0;
    }

    public int processFrameBusRouteStationNew() {
        List<List<Transfer>> newTransfers = new ArrayList<List<Transfer>>();
        if (currFrameBundle.getTotalFrameBundleBodyLen() <= 0) {
            return 0;
        }

        byte bodyBuf[] = currFrameBundle.getFrameBundleBody();
        if (bodyBuf == null) {
            return 0;
        }
        // Body: two serial bytes, an unsigned solution count, then for each solution a segment
        // byte followed by that many plus one segment records.
        ByteBuffer bin = ByteBuffer.wrap(bodyBuf);

        byte reads[] = new byte[2];

        // 获取序列号
        bin.get(reads, 0, reads.length);

        // 换乘方案数
        int num = bin.get() & 0xff;
        // With no solutions, an empty list is still stored and 0X05 posted.
        if (num > 0) {
            bin.compact();
            bin.rewind();
            byte[] temp = bin.array();
            int index = 0;

            for (int i = 0; i < num; i++) {

                // The stored byte is one less than the segment count: 0 means one segment, 2 means
                // three.
                int result_index = (temp[index] & 0xff) + 1;// 段数

                List<Transfer> routes = new ArrayList<Transfer>();// 本次换乘方案中的所有线路

                index++;

                // Segment layout: 4-byte route id, direction byte, five NUL-terminated strings
                // (route name, start station, end station, start time, end time), 2-byte take-on
                // distance, take-on index byte and NUL-terminated name, take-off index byte and
                // NUL-terminated name, then a 2-byte distance to destination.
                for (int indexSoulation = 0; indexSoulation < result_index; indexSoulation++) {
                    Transfer transfer = new Transfer();
                    byte Rid_0[] = new byte[4];
                    System.arraycopy(temp, index, Rid_0, 0, Rid_0.length);
                    // This class's hBytesToInt decodes the id big-endian.
                    int rid = hBytesToInt(Rid_0);
                    transfer.setRouteId(String.valueOf(rid));
                    ByteBuffer temp_rid = ByteBuffer.allocate(5);
                    temp_rid.put(temp[index]);
                    temp_rid.put(temp[index + 1]);
                    temp_rid.put(temp[index + 2]);
                    temp_rid.put(temp[index + 3]);
                    index = index + 4;
                    temp_rid.put(temp[index]);

                    transfer.setUpAndDown(temp[index]);

                    index++;
                    int count = index;
                    boolean scheroute = true;
                    int route_index = 4;
                    // count scans for NULs while index marks each string's start. After the fifth
                    // string, index equals count, both one past its NUL.
                    while (scheroute) {
                        if (temp[count] == 0) {
                            switch (route_index) {
                                case 4:
                                    transfer.setRouteName(getStringByBytes(getBytes(temp, index, count - index)));
                                    break;
                                case 3:
                                    transfer.setStartStation(getStringByBytes(getBytes(temp, index, count - index)));
                                    break;
                                case 2:
                                    transfer.setEndStation(getStringByBytes(getBytes(temp, index, count - index)));
                                    break;
                                case 1:
                                    transfer.setStartTime(getStringByBytes(getBytes(temp, index, count - index)));
                                    break;
                                case 0:
                                    transfer.setEndTime(getStringByBytes(getBytes(temp, index, count - index)));
                                    scheroute = false;
                                    break;
                                default:
                                    break;
                            }
                            route_index--;
                            index = count + 1;

                        }
                        count++;
                    }
                    byte distanceToTakeOn_result[] = new byte[2];
                    System.arraycopy(temp, count, distanceToTakeOn_result, 0, distanceToTakeOn_result.length);
                    // hBytesToShort reads the two bytes big-endian, so 0x01 0x2C gives 300.
                    short distanceToTakeOn = hBytesToShort(distanceToTakeOn_result);
                    transfer.setDistanceToTakeOn(distanceToTakeOn);

                    // Brings index level with count past the two distance bytes, onto the take-on
                    // index byte.
                    index += 2;
                    byte upStaionIndex = temp[index];
                    transfer.setTakeOnStationIndex(upStaionIndex);
                    index++;
                    int upStationIndex = index;
                    boolean upStationName = true;
                    boolean downStationName = true;
                    while (upStationName) {
                        if (temp[index] == 0) {

                            transfer.setTakeOnStationName(getStringByBytes(
                                    getBytes(temp, upStationIndex, index - upStationIndex)));
                            upStationName = false;
                        }
                        index++;
                    }
                    // After the take-on name loop, index sits on the take-off index byte.
                    byte downStationIndex = temp[index];
                    transfer.setTakeOffStationIndex(downStationIndex);

                    // downIndex and index both start on the first byte of the take-off name.
                    int downIndex = index = index + 1;
                    while (downStationName) {
                        if (temp[index] == 0) {
                            transfer.setTakeOffStationName(getStringByBytes(getBytes(temp, downIndex, index - downIndex)));
                            downStationName = false;
                        }
                        index++;
                    }
                    byte distanceToDestination_result[] = new byte[2];
                    System.arraycopy(temp, index, distanceToDestination_result, 0,
                            distanceToDestination_result.length);
                    short distanceToDestination = hBytesToShort(distanceToDestination_result);
                    transfer.setDistanceToDestination(distanceToDestination);
                    // Moves on to the next segment's route id, or to the next solution's segment
                    // byte.
                    index += 2;
                    routes.add(transfer);
                }
                newTransfers.add(routes);
            }
        }

        AppBundle.setLstSolution(newTransfers);
        sendMsgToHandler(1, ACTION_RESPONSE_0X05);

        return 0;
    }


    public int processPlateNumberInfo() {
        List<Bus> BusList = new ArrayList<Bus>();
        if (currFrameBundle.getTotalFrameBundleBodyLen() <= 0) {
            return 0;
        }

        byte bodyBuf[] = currFrameBundle.getFrameBundleBody();
        if (bodyBuf == null) {
            return 0;
        }

        // Body: short serial and a flag byte. Bus data follows only when the flag is 0.
        ByteBuffer bin = ByteBuffer.wrap(bodyBuf);
        Bus bus = new Bus();
        short serial = bin.getShort();

        byte isFind = bin.get();
        if (isFind == 0) {
            // Fixed fields read big-endian from the ByteBuffer: 4-byte bus id, station index byte,
            // 2-byte distance, 4-byte longitude and latitude (scaled by 10^-6), 4-byte route id
            // and a direction byte.
            int busId_result = bin.getInt();
            byte stationIndex = bin.get();
            short nextStationDistance = bin.getShort();
            int longitude_result = bin.getInt();
            int latitude_result = bin.getInt();
            double longitude = longitude_result * (Math.pow(10, -6));
            double latitude = latitude_result * (Math.pow(10, -6));
            int RouteId = bin.getInt();

            byte UPDown = bin.get();
            // 赋值
            bus.setBusId(busId_result);
            bus.setRouteId(String.valueOf(RouteId));
            bus.setBusLongitude(longitude);
            bus.setBusLatitude(latitude);
            bus.setStationIndex(stationIndex);
            bus.setNextStationDistance(nextStationDistance);

            bus.setUpAndDown(UPDown);

            // The rest holds three NUL-terminated GBK strings: the next bus start time (stored
            // straight into AppBundle), then this bus's start and end time. Running out of bytes
            // before the third NUL throws into the dispatcher's catch.
            byte[] by = new byte[bin.remaining()];
            bin.get(by, 0, bin.remaining());
            boolean flag = true;
            int index = 0;
            int start = 0;
            int count = 3;
            while (flag) {
                if (by[index] == 0) {
                    switch (count) {
                        case 3:
                            AppBundle.setNextBusStartTime(getStringByBytes(getBytes(by, start, index - start)));
                            break;
                        case 2:
                            bus.setStartTime(getStringByBytes(getBytes(by, start, index - start)));
                            break;
                        case 1:
                            bus.setEndTime(getStringByBytes(getBytes(by, start, index - start)));

                            flag = false;
                            break;

                        default:
                            break;
                    }

                    start = index + 1;
                    count--;
                }
                index++;
            }

            BusList.add(bus);
            // The single bus replaces AppBundle's bus list and posts the same 0X04 that the
            // route-time decoder uses.
            AppBundle.setLstBus(BusList);
            sendMsgToHandler(1, ACTION_RESPONSE_0X04);

        } else {
            // A nonzero flag posts 0X08 and leaves AppBundle unchanged.
            sendMsgToHandler(1, ACTION_RESPONSE_0X08);

        }

        return 0;
    }

    /**
     * 车辆实时位置
     *
     * @return
     */
    public int processBusLocation() {
        if (currFrameBundle.getTotalFrameBundleBodyLen() <= 0) {
            return 0;
        }

        byte bodyBuf[] = currFrameBundle.getFrameBundleBody();
        if (bodyBuf == null) {
            return 0;
        }
        try {
            // The body is GBK JSON with serial, rid, ndTime and a carPoses array. It is logged
            // before parsing, and a missing key or parse error is caught below, leaving nothing
            // stored or posted.
            String s = new String(bodyBuf, "GBK");
            Logger.d("车辆位置:" + s);
            BusPosition busPosition = new BusPosition();
            JSONObject jsonObject = new JSONObject(s);
            short serial = (short) jsonObject.getInt("serial");
            busPosition.setSerial(serial);
            int rid = jsonObject.getInt("rid");
            busPosition.setRid(rid);
            String ndTime = jsonObject.getString("ndTime");
            busPosition.setNdTime(ndTime);
            JSONArray carPoses = jsonObject.getJSONArray("carPoses");
            // Positions are appended to the list getCarPoses returns. lat and lng are stored as
            // sent, without the 10^-6 scaling.
            List<Position> carPosList = busPosition.getCarPoses();
            for (int i = 0; i < carPoses.length(); i++) {
                Position position = new Position();
                int carId = carPoses.getJSONObject(i).getInt("carID");
                position.setCarID(carId);
                byte inOut = (byte) carPoses.getJSONObject(i).getInt("inOut");
                position.setInOut(inOut);
                byte staNO = (byte) carPoses.getJSONObject(i).getInt("staNO");
                position.setStaNO(staNO);
                int distance = carPoses.getJSONObject(i).getInt("distance");
                position.setDistance(distance);
                double lat = carPoses.getJSONObject(i).getDouble("lat");
                position.setLat(lat);
                double lng = carPoses.getJSONObject(i).getDouble("lng");
                position.setLng(lng);
                carPosList.add(position);
            }
            AppBundle.setBusPosition(busPosition);
            sendMsgToHandler(1, ACTION_RESPONSE_0X54);

        } catch (Exception e) {
            e.printStackTrace();
        }


        return 0;
    }

    /**
     * 运营线路状态
     *
     * @return
     */
    public int processOperatingLines() {
        if (currFrameBundle.getTotalFrameBundleBodyLen() <= 0) {
            return 0;
        }

        byte bodyBuf[] = currFrameBundle.getFrameBundleBody();
        if (bodyBuf == null) {
            return 0;
        }
        try {
            // GBK JSON with serial and a Routes array of rid, CarNum and upDown. Key names are
            // case-sensitive, and any failure drops the frame without storing or posting.
            String s = new String(bodyBuf, "GBK");
            Logger.d("运营线路状态:" + s);
            OperatingLineResult operatingLineResult = new OperatingLineResult();
            JSONObject jsonObject = new JSONObject(s);
            short serial = (short) jsonObject.getInt("serial");
            operatingLineResult.setSerial(serial);
            JSONArray Routes = jsonObject.getJSONArray("Routes");
            List<OperatingLineResult.RoutesBean> list = new ArrayList();
            for (int i = 0; i < Routes.length(); i++) {
                OperatingLineResult.RoutesBean routesBean = new OperatingLineResult.RoutesBean();
                int rid = Routes.getJSONObject(i).getInt("rid");
                routesBean.setRid(rid);
                int carnum = Routes.getJSONObject(i).getInt("CarNum");
                routesBean.setCarnum(carnum);
                int upDown = Routes.getJSONObject(i).getInt("upDown");
                routesBean.setUpDown(upDown);
                list.add(routesBean);
            }
            AppBundle.setmRouteList(list);
            sendMsgToHandler(1, ACTION_RESPONSE_0X59);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * 线路班次信息
     *
     * @return
     */
    public int processClassInfo() {
        if (currFrameBundle.getTotalFrameBundleBodyLen() <= 0) {
            return 0;
        }

        byte bodyBuf[] = currFrameBundle.getFrameBundleBody();
        if (bodyBuf == null) {
            return 0;
        }
        try {
            // GBK JSON with a Routes array. Each entry needs rid, upDown, rname, fstname, lstname,
            // fdtime, ldtime, curStaNo and carnum; it may carry minticketprice, in which case
            // maxticketprice is required too.
            String s = new String(bodyBuf, "GBK");
            Logger.d("线路班次信息:" + s);
            JSONObject jsonObject = new JSONObject(s);
            JSONArray jsonArray = jsonObject.getJSONArray("Routes");
            List<Route> list = new ArrayList<Route>();
            for (int i = 0; i < jsonArray.length(); i++) {
                Route route = new Route();
                int rid = jsonArray.getJSONObject(i).getInt("rid");
                route.setRouteId(rid + "");
                int upDown = jsonArray.getJSONObject(i).getInt("upDown");
                route.setUpAndDown(upDown);
                String rname = jsonArray.getJSONObject(i).getString("rname");
                route.setLineName(rname);
                String fstname = jsonArray.getJSONObject(i).getString("fstname");
                route.setStartStation(fstname);
                String lstname = jsonArray.getJSONObject(i).getString("lstname");

                route.setEndStation(lstname);
                String fdtime = jsonArray.getJSONObject(i).getString("fdtime");
                route.setStartTime(fdtime);
                String ldtime = jsonArray.getJSONObject(i).getString("ldtime");
                route.setEndTime(ldtime);
                int curstano = jsonArray.getJSONObject(i).getInt("curStaNo");
                route.setCurStaNo(curstano);
                int carnum = jsonArray.getJSONObject(i).getInt("carnum");
                route.setCarNum(carnum);
                if (jsonArray.getJSONObject(i).has("minticketprice")) {

                    int minticketprice = jsonArray.getJSONObject(i).getInt("minticketprice");
                    route.setMinticketprice(minticketprice);
                    int maxticketprice = jsonArray.getJSONObject(i).getInt("maxticketprice");
                    route.setMaxticketprice(maxticketprice);
                }
                list.add(route);

            }
            // Uses the same AppBundle route-list slot as processFrameBusLineOrderNew but posts
            // 0X53 instead of 0XA3, so the receiver can tell the two apart.
            AppBundle.setLstLine(list);
            sendMsgToHandler(1, ACTION_RESPONSE_0X53);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * 公告内容
     *
     * @return
     */
    public int processAdContent() {
        if (currFrameBundle.getTotalFrameBundleBodyLen() <= 0) {
            return 0;
        }

        byte bodyBuf[] = currFrameBundle.getFrameBundleBody();
        if (bodyBuf == null) {
            return 0;
        }
        try {
            // GBK JSON with a notices array of title, text and txturl strings. Every key is
            // required in every entry, or the frame is dropped.
            String s = new String(bodyBuf, "GBK");
            Logger.d("公告内容:" + s);
            JSONObject jsonObject = new JSONObject(s);
            JSONArray notices = jsonObject.getJSONArray("notices");
            List<NoticeResult.NoticesBean> noticeBeanList = new ArrayList();
            for (int i = 0; i < notices.length(); i++) {
                NoticeResult.NoticesBean noticesBean = new NoticeResult.NoticesBean();
                String title = notices.getJSONObject(i).getString("title");
                noticesBean.setTitle(title);
                String text = notices.getJSONObject(i).getString("text");
                noticesBean.setText(text);
                String txturl = notices.getJSONObject(i).getString("txturl");
                noticesBean.setTxturl(txturl);
                noticeBeanList.add(noticesBean);
            }
            AppBundle.setNoticeList(noticeBeanList);
            sendMsgToHandler(1, ACTION_RESPONSE_0X5A);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * 附近站点
     *
     * @return
     */
    public int processNearbyStation() {
        if (currFrameBundle.getTotalFrameBundleBodyLen() <= 0) {
            return 0;
        }

        byte bodyBuf[] = currFrameBundle.getFrameBundleBody();
        if (bodyBuf == null) {
            return 0;
        }
        try {
            // GBK JSON with a stations array of distance, staLat, staLng and staName. Coordinates
            // are stored as sent, without scaling.
            String s = new String(bodyBuf, "GBK");
            Logger.d("周边站点" + s);
            JSONObject jsonObject = new JSONObject(s);
            JSONArray stations = jsonObject.getJSONArray("stations");

            List<NearbyStation.StationsBean> list = new ArrayList();
            list.clear();
            for (int i = 0; i < stations.length(); i++) {
                NearbyStation.StationsBean stationsBean = new NearbyStation.StationsBean();
                int distance = stations.getJSONObject(i).getInt("distance");
                stationsBean.setDistance(distance);
                double staLat = stations.getJSONObject(i).getDouble("staLat");
                stationsBean.setStaLat(staLat);
                double staLng = stations.getJSONObject(i).getDouble("staLng");
                stationsBean.setStaLng(staLng);
                String staName = stations.getJSONObject(i).getString("staName");
                stationsBean.setStaName(staName);
                list.add(stationsBean);
            }
            AppBundle.setLstNearbyStation(list);
            sendMsgToHandler(1, ACTION_RESPONSE_0X5B);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * 换乘方案
     *
     * @return
     */
    public int processTransferSolution() {
        if (currFrameBundle.getTotalFrameBundleBodyLen() <= 0) {
            return 0;
        }

        byte bodyBuf[] = currFrameBundle.getFrameBundleBody();
        if (bodyBuf == null) {
            return 0;
        }
        try {
            // GBK JSON whose solutions array holds objects that each contain a transfers array.
            // Each transfer's fields fill the same Transfer setters as the binary route-station
            // decoder, plus carnum.
            String s = new String(bodyBuf, "GBK");
            Logger.d("换乘方案:" + s);
            JSONObject jsonObject = new JSONObject(s);
            JSONArray solutions = jsonObject.getJSONArray("solutions");

            List<List<Transfer>> resultList = new ArrayList();
            for (int solutionIndex = 0; solutionIndex < solutions.length(); solutionIndex++) {
                JSONArray transfers = solutions.getJSONObject(solutionIndex).getJSONArray("transfers");

                List<Transfer> list = new ArrayList<Transfer>();
                for (int i = 0; i < transfers.length(); i++) {
                    Transfer transfer = new Transfer();
                    int rid = transfers.getJSONObject(i).getInt("rid");
                    transfer.setRouteId(rid + "");
                    int upDown = transfers.getJSONObject(i).getInt("upDown");
                    transfer.setUpAndDown(upDown);
                    String rname = transfers.getJSONObject(i).getString("rname");
                    transfer.setRouteName(rname);
                    String fstaName = transfers.getJSONObject(i).getString("fstaName");
                    transfer.setStartStation(fstaName);
                    String lstaName = transfers.getJSONObject(i).getString("lstaName");
                    transfer.setEndStation(lstaName);
                    String fdTime = transfers.getJSONObject(i).getString("fdTime");
                    transfer.setStartTime(fdTime);
                    String ldTime = transfers.getJSONObject(i).getString("ldTime");
                    transfer.setEndTime(ldTime);
                    int carnum = transfers.getJSONObject(i).getInt("carnum");
                    transfer.setCarNum(carnum);
                    int dstaNO = transfers.getJSONObject(i).getInt("dstaNO");
                    transfer.setTakeOffStationIndex(dstaNO);
                    String dstaName = transfers.getJSONObject(i).getString("dstaName");
                    transfer.setTakeOffStationName(dstaName);
                    int uStaNO = transfers.getJSONObject(i).getInt("uStaNO");
                    transfer.setTakeOnStationIndex(uStaNO);
                    String uStaName = transfers.getJSONObject(i).getString("uStaName");
                    transfer.setTakeOnStationName(uStaName);
                    int sstaDist = transfers.getJSONObject(i).getInt("sstaDist");
                    transfer.setDistanceToTakeOn(sstaDist);
                    int dstaDist = transfers.getJSONObject(i).getInt("dstaDist");
                    transfer.setDistanceToDestination(dstaDist);
                    list.add(transfer);
                }
                resultList.add(list);
            }
            // Uses the same AppBundle slot as processFrameBusRouteStationNew, posting 0X55 instead
            // of 0X05.
            AppBundle.setLstSolution(resultList);
            sendMsgToHandler(1, ACTION_RESPONSE_0X55);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }


    /**
     * Every binary string in the decoders goes through this GBK decode. If the runtime lacked GBK,
     * the exception would be printed and the initial value of s returned.
     */
    private String getStringByBytes(byte b[]) {
        String s = "";
        try {
            s = new String(b, "GBK");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return s;
    }

    /**
     * Copies len bytes starting at start. len 0 yields an empty array. A negative len throws
     * NegativeArraySizeException and a range past the end throws ArrayIndexOutOfBoundsException;
     * processShdFrameBundle catches both.
     */
    public byte[] getBytes(byte data[], int start, int len) {
        byte result[] = new byte[len];
        for (int i = start; i < start + len; i++) {
            result[i - start] = data[i];
        }
        return result;
    }

    /**
     * byte 数组转 int（高位在前）
     *
     * @param res
     * @return
     */
    public static int byteToInt(byte[] res) {
        int targets = 0;
        for (int i = 0; i < 4; i++) {
            // & binds tighter than | and << tighter than both, so each byte is masked to 0..255
            // and shifted in below the earlier ones. {0x00,0x00,0x01,0x2C} gives 300, and a first
            // byte of 0x80 or more gives a negative int.
            targets = targets << 8 | res[i] & 0xff;
        }
        return targets;
    }

    /**
     * 两字节（低位在前）转无符号 int
     *
     * @param res
     * @return
     */
    public static int byte2int(byte res[]) {
        // Parses as (res[0] & 0xff) | ((res[1] << 8) & 0xff00), where the mask strips the high
        // byte's sign extension. {0x2C,0x01} gives 300 and {0xFF,0xFF} gives 65535.
        return res[0] & 0xff | res[1] << 8 & 0xff00;
    }

    /**
     * Little_Endian
     *
     * @param res
     * @return
     */
    public static short lBytesToShort(byte[] res) {
        // Adding 256 to a negative byte gives its unsigned value. res[1] is the high byte, so
        // {0x2C,0x01} gives 300, and the cast turns {0xFF,0xFF}, which is 65535, into -1.
        int line = 0;
        if (res[1] >= 0) {
            line = line + res[1];
        } else {
            line = line + 256 + res[1];
        }
        line = line * 256;
        if (res[0] >= 0) {
            line = line + res[0];
        } else {
            line = line + 256 + res[0];
        }
        return (short) line;
    }

    /**
     * Little_Endian
     *
     * @param res
     * @return
     */
    public static int lBytesToInt(byte[] res) {
        int line = 0;
        // Adds res[3] down to res[1], multiplying by 256 after each, then adds res[0]:
        // {0x01,0x00,0x00,0x00} gives 1. A res[3] of 0x80 or more overflows int arithmetic, which
        // wraps to the same negative value a two's-complement read would give.
        for (int i = 0; i < 3; i++) {
            if (res[3 - i] >= 0) {
                line = line + res[3 - i];
            } else {
                line = line + 256 + res[3 - i];
            }
            line = line * 256;
        }
        if (res[0] >= 0) {
            line = line + res[0];
        } else {
            line = line + 256 + res[0];
        }
        return line;
    }

    /**
     * Huge_Endian
     *
     * @param res
     * @return
     */
    public static int hBytesToInt(byte[] res) {
        int line = 0;
        // Same accumulation as lBytesToInt but with res[0] as the most significant byte:
        // {0x00,0x00,0x01,0x2C} gives 300.
        for (int i = 0; i < 3; i++) {
            if (res[i] >= 0) {
                line = line + res[i];
            } else {
                line = line + 256 + res[i];
            }
            line = line * 256;
        }
        if (res[3] >= 0) {
            line = line + res[3];
        } else {
            line = line + 256 + res[3];
        }
        return line;
    }

    /**
     * Huge_Endian
     *
     * @param res
     * @return
     */
    public static short hBytesToShort(byte[] res) {
        int line = 0;
        // Big-endian counterpart of lBytesToShort, with res[0] as the high byte before the cast to
        // short.
        if (res[0] >= 0) {
            line = line + res[0];
        } else {
            line = line + 256 + res[0];
        }
        line = line * 256;
        if (res[1] >= 0) {
            line = line + res[1];
        } else {
            line = line + 256 + res[1];
        }
        return (short) line;
    }
}
