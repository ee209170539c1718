/*
 * Describes one payment-plan document for a student: its applicability, review status and remark,
 * the uploaded file name, linked ids and attached documents.
 */
package in.oblaro.academia.common.wsentity;

import java.util.List;

import in.oblaro.academia.common.enumeration.DocumentStatus;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSStudentPaymentPlanDocument extends WSBaseEntity {

	private String applicability;
	private DocumentStatus status;
	private String remark;
	private Long documentId;
	private String uploadedDocumentName;
	/**
	 * Null until set; the generated setter stores the given list itself rather than a copy.
	 */
	private List<WSDocument> documents;
	private Long paymentPlanDocId;
	private Long studentId;
	private String documentName;
}
