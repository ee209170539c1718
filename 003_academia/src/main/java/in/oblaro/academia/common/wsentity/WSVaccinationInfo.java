/*
 * Records one vaccination: its date, name, purpose, remarks, the person and student status
 * references, and encrypted documents.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;
import java.util.List;


import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSVaccinationInfo extends WSBaseEntity {

	/**
	 * Element type is WSEncryptedDocument; the list is null until set.
	 */
	private List<WSEncryptedDocument> documents;
	private String name;
	private WSNameValue person;
	private String purpose;
	private String remarks;
	private WSNameValue studentStatus;
	private Date vaccinationDate;
}
