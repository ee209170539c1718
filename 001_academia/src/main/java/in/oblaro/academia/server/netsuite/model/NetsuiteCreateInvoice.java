/*
 * Carries an invoice's header, a discount item and rate, and its lines to NetSuite. Lombok's
 * toString prints every field, lines included.
 */
package in.oblaro.academia.server.netsuite.model;

import java.util.Date;
import java.util.List;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Invoice pushed to NetSuite.
 */
@Getter
@Setter
@ToString
public class NetsuiteCreateInvoice {

	private String externalId;
	/**
	 * Called student here, whereas the credit memo names the same kind of value studentId.
	 */
	private String student;
	private Date date;
	private Date dueDate;
	private String memo;
	private Date salesEffectiveDate;
	private String salesRep;
	private String warehouse;
	private String universityName;
	private String batch;
	private String course;
	private String studyLocation;
	private Date dateOfJoining;
	private String discountItem;
	/**
	 * Text, not a number, so any arithmetic on the rate needs parsing first.
	 */
	private String discountRate;
	private List<NetsuiteCreateInvoiceItems> items;

}
