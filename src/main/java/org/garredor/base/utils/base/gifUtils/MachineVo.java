package org.garredor.base.utils.base.gifUtils;

import java.io.Serializable;

/**
 * 基础机器配置
 */
public class MachineVo implements Serializable{

	private static final long serialVersionUID = 8608091777567070511L;

/**
 * Type codes compared with type; they are public and not final, so any code can reassign them.
 */
public static String TYPE_WEBSERVER="1";
  public static String TYPE_QUEUE="2";

  public static String TYPE_REALFACE="3";
  public static String TYPE_CARTOOBFACE="4";
  public static String TYPE_BLEND="5";

  /**
   * Both flags start true, so a new machine counts as usable and idle until it is changed.
   */
  protected boolean useable=true;
  protected boolean isIdle=true;
  protected String ip;
  protected String port;
  protected String type;
  protected String path;
  /**
   * Plain int; it defaults to 0 until it is set.
   */
  protected int capacity;





  public boolean isIdle() {
	return isIdle;
}

public void setIdle(boolean isIdle) {
	this.isIdle = isIdle;
}

public boolean isUseable() {
	return useable;
}

public void setUseable(boolean useable) {
	this.useable = useable;
}

  /**
   * 获得机器IP
   * @return String
   */
  public String getIP() {
	return ip;
  }
  /**
   * 设置机器IP
   * @param strIP String
   */
  public void setIP(String strIP) {
	ip = strIP;
  }

  /**
   * 获得服务端口
   * @return String
   */
  public String getPort() {
	return port;
  }

  /**
   * 设置服务端口
   * @param strPort String
   */
  public void setPort(String strPort) {
	port = strPort;
  }

  /**
   * 服务类型
   * @return String
   */
public String getType() {
	return type;
}
/**
 * 设置类型
 * @param type String
 */
public void setType(String type) {
	this.type = type;
}
/**
 * 获取文件存储路径
 * @return String
 */
public String getPath() {
	return path;
}
/**
 * 设置文件存储路径
 * @param path String
 */
public void setPath(String path) {
	this.path = path;
}
/**
 * 获取可用容量
 * @return int
 */
public int getCapacity() {
	return capacity;
}
/**
 * 设置可用容量
 * @param nValue int
 */
public void setCapacity(int nValue) {
	this.capacity = nValue;
}


}
