/*
 * Grid form of WSApplicantVisa with the same visa fields, but visa status and audit id are
 * name-value pairs.
 */
package in.oblaro.academia.common.wsentity;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSApplicantVisaGrid extends WSBaseEntity {

	private WSNameValue person;
	private WSNameValue auditId;
	private WSNameValue visaType;
	private WSNameValue visaStatus;
	private WSNameValue countryOfIssue;
	/**
	 * Dates here are Long numbers, not Date as in WSApplicantVisa, so mapping between the two
	 * needs a conversion.
	 */
	private Long dateOfentryAllowance;
	private Long visaExpiryDate;
	private Long visaAppliedDate;
	private Long visaIssuedDate;
	private Long visaCollectedDate;
	private Long visaCancellationDate;
	private String reasonVisaRefused;
	private Boolean isPrimary;
	private List<WSEncryptedDocument> studentVisaDocument;
	private List<WSEncryptedDocument> studentVisaDocumentUrl;
}
