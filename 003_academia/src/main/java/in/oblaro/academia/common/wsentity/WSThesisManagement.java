package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSThesisManagement extends WSBaseEntity {

	private WSNameValue admission;
	private String remarks;
	private Long thesisManagementStatusId;
	private String thesisStatusEnum;
}
