/*
 * One student's placement in a section: admission, program, batch, period and section by id and
 * name, plus the parts of the name, with Lombok accessors.
 */
package in.oblaro.academia.common.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class SectionGroupStudentDataModel {

	private String admissionCode;
	private Long admissionId;
	private Long periodId;
	/**
	 * Lombok's accessors keep the field's spelling: getProgramBatchSeatchConfigid.
	 */
	private Long programBatchSeatchConfigid;
	private Long sectionId;
	private String sectionName;
	private Long programId;
	private String programName;
	private Long batchId;
	private String batchName;
	private String periodName;
	private Long studentId;
	private String studentCode;
	private String studentName;
	private String firstName;
	private String middleName;
	private String lastName;
}
