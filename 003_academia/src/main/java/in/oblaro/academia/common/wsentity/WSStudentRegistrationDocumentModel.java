/*
 * Describes one registration document slot for a student: type, status, file name and size, ids,
 * allowed file types and an all-mandatory-submitted flag.
 */
package in.oblaro.academia.common.wsentity;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSStudentRegistrationDocumentModel {

	private String documentType;
	private String status;
	private String fileName;
	/**
	 * Text id, while studentDocumentId, studentDocumentTypeId and documentTypeId are Long.
	 */
	private String documentId;
	private Long studentDocumentId;
	private Long studentDocumentTypeId;
	private List<String> fileType;
	private Boolean isAllMandatoryDocSubmitted;
	private String documentName;
	private Integer fileSize;
	private Long documentTypeId;
}
