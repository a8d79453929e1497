package com.galvolin.entity;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The orders checked in this process, by order id; a later check of the same order replaces it.
 */
public class OrderStore {
	private static final OrderStore instance = new OrderStore();
	private final Map<String, Order> orders = new LinkedHashMap<String, Order>();

	public static OrderStore getInstance() {
		return instance;
	}

	public synchronized void addOrder(Order order) {
		orders.put(order.getOrderId(), order);
	}

	public synchronized Order getOrder(String orderId) {
		return orders.get(orderId);
	}
}
