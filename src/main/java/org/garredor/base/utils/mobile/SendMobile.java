/*
 * Sends SMS through two gateways: an Emay SDK client held by a lazily created singleton, and an
 * HTTP GET to a Beiwei URL read from resources. The constructor builds the client from the
 * credential fields and a listener that logs each response, then logs out before registering. The
 * instance methods for sending, balance and session control share that client and log failures
 * instead of throwing. The Beiwei path is static: it checks the length, builds a query string,
 * sends the request and returns the reply text.
 */
package org.garredor.base.utils.mobile;

import cn.emay.sdk.client.api.Client;
import cn.emay.sdk.client.listener.ReceiveMessageListener;
import cn.emay.sdk.communication.socket.ResponseMsg;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.garredor.base.utils.base.StringUtils;
import org.garredor.base.utils.base.TTcLogUtils;
import org.garredor.base.utils.base.UtilResource;
import org.garredor.base.utils.exception.TtcException;

public class SendMobile {
	private static SendMobile sendMobile;
	private String CDKey = "YOUR_EMAY_CDKEY";
	private String Password = "YOUR_EMAY_PASSWORD";
	private Client cl;

    /**
     * Recipient list for the static send(String) overload; the no-argument send and the test
     * methods use their own local arrays.
     */
    private  static final String[] mobiles = new String[]{ "13800000001", "13800000002","13800000003","13800000004","13800000005","13800000006","13800000007"};

	// 北纬短信接口相关参数
	public static final String BeiWei_Down_SMS_Userid = "YOUR_USER_ID";
	public static final String BeiWei_Down_SMS_Fromuser = "10660000";
	public static final String BeiWei_Down_SMS_Servicecode = "7777";
	public static final String BeiWei_Down_SMS_Operatorid = "third";
	public static final String BeiWeiUrl = UtilResource.getString("beiwei.url");

	@SuppressWarnings("deprecation")
	private SendMobile(){
		try{
			// If the Client constructor throws, cl stays null, and getInstance builds a new
			// instance on its next call.
			cl = new Client(CDKey, Password,listener);
			logout();
			regist();
		}catch (Exception e) {
			TTcLogUtils.error("init emay error.");
		}
	}

	////注册
	public void regist() {
		try {
			int result = cl.registEx(Password);
			TTcLogUtils.info("regist result is : "+result);
		} catch (Exception e) {
			TTcLogUtils.error("regist emay error.");
		}
	}

	////注销
	public void logout() {
		try {
			int result = cl.logout();
			TTcLogUtils.info("logout result is : "+result);
		} catch (Exception e) {
			TTcLogUtils.error("logout emay error.");
		}
	}

	/**
	 * Field initializers run before the constructor body, so listener is already set when it is
	 * passed to the Client.
	 */
	private ReceiveMessageListener listener =new ReceiveMessageListener() {
		@Override
		public void onReceive(ResponseMsg response) {
			TTcLogUtils.info("消息ID"+response.getSmsId()+",通讯返回值："+response.getResult());
		}
	};

	///////////获取余额
	public double getBalance() {
		try {
			double bal = cl.getBalance();
			TTcLogUtils.info("Balance is : "+bal);
			return bal;
		} catch (Exception e) {
			TTcLogUtils.error("get emay Balance error.");
		}
		// A balance of -1 is returned only when the call threw, so callers can tell a failure
		// apart from a real balance.
		return -1 ;
	}

	////////////发送短信
	public void send(String[] mobiles, String content) {
		Integer stat = null;
		try {
			// Any exception is logged and swallowed, so the caller cannot tell whether the send
			// succeeded.
			stat = cl.sendSMS(mobiles, content, 3);
			TTcLogUtils.info("send resault is:"+stat);
		} catch (Exception e) {
			TTcLogUtils.error("send emay msg error.");
		}
		
	}
	
	////////////发送短信
	public static void send(String msg) {
		try{
	        SendMobile demo = getInstance();
			demo.send(mobiles, msg);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	////////////发送短信
	public static void send() {
		try{
	        SendMobile demo = getInstance();
	        // This local array hides the static mobiles field, so only these four numbers receive
	        // the warning.
	        String[] mobiles = new String[] { "13800000001", "13800000002","13800000003","13800000004" } ;
	        String content =   "Server Queue Monitor Warning.";
	        demo.send(mobiles, content);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	// 北纬短信接口
	public static String sendBeiWeiSMS(String mobile, String content, String code) {
		// The limit counts UTF-16 chars before any conversion: 54 characters pass and 55 throw.
		// This exception is not caught here, so it reaches the caller.
		if (content.length() > 54) {
			throw new RuntimeException("发送内容不能超过54个汉字");
		}
		String str = assembleMsg(mobile, content, code);
		String result = "";
		try {
			// An empty reply from downMT becomes a TtcException, which is caught below and
			// returned as error text instead of being thrown.
			result = downMT(str, BeiWeiUrl);
		} catch (Exception e) {
			e.printStackTrace();
			result = "错误信息：" + e.getMessage();
		}
		return result;
	}

	private static String downMT(String strMT, String urlStr) throws Exception {
		// The parameters go in the URL query, so the request carries no body even though output is
		// enabled.
		URL url = new URL(urlStr + "?" + strMT);
		URLConnection connection = url.openConnection();
		connection.setDoOutput(true);
		connection.setDoInput(true);
		// 设置Content-type 为text/html
		connection.setRequestProperty("Content-type", "text/html");
		InputStream is = connection.getInputStream();
		String result = StringUtils.inputStream2String(is);
		if(StringUtils.isEmpty(result)){
			throw new TtcException("对方没有返回接受信息");
		}
		TTcLogUtils.info("*********resultTxt***********:" + result);
		return result;
	}

	/**
	 * Builds the key=value pairs in a fixed order joined by "&". For example, code "GBK" makes the
	 * string end with "&characterEncoding=GBK". Only the message text is converted, through
	 * UTF2GBK.
	 */
	private static String assembleMsg(String mobile, String content, String code) {
		StringBuffer strbuffer = new StringBuffer();
		strbuffer.append("UserID=").append(BeiWei_Down_SMS_Userid);
		strbuffer.append("&");
		strbuffer.append("MessageType=").append("1");
		strbuffer.append("&");
		strbuffer.append("ToUser=").append(mobile);
		strbuffer.append("&");
		strbuffer.append("FromUser=").append(BeiWei_Down_SMS_Fromuser);
		strbuffer.append("&");
		strbuffer.append("ServiceCode=").append(BeiWei_Down_SMS_Servicecode);
		strbuffer.append("&");
		strbuffer.append("OperatorID=").append(BeiWei_Down_SMS_Operatorid);
		strbuffer.append("&");

		strbuffer.append("LinkID=").append("13213700402344929862@0");
		strbuffer.append("&");
		strbuffer.append("Message=").append(StringUtils.UTF2GBK(content));
		strbuffer.append("&");
		strbuffer.append("characterEncoding=").append(code);

		return strbuffer.toString();

	}

	public static void main(String[] args) {
		testSend();
	}

	public static void testSend(){
		try{
	        SendMobile demo = getInstance();
	        String[] mobiles = new String[] { "13800000001", "13800000002","13800000003"};
	        String content =   "王小明-易美群发短信测试:图形机异常，队列不工作。";
	        demo.send(mobiles, content);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	// 测试发送北纬短信
	public static void testSendBeiWei() {
		String[] mobiles = new String[] { "13800000001", "13800000002","13800000003"};
		String content = "Beiwei 群发短信测试";
		for (String mob: mobiles	) {
			try {
				// Waits one second before each send, so three numbers take at least three seconds;
				// an interrupt is printed and the loop goes on.
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			sendBeiWeiSMS(mob, content, "GBK");
		}

	}
	
	public static void testGetBalance(){
		SendMobile demo = getInstance();
        // The result is logged inside getBalance and discarded here.
        demo.getBalance();
	}
	
	public static synchronized SendMobile getInstance(){
		// Creates the instance on the first call, and again while its client could not be made;
		// every later call returns that same object and its session.
		sendMobile = sendMobile == null || sendMobile.cl == null ? new SendMobile() : sendMobile;
	    return sendMobile;
    }

}
