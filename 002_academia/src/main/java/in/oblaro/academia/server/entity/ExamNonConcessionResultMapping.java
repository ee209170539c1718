/*
 * Maps exam_non_concession_result_mapping, which pairs an exam course resource mapping id and an
 * examination result id with two status flags. Unlike the neighbouring entities, it has no Envers
 * auditing.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name="exam_non_concession_result_mapping")
@SequenceGenerator(name="generator",sequenceName = "exam_non_concession_result_mapping_seq")
public class ExamNonConcessionResultMapping  extends BaseEntity{

	/**
	 * Both ids are plain Long columns rather than entity associations. Loading this row never
	 * fetches the referenced rows, and no foreign key is derived from this mapping.
	 */
	private Long examCourseResourceMappingId;
	private Long examinationResultId;
	/**
	 * Both Booleans start false for new instances, but the setters still accept null.
	 */
	private Boolean publishStatus=false;
	private Boolean flag=false;
	
	public Long getExamCourseResourceMappingId() {
		return examCourseResourceMappingId;
	}
	public Long getExaminationResultId() {
		return examinationResultId;
	}
	public Boolean getPublishStatus() {
		return publishStatus;
	}
	public Boolean getFlag() {
		return flag;
	}
	public void setExamCourseResourceMappingId(Long examCourseResourceMappingId) {
		this.examCourseResourceMappingId = examCourseResourceMappingId;
	}
	public void setExaminationResultId(Long examinationResultId) {
		this.examinationResultId = examinationResultId;
	}
	public void setPublishStatus(Boolean publishStatus) {
		this.publishStatus = publishStatus;
	}
	public void setFlag(Boolean flag) {
		this.flag = flag;
	}

	
}
