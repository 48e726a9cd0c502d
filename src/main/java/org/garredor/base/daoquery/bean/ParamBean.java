/*
 * Holds four string properties (fspname, sqlname, op and totype) with getters and setters and no
 * other logic. Each is null until it is set.
 */
package org.garredor.base.daoquery.bean;

public class ParamBean {
	private String fspname;
	
	private String sqlname;
	
	private String op;
	
	private String totype;

	public String getFspname() {
		return fspname;
	}

	public void setFspname(String fspname) {
		this.fspname = fspname;
	}

	public String getOp() {
		return op;
	}

	public void setOp(String op) {
		this.op = op;
	}

	public String getSqlname() {
		return sqlname;
	}

	public void setSqlname(String sqlname) {
		this.sqlname = sqlname;
	}

	public String getTotype() {
		return totype;
	}

	public void setTotype(String totype) {
		this.totype = totype;
	}
	
	
}
