/*
 * One payment channel as listed by the pay service; the constructor keeps the given amounts list
 * by reference, so later changes to that list show here.
 */
package cn.solvario.sdk.model;

import java.util.List;

/**
 * 支付通道
 */
public class PayType {
	public int id;
	public String name;
	public String description;
	/**
	 * 该通道可选的金额
	 */
	public List<Integer> amounts;

	public PayType(int id, String name, String description, List<Integer> amounts) {
		this.id = id;
		this.name = name;
		this.description = description;
		this.amounts = amounts;
	}
}
