/*
 * One hostel bill line for a report: room placement, occupant, receipt and payment details, and
 * amounts, with Lombok accessors.
 */
package in.oblaro.academia.common.model;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class HostelBillPaymentReportModel {

	/**
	 * currencyTotalAmount and currencyOutstandingAmount sit beside totalAmount and
	 * outstandingAmount. exchangeRate and orgExchangeRate are kept as given, and nothing here
	 * converts between them.
	 */
	private Double currencyTotalAmount;
	private Double currencyOutstandingAmount;
	private String hostelCode;
	private String buildingCode;
	private String floorCode;
	private String roomNo;
	private String roomType;
	private Double exchangeRate;
	private String occupantId;
	private String occupantName;
	private Double orgExchangeRate;
	private Double outstandingAmount;
	private Double settledAmount;
	private Double totalAmount;
	private Long id;
	private String academyLocation;
	private String hostelName;
	private String buildingName;
	private String floorName;
	private String paymentVoucherNo;
	private Date paymentDate;
	private String currencyCode;
	private Long currencyId;
	private String admissionCode;
	private String receiptNo;
	private Date receiptDate;
}
