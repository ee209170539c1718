/*
 * Holds an applicant's passport data: number, name, issuing country, expiry and file modification
 * dates, and two lists of encrypted document references.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSApplicantPassportDetail extends WSBaseEntity {

	private List<WSEncryptedDocument> copyOfPassports;
	private List<WSEncryptedDocument> copyOfPassportUrls;
	private WSNameValue applicantPerson;
	private String passportNumber;
	private String passportName;
	private WSNameValue countryOfIssue;
	private Date passportExpirationDate;
	private Date fileModifiedDate;
}
