package in.oblaro.academia.common.wsentity;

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
}
