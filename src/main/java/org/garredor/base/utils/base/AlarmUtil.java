/*
 * Sends rate-limited alarms by SMS and mail for an error code raised against a host and port. Each
 * code/ip/port triple forms a key, and a static map remembers when that key last alerted. Repeats
 * within the interval are dropped; the interval is 30 minutes unless a number of minutes is
 * passed. When the "alarm.switch" resource is "0", the message is only logged and no send time is
 * recorded.
 */
package org.garredor.base.utils.base;

import java.util.Date;
import java.util.HashMap;

import org.garredor.base.utils.mail.SendMail;
import org.garredor.base.utils.mobile.SendMobile;

public class AlarmUtil {

	private static final String ALARM_OFF = "0";

	public final static String ERRCODE_NO_SEGMENT = "1";

	public final static String ERRCODE_NO_BLENDER = "2";

	public final static String ERRCODE_NO_TEXTER = "3";

	public final static String ERRCODE_BLEND_WAITCOUNT_OVER = "4";

	public final static String ERRCODE_SEGMENT_WAITCOUNT_OVER = "5";

	public final static String ERRCODE_SERVICE_DOWN = "6";

	public final static String ERRCODE_DB_DOWN = "7";

	/**
	 * Last send time per key; it is written only after both the SMS and the mail calls return.
	 */
	private static HashMap<String, Date> record = new HashMap<String, Date>();

	/**
	 * 30 minutes in milliseconds: 30 * 60 * 1000 = 1,800,000.
	 */
	private static final int defaultInterval = 30 * 60 * 1000;

	public static void alarm(String errorCode, String ip, String port) {
		alarm(errorCode, ip, port, null);
	}

	public static void alarm(String errorCode, String ip, String port,
			Integer interval) {

		// Any empty argument drops the alarm with no log line.
		if (StringUtils.isEmpty(errorCode) || StringUtils.isEmpty(ip)
				|| StringUtils.isEmpty(port))
			return;
		int alarmInterval = defaultInterval;
		if (interval != null) {
			// Minutes to milliseconds, e.g. 5 gives 300,000.
			alarmInterval = interval * 60 * 1000;
		}
		String key = composeKey(errorCode, ip, port);

		if (record.containsKey(key)) {
			Date last = record.get(key);
			Date now = new Date();
			// A gap exactly equal to the interval is still suppressed, e.g. with the default, a
			// call 1,800,000 ms after the last send returns here.
			if (now.getTime() - last.getTime() <= alarmInterval) {
				return;
			}
		}
		String errorMsg = getErrorMsg(errorCode, ip, port);
		String alarmSwitch = UtilResource.getString("alarm.switch");
		// The switch-off path records nothing, so every call in this mode logs again.
		if (alarmSwitch.equals(ALARM_OFF)) {
			TTcLogUtils.error(AlarmUtil.class, errorMsg);
			return;
		}
		SendMobile.send(errorMsg);
		SendMail.send("ALARM!", errorMsg);
		record.put(key, new Date());

	}

	/**
	 * An unmatched code yields "unknow error!". The ip and port are appended with no space before
	 * them, e.g. code "7", ip "h", port "80" give "DB is down!ip is : h.port is : 80.".
	 */
	private static String getErrorMsg(String errorCode, String ip, String port) {

		String errorMsg = "";
		if (errorCode.equals(ERRCODE_NO_BLENDER)) {
			errorMsg = "Blend queue waiting timeout!";
		} else if (errorCode.equals(ERRCODE_NO_SEGMENT)) {
			errorMsg = "Segment queue waiting timeout!";
		} else if (errorCode.equals(ERRCODE_NO_TEXTER)) {
			errorMsg = "There is not text processor!";
		} else if (errorCode.equals(ERRCODE_BLEND_WAITCOUNT_OVER)) {
			errorMsg = "The blend wait task is over 500!";
		} else if (errorCode.equals(ERRCODE_SEGMENT_WAITCOUNT_OVER)) {
			errorMsg = "The segment wait task is over 500!";
		} else if (errorCode.equals(ERRCODE_SERVICE_DOWN)) {
			errorMsg = "Service is down!";
		} else if (errorCode.equals(ERRCODE_DB_DOWN)) {
			errorMsg = "DB is down!";
		}
		else {
			errorMsg = "unknow error!";
		}
		errorMsg += "ip is : " + ip + ".";
		errorMsg += "port is : " + port + ".";
		return errorMsg;
	}

	/**
	 * Key format is code:ip:port, e.g. "6:h:8080".
	 */
	private static String composeKey(String errorCode, String ip, String port) {
		StringBuilder sb = new StringBuilder();
		sb.append(errorCode);
		sb.append(":");
		sb.append(ip);
		sb.append(":");
		sb.append(port);
		return sb.toString();
	}

}
