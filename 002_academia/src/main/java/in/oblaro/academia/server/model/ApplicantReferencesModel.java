/*
 * A reference contact with name, designation and contact number, keyed by id.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ApplicantReferencesModel {

	private Long id;
	private String contactNo;
	private String designation;
	private String referenceName;
}
