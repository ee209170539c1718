/*
 * Holds one course's code, name, variant, status and assessment and conducted dates and times as a
 * bean whose accessors, equals, hashCode and toString Lombok's @Data generates. The constructor
 * copies each argument into its field with no conversion, so the Date and String forms of the
 * assessment date stay independent.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.server.entity.BaseEntity;
import lombok.Data;

import java.sql.Time;
import java.util.Date;

@Data
public class courseModel extends BaseEntity {
	
	private Long Id; 
	private String courseCode;
	private String courseName;
	private Date assessmentDateTemp;
	private Time tempTime;
	private Long courseVariantId;
	private String status;
	private String conductedDate;
	private Time conductedTime;

	private String assessmentDate;
	
	public courseModel() {
	}
	

	public courseModel(Long id, String courseCode, String courseName, Date assessmentDateTemp, Time tempTime,
			Long courseVariantId, String status, String conductedDate, Time conductedTime, String assessmentDate) {
		super();
		Id = id;
		this.courseCode = courseCode;
		this.courseName = courseName;
		this.assessmentDateTemp = assessmentDateTemp;
		this.tempTime = tempTime;
		this.courseVariantId = courseVariantId;
		this.status = status;
		this.conductedDate = conductedDate;
		this.conductedTime = conductedTime;
		this.assessmentDate = assessmentDate;
	}

	/**
	 * Because this getter is written out, Lombok does not generate one for this field. It returns
	 * the stored string as is, null included.
	 */
	public String getAssessmentDate() {
		return assessmentDate;
	}

}
