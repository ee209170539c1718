/*
 * Joins a WSApplicantPersonRelationship to a student's code and numeric id, with Lombok accessors.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSApplicantSiblingDetails {

	private WSApplicantPersonRelationship personRelationship;
	private String studentCode;
	private Long studentId;
}
