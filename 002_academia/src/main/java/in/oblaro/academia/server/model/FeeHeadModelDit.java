/*
 * Holds one fee head name with an amount. The no-argument constructor leaves both null until their
 * setters run, and neither value is checked.
 */
package in.oblaro.academia.server.model;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class FeeHeadModelDit {

	private static final Logger logger = LogManager.getLogger();

	public String getFeeHeadName() {
		return feeHeadName;
	}

	public void setFeeHeadName(String feeHeadName) {
		this.feeHeadName = feeHeadName;
	}

	public Double getAmount() {
		return amount;
	}

	public void setAmount(Double amount) {
		this.amount = amount;
	}

	public FeeHeadModelDit() {
	}

	private String feeHeadName;

	private Double amount;
}
