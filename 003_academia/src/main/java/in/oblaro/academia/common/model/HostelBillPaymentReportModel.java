package in.oblaro.academia.common.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class HostelBillPaymentReportModel {

	private Double currencyTotalAmount;
	private Double currencyOutstandingAmount;
	private String hostelCode;
	private String buildingCode;
	private String floorCode;
	private String roomNo;
	private String roomType;
	private Double exchangeRate;
	private Long occupantId;
	private String occupantName;
	private Double orgExchangeRate;
	private Double outstandingAmount;
	private Double settledAmount;
	private Double totalAmount;
}
