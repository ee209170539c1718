/*
 * Holds one transaction's type code, type, mode, account number, amount and reference. It is
 * either built whole through the six-argument constructor or created empty through the no-argument
 * one and filled by the setters.
 */
package in.oblaro.academia.server.model;

public class TransactionDetailsForBlackBaud {
	/**
	 * The underscored field names carry into the accessor names getType_code and
	 * getAccount_number, so anything that maps properties by accessor name sees them with the
	 * underscore.
	 */
	private String type_code;
	private String transactionType;
	private String transactionMode;
	private String account_number;
	private Double amount;
	private String reference;

	public String getType_code() {
		return type_code;
	}

	public String getTransactionType() {
		return transactionType;
	}

	public String getTransactionMode() {
		return transactionMode;
	}

	public String getAccount_number() {
		return account_number;
	}

	public Double getAmount() {
		return amount;
	}

	public String getReference() {
		return reference;
	}

	public void setType_code(String type_code) {
		this.type_code = type_code;
	}

	public void setTransactionType(String transactionType) {
		this.transactionType = transactionType;
	}

	public void setTransactionMode(String transactionMode) {
		this.transactionMode = transactionMode;
	}

	public void setAccount_number(String account_number) {
		this.account_number = account_number;
	}

	public void setAmount(Double amount) {
		this.amount = amount;
	}

	public void setReference(String reference) {
		this.reference = reference;
	}
	
	/**
	 * Arguments are assigned in the order they are declared. Swapping two String arguments at a
	 * call site, such as transactionType and transactionMode, still compiles but stores each value
	 * in the other's field.
	 */
	public TransactionDetailsForBlackBaud(String type_code, String transactionType, String transactionMode,
			String account_number, Double amount, String reference) {
		super();
		this.type_code = type_code;
		this.transactionType = transactionType;
		this.transactionMode = transactionMode;
		this.account_number = account_number;
		this.amount = amount;
		this.reference = reference;
	}

	
	public TransactionDetailsForBlackBaud() {
		super();
	}

	

}
