/*
 * A parent entry on the application form: names and print name, occupation, phone, nationality,
 * email and address.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ApplicationFormParentModel {

	private Long id;
	private String parentPrintName;
	private String parentOccupation;
	private String parentPhone;
	private String parentNationality;
	private String email;
	private String parentAddressText;
	private String parentFirstName;
	private String parentLastName;
}
