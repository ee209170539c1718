package in.oblaro.academia.common.wsentity;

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
}
