/*
 * Declares payment. pay takes an activity and a PaymentRequest, the serializable set of product,
 * price, quantity, server and in-game player fields that the game fills in. CreateOrderRequest
 * copies every one of these fields into its create-order form.
 */
package com.galvolin.manager;

import android.app.Activity;

import com.galvolin.engine.manager.Manager;
import com.galvolin.utils.NotProguard;

import java.io.Serializable;

public interface PaymentManager extends Manager, NotProguard {
	/**
	 * Creates the order on the server and opens its payment page; failures arrive as a
	 * PaymentEvent.
	 */
	void pay(Activity activity, PaymentRequest request);

	/**
	 * What the game sells: filled by the game through the setters.
	 */
	class PaymentRequest implements Serializable, NotProguard {
		/**
		 * Any String field left null is dropped from the create-order form, because addParam skips
		 * null values. The float and int fields are always sent.
		 */
		private String productId;
		private String productName;
		private String productDescription;
		/**
		 * Sent as text by float concatenation: 9.99f goes out as "9.99" and 10f as "10.0".
		 */
		private float amount;
		private String currency;
		/**
		 * Sent as its decimal text, and as "0" if never set.
		 */
		private int gameCoinAmount;
		/**
		 * Defaults to 1 when setCount is never called. setCount accepts any int and nothing here
		 * checks it.
		 */
		private int count = 1;
		private String serverId;
		private String serverName;
		private String gameUserId;
		private String gameUsername;
		/**
		 * Passed to the server as game_extra without being read here.
		 */
		private String gameExtra;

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

		public float getAmount() {
			return amount;
		}

		public void setAmount(float amount) {
			this.amount = amount;
		}

		public String getCurrency() {
			return currency;
		}

		public void setCurrency(String currency) {
			this.currency = currency;
		}

		public int getGameCoinAmount() {
			return gameCoinAmount;
		}

		public void setGameCoinAmount(int gameCoinAmount) {
			this.gameCoinAmount = gameCoinAmount;
		}

		public int getCount() {
			return count;
		}

		public void setCount(int count) {
			this.count = count;
		}

		public String getServerId() {
			return serverId;
		}

		public void setServerId(String serverId) {
			this.serverId = serverId;
		}

		public String getServerName() {
			return serverName;
		}

		public void setServerName(String serverName) {
			this.serverName = serverName;
		}

		public String getGameUserId() {
			return gameUserId;
		}

		public void setGameUserId(String gameUserId) {
			this.gameUserId = gameUserId;
		}

		public String getGameUsername() {
			return gameUsername;
		}

		public void setGameUsername(String gameUsername) {
			this.gameUsername = gameUsername;
		}

		public String getGameExtra() {
			return gameExtra;
		}

		public void setGameExtra(String gameExtra) {
			this.gameExtra = gameExtra;
		}
	}
}
