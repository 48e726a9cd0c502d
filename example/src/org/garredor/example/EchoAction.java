package org.garredor.example;

import com.opensymphony.xwork2.Action;

/**
 * Keeps the request parameter "name" as XWork sets it.
 */
public class EchoAction implements Action {
	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Returns NONE, so no result is rendered; callers read name from the action afterwards.
	 */
	public String execute() {
		return NONE;
	}
}
