/*
 * Holds one language document's two ids, name, path, submission date and creator.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSApplicantLanguageDocumentModel extends WSBaseEntity {

	private WSNameValue createdBy;
	private String documentId;
	/**
	 * A separate string id next to documentId; nothing here derives one from the other.
	 */
	private String ecrptydocumentId;
	private Date submissionDate;
	private String documentName;
	private String path;
}
