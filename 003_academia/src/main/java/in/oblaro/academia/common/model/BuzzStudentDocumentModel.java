/*
 * Holds one student document as ids, code, names and Base64 content, with Lombok getters and
 * setters on each field.
 */
package in.oblaro.academia.common.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class BuzzStudentDocumentModel {

	private Long id;
	private String documentId;
	private String documentCode;
	private String documentName;
	private String documentFileName;
	private String documentBase64String;
}
