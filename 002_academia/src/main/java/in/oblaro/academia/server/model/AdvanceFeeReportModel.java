package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class AdvanceFeeReportModel {

	private Double amount;
	private Long admssionId;
	private Double balanceAmountInALBaseCurrency;
	private Long baseCurrencyId;
	private Long receiptId;
	private Long studentId;
	private Long userId;
	private Long studentCode;
}
