/*
 * Holds one education history document: its name, path, submission date, creator and the history
 * detail it refers to.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSApplicantEducationHistoryDetailUrl extends WSBaseEntity {

	private Date submissionDate;
	private WSNameValue createdBy;
	private WSNameValue applicantEducationHistoryDetail;
	private String documentName;
	private String path;
}
