/*
 * One academic record: period bounds as text, institution and qualification names, types and
 * statuses, and the student number.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class AcademicDetailModel {

	private String periodFrom;
	private String periodTo;
	private String institutionName;
	private String qualificationName;
	private String studentNumber;
	private String institutionStatus;
	private String qualificationType;
	private String qualificationStatus;
}
