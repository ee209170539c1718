package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSApplicationAdhocDocumentListModel {

	private String status;
	private String documentId;
}
