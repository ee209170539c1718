/*
 * Result holder for an application action. It carries the application id, the application, bill
 * and receipt status enums, a remark, a message and a pay-now flag, all null until set.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.ApplicationStatus;
import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.ReceiptStatus;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ApplicationResponseModel {

	private Long applicationId;
	private ApplicationStatus status;
	private BillStatus billStatus;
	private ReceiptStatus receiptStatus;
	private String remark;
	private Boolean payNowEnabled;
	private String message;
}
