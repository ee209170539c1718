package in.oblaro.academia.server.entity;

import lombok.Getter;
import lombok.Setter;

/**
 * One item line of a NetSuite invoice or credit note (see WSNetsuiteCreateInvoiceModel). The rate
 * is a Number because invoice rows carry it as an Integer and credit note rows as a double.
 */
@Getter
@Setter
public class WSNetsuiteCreateInvoiceItemsModel {

	private Long id;
	private String item;
	private Long quantity;
	private Double rate;
	private String taxCode;
}
