package org.garredor.base.annotation.helper;

/**
 * 测试类
 *
 */
public class TestE extends EJBParser{

}
