/*
 * A person's health insurance record: school insurance type, confirmation and card-received flags,
 * validity dates, insurer, policy number, remarks, and two lists of encrypted documents.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSStudentInsuranceDetail extends WSBaseEntity {

	private List<WSEncryptedDocument> studentInsuranceDocuments;
	private List<WSEncryptedDocument> studentInsuranceDocumentUrls;
	private Long personId;
	private Long schoolInsuranceTypeId;
	private Boolean healthInsuranceConfirmed;
	private Date validFrom;
	private Date validTo;
	private String nameOfInsuranceCompany;
	private String policyNumber;
	private Boolean schoolInsuranceCardReceived;
	private Date receivedDate;
	private String remarks;
}
