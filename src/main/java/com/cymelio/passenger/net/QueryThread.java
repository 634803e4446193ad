/*
 * Runs one request/response exchange over a fresh TCP socket on its own thread. run connects to
 * the server address of the current city and sends the command and payload packed into a frame. It
 * then reads frames until one completes or fails, using parsing and processing methods inherited
 * from ServiceThread. Outcomes are reported through the inherited handler and vcaLastError, and
 * the finally block closes and nulls the shared socket and streams on every exit path.
 */
package com.cymelio.passenger.net;

import android.os.Handler;

import com.cymelio.passenger.busbean.AppBundle;
import com.cymelio.passenger.busbean.City;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;

public class QueryThread extends ServiceThread {
	private static final String THIS_FILE = "QueryThread";

	private ByteBuffer mReq;
	private int mCmd;

	private Socket vcaSocket;
	private DataInputStream vcaIS;
	private DataOutputStream vcaOS;

	public QueryThread(Handler h, int cmd, ByteBuffer req) {
		super(THIS_FILE);
		mCmd = cmd;
		mReq = req;
		mHandler = h;
	}

	/**
	 * Returns 0 on success, -6 when there is no current city or the host cannot be resolved, and
	 * -4 for any other I/O error. A non-numeric port string throws NumberFormatException, which is
	 * not caught here but is absorbed by run's outer catch.
	 */
	public int initSockAndStream() {
		try {
			vcaSocket = new Socket();
			City info = AppBundle.getCurrentCityInfo();
			if (info == null)
				return -6;
			String mServerIp = info.getServerIP();
			String strPort = info.getServerPort();
			int mServerPort = Integer.parseInt(strPort);
			InetSocketAddress serveraddr = new InetSocketAddress(mServerIp,
					mServerPort);
			vcaSocket.connect(serveraddr, 10000);
			if (vcaIS == null)
				vcaIS = new DataInputStream(vcaSocket.getInputStream());
			if (vcaOS == null)
				vcaOS = new DataOutputStream(vcaSocket.getOutputStream());
			// Set after connecting: the 10-second limit above covers only the connect, while this
			// 30-second read timeout makes a silent server throw out of run's read loop. Linger of
			// zero makes close reset the connection rather than wait for unsent data.
			vcaSocket.setSoTimeout(30000);
			vcaSocket.setSoLinger(true, 0);
			vcaSocket.setKeepAlive(true);

		} catch (UnknownHostException e) {
			e.printStackTrace();
			return -6;
		} catch (IOException e) {
			e.printStackTrace();
			return -4;
		}

		return 0;
	}

	public synchronized void closeSockAndStream() {
		if (vcaIS != null) {
			try {
				vcaIS.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			vcaIS = null;
		}
		if (vcaOS != null) {
			try {
				vcaOS.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			vcaOS = null;
		}
		if (vcaSocket != null) {
			try {
				vcaSocket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			vcaSocket = null;
		}

	}

	public void run() {
		try {
			int err = initSockAndStream();
			if (err == 0) {
				sendRequest(mCmd, mReq);
				while (!this.isInterrupted()) {
					try {
						err = readAndParseShdFrame(vcaIS);
						// Status 2 means a complete frame, and the loop always ends after
						// processing it. Status 3 sends the handler a message and ends the loop.
						// Any other positive status, or -5, keeps reading, while other values of 0
						// or below are stored and end the loop.
						if (err == 2) {
							err = processShdFrameBundle();
							if ((err < 0) && (err != -5)) {
								vcaLastError = err;
							}
							break;
						} else if (err <= 0
								&& err != -5) {
							vcaLastError = err;
							break;
						} else {
							// frame arrived incomplete
							if (err == 3) {
								sendMsgToHandler(1,
										"com.telnetro.app.tcp0x102");
								break;
							}
						}

					} catch (Exception e) {
						e.printStackTrace();
						vcaLastError = -4;
						sendMsgToHandler(1,
								"com.telnetro.app.tcp0x102");
						break;
					}
				}
			} else {
				sendMsgToHandler(1,
						"com.telnetro.app.tcp0x101");
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeSockAndStream();
		}
	}

	public int sendRequest(int cmdtype, ByteBuffer bb) {
		ByteBuffer bb1 = ByteBuffer.allocate(256);
		// bb.position() is taken as the payload length, so the caller must leave the request
		// buffer positioned just past its last written byte.
		packMainBoardNormal(cmdtype, bb.array(), bb.position(), bb1);
		return sendData(bb1.array(), bb1.position());
	}

	public synchronized int sendData(byte[] data, int len) {
		try {
			vcaOS.write(data, 0, len);
			new String(data, "GBK");
		} catch (IOException e) {
			e.printStackTrace();
			return -7;
		}
		return 0;
	}
}
