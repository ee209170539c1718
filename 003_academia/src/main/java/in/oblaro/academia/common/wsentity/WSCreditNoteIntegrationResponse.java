package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSCreditNoteIntegrationResponse {

	private String code;
	private String feePlanName;
	private String feeHeadName;
	private String billDate;
	private String dueDate;
	private String billType;
	private String reason;
}
