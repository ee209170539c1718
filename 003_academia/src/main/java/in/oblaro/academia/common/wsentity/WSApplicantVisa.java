/*
 * Visa record for a person: type, issuing country, status id, the applied, issued, collected,
 * entry, expiry and cancellation dates, a refusal reason, a primary flag and two document lists.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSApplicantVisa extends WSBaseEntity {

	private WSNameValue person;
	private List<WSEncryptedDocument> studentVisaDocument;
	private List<WSEncryptedDocument> studentVisaDocumentUrl;
	private Long visaStatusId;
	private WSNameValue visaType;
	private WSNameValue countryOfIssue;
	private Date dateOfentryAllowance;
	private Date visaExpiryDate;
	private Date visaAppliedDate;
	private Date visaIssuedDate;
	private Date visaCollectedDate;
	private Date visaCancellationDate;
	private String reasonVisaRefused;
	private Boolean isPrimary;
}
