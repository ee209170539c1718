/*
 * Records one vaccination for a person id: name, purpose, remarks, date and a list of
 * WSEncryptedDocument attachments.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSApplicantVaccinationInfo extends WSBaseEntity {

	private List<WSEncryptedDocument> documents;
	private String name;
	private String purpose;
	private String remarks;
	private Date vaccinationDate;
	private Long personId;
}
