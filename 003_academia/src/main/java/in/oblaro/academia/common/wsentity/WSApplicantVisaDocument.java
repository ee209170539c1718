/*
 * One visa document: two id strings, a name, path, submission date, and name-value links to its
 * visa and creator.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSApplicantVisaDocument extends WSBaseEntity {

	private String documentId;
	private String ecrptydocumentId;
	private WSNameValue applicantVisa;
	private WSNameValue createdBy;
	private String documentName;
	private String path;
	private Date submissionDate;
}
