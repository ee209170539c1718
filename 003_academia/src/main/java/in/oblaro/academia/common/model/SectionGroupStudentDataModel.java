package in.oblaro.academia.common.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class SectionGroupStudentDataModel {

	private String admissionCode;
	private Long admissionId;
	private Long periodId;
	private Long programBatchSeatchConfigid;
}
