/*
 * Carries a credit memo's header fields and its lines to NetSuite. Lombok adds getters, setters
 * and a toString that prints every field, lines included.
 */
package in.oblaro.academia.server.netsuite.model;

import java.util.Date;
import java.util.List;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Credit memo pushed to NetSuite; studentId carries the student code.
 */
@Getter
@Setter
@ToString
public class NetsuiteCreateCreditMemo {

	private String externalId;
	private String studentId;
	private Date date;
	private String memo;
	private Date salesEffectiveDate;
	private String salesRep;
	private String warehouse;
	private String universityName;
	private String batch;
	private String course;
	private String studyLocation;
	private Date dateOfJoining;
	private String status;
	private String paymentStatus;
	/**
	 * Reuses the invoice line type, so each credit memo line has the same item, quantity, rate and
	 * tax code.
	 */
	private List<NetsuiteCreateInvoiceItems> items;

}
