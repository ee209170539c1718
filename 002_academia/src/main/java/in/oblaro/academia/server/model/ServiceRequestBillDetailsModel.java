/*
 * Describes a bill for a service request through Lombok accessors: fee head and amount, bill
 * number, BillStatus, RaiseBillType, billing and due dates, and the student's ID and external
 * reference.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.RaiseBillType;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ServiceRequestBillDetailsModel {

	/**
	 * amountPaid and amountPending are stored as given and are not derived from feeAmount here.
	 */
	private Double amountPaid;
	private Double amountPending;
	private Double feeAmount;
	private String feeHeadName;
	private String billNo;
	private BillStatus billStatus;
	private Date billingDate;
	private Date dueDate;
	private String externalReference1;
	private Long id;
	private RaiseBillType raiseBillType;
	private String studentID;
}
