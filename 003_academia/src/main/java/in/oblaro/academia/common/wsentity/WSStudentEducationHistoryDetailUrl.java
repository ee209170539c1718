/*
 * Stored document for a student's education history entry: its name, path and submission date,
 * with the creator and the parent detail as name-values.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSStudentEducationHistoryDetailUrl extends WSBaseEntity {

	private Date submissionDate;
	private WSNameValue createdBy;
	private WSNameValue studentEducationHistoryDetail;
	private String documentName;
	private String path;
}
