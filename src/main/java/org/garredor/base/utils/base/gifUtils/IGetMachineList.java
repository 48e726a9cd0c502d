/*
 * Declares one method that returns a raw, untyped ArrayList.
 */
package org.garredor.base.utils.base.gifUtils;

import java.util.ArrayList;

/**
 * 基础的，机器列表接口
 */
public interface IGetMachineList {

	public ArrayList getMachineList();
}
