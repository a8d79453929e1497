/*
 * Serializable holder for one order's fields as the server reported them. Every field has a getter
 * and setter, except paymentType, which has only a setter. OrderStore keys each Order by its
 * orderId.
 */
package com.galvolin.entity;

import java.io.Serializable;

/**
 * A checked order as the server reported it.
 */
public class Order implements Serializable {
	/**
	 * The key in OrderStore, so a second Order with the same id replaces the first there.
	 */
	private String orderId;
	private String payWay;
	/**
	 * Write-only here: no getter reads it back.
	 */
	private int paymentType;
	/**
	 * Held as a double, apart from the float amount. Nothing in this class relates the two.
	 */
	private double paySum;
	/**
	 * Both timestamps are plain ints, stored exactly as passed to the setters. No unit or
	 * conversion is applied.
	 */
	private int createdAt;
	private int updatedAt;
	private float amount;
	private String productId;
	private String productName;
	private String productDescription;
	private String currency;
	/**
	 * Stored as given, with no default and no check on its range.
	 */
	private int count;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getPayWay() {
		return payWay;
	}

	public void setPayWay(String payWay) {
		this.payWay = payWay;
	}

	public void setPaymentType(int paymentType) {
		this.paymentType = paymentType;
	}

	public double getPaySum() {
		return paySum;
	}

	public void setPaySum(double paySum) {
		this.paySum = paySum;
	}

	public int getCreatedAt() {
		return createdAt;
	}

	public void setCreatedAt(int createdAt) {
		this.createdAt = createdAt;
	}

	public int getUpdatedAt() {
		return updatedAt;
	}

	public void setUpdatedAt(int updatedAt) {
		this.updatedAt = updatedAt;
	}

	public float getAmount() {
		return amount;
	}

	public void setAmount(float amount) {
		this.amount = amount;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductDescription() {
		return productDescription;
	}

	public void setProductDescription(String productDescription) {
		this.productDescription = productDescription;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
