package in.oblaro.academia.common.wsentity;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSThesisManagementStatus {

	private Date statusDate;
	private String thesisManagement;
	private String thesisStatusEnum;
	private String wsThesisManagementDocuments;
}
