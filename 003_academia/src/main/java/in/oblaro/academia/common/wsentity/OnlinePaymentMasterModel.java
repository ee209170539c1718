/*
 * Holds one payment record's ids, amount and transaction status; Lombok @Data generates its
 * accessors, equals, hashCode and toString.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Data;

@Data
public class OnlinePaymentMasterModel extends WSBaseEntity {
	private Long onlinePaymentmasterId;
	private Long studentId;
	private Long academyLocationId;
	private Long currencyId;
	private Double receiptAmount;
	private String txnStatus;
	private String txnid;

}
