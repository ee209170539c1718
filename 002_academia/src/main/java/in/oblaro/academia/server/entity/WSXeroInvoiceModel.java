/*
 * Maps each row of the table to one object; Lombok generates getters, setters, toString, and
 * equals/hashCode over every field, so two instances with the same id but different values are
 * unequal.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Row of fatchInvoiceToBePushInXero, an invoice to be pushed to Xero.
 */

@Entity
@Table(name = "fatchInvoiceToBePushInXero")
@Getter
@Setter
@EqualsAndHashCode
@ToString
public class WSXeroInvoiceModel {
	@Id
	private Long id;
	private String xeroContactId;
	private Double unitAmount;
	private String invoiceNumber;
	private String currencyCode;
	private Date billingDate;
	private Date dueDate;
	private String reason;
	private String billStatus;
	private Long academyLocationId;
	private Date cancellationDate;
	private String cancellationNarration;
	private String raiseBillCategory;
	private Long academiaUserId;
	private Long billHeaderId;
	private Long xeroInvDbId;
	private String accountCode;
	private Date createdDate;
	private Long academiaSponsorId;
	private String feeHeadName;
	private Double lineAmount;
	private String description;
	private String reference;
}
