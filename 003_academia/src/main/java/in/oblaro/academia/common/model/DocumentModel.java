/*
 * Describes one stored document with its Base64 content, path, category and owner names. The
 * Lombok accessors follow the field spelling, e.g. getDocumnetID.
 */
package in.oblaro.academia.common.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class DocumentModel {

	private String docType;
	private String base64Document;
	private String academyLocation;
	private Long documnetID;
	private String filePath;
	private String studentID;
	private String fileName;
	private Long documnetAndNotesID;
	private String category;
	private String subCategory;
	private String firstName;
	private String lastName;
}
