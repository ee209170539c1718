/*
 * Holds one insurance document's name, path, submission date and creator.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSApplicantInsuranceDocumentUrl extends WSBaseEntity {

	private String documentName;
	private String path;
	private Date submissionDate;
	private WSNameValue createdBy;
}
