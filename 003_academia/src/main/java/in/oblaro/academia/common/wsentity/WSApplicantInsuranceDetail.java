package in.oblaro.academia.common.wsentity;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSApplicantInsuranceDetail extends WSBaseEntity {

	private List<WSEncryptedDocument> applicantInsuranceDocuments;
	private List<WSEncryptedDocument> applicantInsuranceDocumentUrls;
}
