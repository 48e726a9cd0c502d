/*
 * Unchecked exception that carries an arbitrary target object and a result path besides its
 * message and cause. Every constructor funnels into the four-argument one, which also copies those
 * two values from a wrapped TtcException when they are not given.
 */
package org.garredor.base.utils.exception;

public class TtcException extends RuntimeException {
    private static final long serialVersionUID = -7091561608905967410L;
    public static final String WEB_ERROR_RESULT = "errorpage";
    
	private Object target;
	private String resultPath;
	 
	public String getResultPath() {
		return resultPath;
	}
	
	public Object getTarget() {
		return target;
	}

	/** 
     * @param msg
     */
    public TtcException(String msg) {
		 this(msg, null, null, null);
	}
    /** 
     * @param msg
     * @param target
     */
    public TtcException(String msg, Object target) {
		 // With null as the cause, this call resolves to the (String, Throwable, Object)
		 // constructor, because target is an Object and not a String.
		 this(msg, null, target);
	}
    /** 
     * @param cause
     */
    public TtcException(Throwable cause) {
		 this(null, cause, null, null);
	}
    /** 
     * @param cause
     * @param target
     */
    public TtcException(Throwable cause, Object target) {
		 this(null, cause, target);
	}
    /** 
     * @param msg
     * @param cause
     */
    public TtcException(String msg, Throwable cause) {
		 this(msg, cause, null, null);
	}
    /** 
     * @param msg
     * @param cause
     * @param target
     */
    public TtcException(String msg, Throwable cause, Object target) {
		 this(msg, cause, target, null);
	}
	/** 
     * @param msg
     * @param target
     * @param resultPath
     */
    public TtcException(String msg, Object target, String resultPath) {
		 this(msg, null, target, resultPath);
	}
	/** 
     * @param cause
     * @param target
     * @param resultPath
     */
    public TtcException(Throwable cause, Object target, String resultPath) {
		 this(null, cause, target, resultPath);
	}
 
	public TtcException(String msg, Throwable cause, Object target, String resultPath) {
		 // A null message falls back to the cause's message, so the cause must then be non-null.
		 super(msg == null ? cause.getMessage() : msg, cause);
		 
		 this.target = target;
		 this.resultPath = resultPath;
		 
		 // 如果catch的异常子类中的Target信息不是null则继承下来
		 if (cause instanceof TtcException) {
			 // Explicitly passed values win. For example, wrapping an exception whose resultPath
			 // is set while passing a null resultPath reuses the wrapped one.
			 if (this.target == null) 
				 this.target = ((TtcException)cause).getTarget();
			 
			 if (this.resultPath == null) 
				 this.resultPath = ((TtcException)cause).getResultPath();
		 }
	}
}
