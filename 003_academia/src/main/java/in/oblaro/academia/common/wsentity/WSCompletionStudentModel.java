/*
 * Summarises one student's completion state: counts of certificates, checklist items and
 * documents, pending and refund totals, two dates, and contact details.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSCompletionStudentModel extends WSBaseEntity {

	/**
	 * Counts are Long and money totals are Double; all are null until set, not zero.
	 */
	private Long issueCertificates;
	private Long pendingCheckList;
	private Double totalPendingPayments;
	private Double totalRefundPayments;
	private Long pendingDocuments;
	private Long admissionId;
	private Long studentId;
	private Long returnDocuments;
	private Date effectiveDate;
	private Date effectivePassoutCommunicationDate;
	private String student;
	private String email;
	private String program;
	private String batch;
	private String section;
	private String mobileNumber;
	private Long personId;
}
