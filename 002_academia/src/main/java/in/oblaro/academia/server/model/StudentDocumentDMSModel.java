/*
 * Locates one student document by its path, its student-document id and document id, with the
 * student's id, code, name, admission, program, batch and academy location alongside.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class StudentDocumentDMSModel {

	private String documentPath;
	private Long studentDocumentId;
	private Long studentId;
	private String academyLocationName;
	private String batchName;
	private String programName;
	private String studentCode;
	private String studentName;
	private Long admissionId;
	private Long documentId;
}
