/*
 * One entry in a student's document list: name, path, report type, terminology, and the publish
 * date held both as a Date and as text.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSStudentMyDocumentsView {

	private String terminology;
	private Date publishDate;
	private String marksheetPublishDate;
	private String documentName;
	private String documentPath;
	private String reportType;
	private Long studentId;
}
