package in.oblaro.academia.server.netsuite.model;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Body of a cancel call: the NetSuite transaction to cancel.
 */
@Getter
@Setter
@ToString
public class NetsuiteCancelInvoiceReceipt {

	private String transactionId;

}
