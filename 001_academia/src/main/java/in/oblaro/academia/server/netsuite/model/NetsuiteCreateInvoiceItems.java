package in.oblaro.academia.server.netsuite.model;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * One line of an invoice or credit memo.
 */
@Getter
@Setter
@ToString
public class NetsuiteCreateInvoiceItems {

	private String item;
	private Long quantity;
	private Double rate;
	private String taxCode;

}
