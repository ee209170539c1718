/*
 * Maps an audited link row that ties one examination result to an exam course resource mapping and
 * an invigilator mapping. Each row also carries a concession type and a publish flag.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("exam_result_resource_mapping_history")
@Entity
@Table(name = "exam_result_resource_mapping")
@SequenceGenerator(name="generator", sequenceName = "exam_result_resource_mapping_seq")
public class ExamResultResourceMapping extends BaseEntity{
 private static final long serialVersionUID = 1L;
 
  public ExamResultResourceMapping() {
		super();
	}

   /**
    * All three join columns are updatable=false, so Hibernate leaves them out of UPDATE
    * statements. The references must be set before the first save; later setter calls change only
    * the in-memory object.
    */
   private ExaminationResult 					examinationResult;
   private ExamCourseResourceMapping			examCourseResourceMapping;
   private String 								concessionType;
   private Boolean 								publishStatus=false;
   private ExamCourseResourceInvigilatorMapping examCourseResourceInvigilatorMapping;
  
   
   @ManyToOne(fetch = FetchType.LAZY)
   @JoinColumn(name = "examinationResultId", updatable = false)
	public ExaminationResult getExaminationResult() {
		return examinationResult;
	}
	public void setExaminationResult(ExaminationResult examinationResult) {
		this.examinationResult = examinationResult;
	}
	
   @ManyToOne(fetch = FetchType.LAZY)
   @JoinColumn(name = "courseResourceMappingId", updatable = false)
	public ExamCourseResourceMapping getExamCourseResourceMapping() {
		return examCourseResourceMapping;
	}
	public void setExamCourseResourceMapping(ExamCourseResourceMapping examCourseResourceMapping) {
		this.examCourseResourceMapping = examCourseResourceMapping;
	}
	
	/**
	 * Free text of up to 50 characters, and the class gives it no fixed set of values.
	 */
	@Column(name = "concessionType", length = 50)
	public String getConcessionType() {
		return concessionType;
	}
	public void setConcessionType(String concessionType) {
		this.concessionType = concessionType;
	}

	/**
	 * The column is NOT NULL with a database default of 0. Because the field itself starts false,
	 * Hibernate writes false explicitly on insert, so the column default does not supply the
	 * value. Setting null before a save breaks the not-null constraint.
	 */
	@Column(name = "publishStatus", columnDefinition = "BIT(1) DEFAULT b'0'", nullable = false)
	public Boolean getPublishStatus() {
		return publishStatus;
	}
	public void setPublishStatus(Boolean publishStatus) {
		this.publishStatus = publishStatus;
	}
	
	@ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "courseResourceInvigilatorMappingId",updatable = false)
	public ExamCourseResourceInvigilatorMapping getExamCourseResourceInvigilatorMapping() {
		return examCourseResourceInvigilatorMapping;
	}
	public void setExamCourseResourceInvigilatorMapping(
			ExamCourseResourceInvigilatorMapping examCourseResourceInvigilatorMapping) {
		this.examCourseResourceInvigilatorMapping = examCourseResourceInvigilatorMapping;
	}
	
	
	
	
}
