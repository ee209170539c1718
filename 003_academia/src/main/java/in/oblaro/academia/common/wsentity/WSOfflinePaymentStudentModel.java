/*
 * Carries a smaller offline-payment view for a student: the amount as text, the creation date, the
 * document count and list, the proof and receipt numbers, and the OfflinePaymentStatus.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;
import java.util.List;

import in.oblaro.academia.common.enumeration.OfflinePaymentStatus;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSOfflinePaymentStudentModel extends WSBaseEntity {

	private String amount;
	private Date createdOn;
	private Long noOfDocuments;
	private String proofno;
	private OfflinePaymentStatus status;
	private String receiptNo;
	private List<WSAngularDocument> documents;
}
