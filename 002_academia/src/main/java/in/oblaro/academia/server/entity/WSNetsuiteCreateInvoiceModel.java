/*
 * Holds one invoice header and its item lines as a plain Lombok bean, not a JPA entity, so it is
 * built in memory rather than loaded from a table.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSNetsuiteCreateInvoiceModel {

	/**
	 * Item lines of the invoice; the field has no initializer, so it stays null until set.
	 */
	private List<WSNetsuiteCreateInvoiceItemsModel> wsNetsuiteCreateInvoiceItemsModel;
	private String discountItem;
	/**
	 * discountRate is kept as text, unlike rate, which is a Double.
	 */
	private String discountRate;
	private String batch;
	private Long billId;
	private String course;
	private Date date;
	private Date dateOfJoining;
	private Date dueDate;
	private String externalId;
	private Long id;
	private String item;
	private String memo;
	private Long quantity;
	private Double rate;
	private Date salesEffectiveDate;
	private String salesRep;
	private String student;
	private Long studentId;
	private String studyLocation;
	private String taxCode;
	private String universityName;
	private String warehouse;
}
