/*
 * A related person's name in parts, a separate full relatedPersonName that is not built from the
 * parts, and the Relationship to the student.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.Relationship;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class StudentRelationshipModel {

	private Long id;
	private String relatedPersonFirstName;
	private String relatedPersonLastName;
	private String relatedPersonMiddleName;
	private String relatedPersonName;
	private Relationship studentRelationship;
}
