package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

/**
 * A cancelled receipt for Sage 200: one property per column alias of the procedure getSAGECancelledReceiptsData
 * (ReceiptHeaderDAOImpl.findCancelledReceiptsDataForSage200, aliasToBean).
 */
@Getter
@Setter
public class SageCancelledReceiptsDataModel {

	private String receiptNo;
	private String studentCode;
	private String cancellationDate;
	private Double amount;
	private String cancellationNarration;
}
