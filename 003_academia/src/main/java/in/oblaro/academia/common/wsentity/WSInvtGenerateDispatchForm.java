package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSInvtGenerateDispatchForm {

	private Long batchId;
	private String code;
	private String ids;
	private Long listId;
	private Long periodId;
	private Long programId;
	private String reportTitle;
	private String sectionIds;
	private String studentIds;
	private String userCode;
	private String userName;
}
