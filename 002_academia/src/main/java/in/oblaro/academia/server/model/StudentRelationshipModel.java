package in.oblaro.academia.server.model;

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
	private String studentRelationship;
}
