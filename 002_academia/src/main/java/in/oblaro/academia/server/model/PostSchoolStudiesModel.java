/*
 * Holds one post-school qualification of an applicant. Its period bounds are plain strings.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class PostSchoolStudiesModel {

	private Long applicantId;
	private String periodTo;
	private String periodFrom;
	private String qualificationName;
	private String qualificationType;
}
