/*
 * Holds an applicant's insurance policy: validity dates, insurer, policy number, card receipt
 * flags and two lists of encrypted document references.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSApplicantInsuranceDetail extends WSBaseEntity {

	/**
	 * Lombok's setter stores the caller's list itself, so later changes to that list show through
	 * here.
	 */
	private List<WSEncryptedDocument> applicantInsuranceDocuments;
	private List<WSEncryptedDocument> applicantInsuranceDocumentUrls;
	private WSNameValue applicantPerson;
	private Boolean healthInsuranceConfirmed;
	private WSNameValue schoolInsuranceType;
	private Date validFrom;
	private Date validTo;
	private String nameOfInsuranceCompany;
	private String policyNumber;
	private Boolean schoolInsuranceCardReceived;
	private Date receivedDate;
	private String remarks;
}
