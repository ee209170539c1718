package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSCompletionStudentModel {

	private Long issueCertificates;
	private Long pendingCheckList;
	private Double totalPendingPayments;
	private Double totalRefundPayments;
	private Long pendingDocuments;
	private Long admissionId;
	private Long studentId;
	private Long returnDocuments;
}
