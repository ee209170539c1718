/*
 * Holds one invoice record as a Lombok @Data bean, whose generated getters, setters, equals,
 * hashCode and toString cover all eleven fields.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

import lombok.Data;

@Data
public class SageInvoiceDataModel {

	private Date invoiceDate;
	private String studentAccountNumber;
	private String costCentres;
	private Double invoiceAmount;
	private String currencyCodes;
	private String invoiceDescription;
	private String invoiceReference;
	private String invoiceType;
	private String status;
	private Date createdDate;
	private Date updatedDate;

}
