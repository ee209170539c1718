package in.oblaro.academia.common.wsentity;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSThesisManagementStatusModel {

	private String thesisStatus;
	private Integer acceptedDocCount;
	private Date accessModeDate;
	private Date statusDate;
	private String thesisStatusEnum;
	private String accessModeDateString;
	private String statusDateString;
}
