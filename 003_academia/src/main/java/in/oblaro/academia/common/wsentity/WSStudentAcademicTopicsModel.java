/*
 * Row tying a student's admission in a program, batch, period and section to an academic topic and
 * sub-topic, each by id and name, with a category and a description.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.AcademicTopicCategoryEnum;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSStudentAcademicTopicsModel {

	private String academyLocationName;
	private AcademicTopicCategoryEnum academicTopicCategory;
	private String admissionCode;
	private Long batchId;
	private String batchName;
	private Long periodId;
	private String periodName;
	private String programName;
	private String sectionName;
	private Long studentCode;
	private String studentName;
	private Long id;
	private Long programId;
	private Long admissionId;
	private Long academicTopicId;
	private String academicTopicName;
	private Long academicSubTopicId;
	private String academicSubTopicName;
	private String description;
	private Long sectionId;
	/**
	 * The category is held twice, as the academicTopicCategory enum and as this string, and the
	 * two are set independently.
	 */
	private String topicCategory;
}
