/*
 * Groups eight filter values: a scheme type String, ids for the academic term, course, course
 * variant, assessment scheme, scheme level and assessment event, and a validation String. Lombok
 * supplies equals, hashCode and toString over all of them.
 */
package in.oblaro.academia.server.model;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * Lombok generates only the methods that are not already written. The hand-written getters and
 * setters below stay as they are, and equals, hashCode and toString are generated, so two filters
 * with the same field values, nulls included, compare equal.
 */
@Data
@EqualsAndHashCode
@ToString
public class ImportMarksRemarksFilterModel
{

	private String assessmentSchemeType;

	private Long academicTermId;

	private Long courseId;

	private Long courseVariantId;

	private Long assessmentSchemeId;

	private Long assessmentSchemeLevelId;

	private Long assessmentEventId;

	/**
	 * validationOn is a free String, and no set of values is enforced here.
	 */
	private String validationOn;

	public String getAssessmentSchemeType()
	{
		return assessmentSchemeType;
	}

	public Long getAcademicTermId()
	{
		return academicTermId;
	}

	public Long getCourseId()
	{
		return courseId;
	}

	public Long getCourseVariantId()
	{
		return courseVariantId;
	}

	public Long getAssessmentSchemeId()
	{
		return assessmentSchemeId;
	}

	public Long getAssessmentSchemeLevelId()
	{
		return assessmentSchemeLevelId;
	}

	public Long getAssessmentEventId()
	{
		return assessmentEventId;
	}

	public String getValidationOn()
	{
		return validationOn;
	}

	public void setAssessmentSchemeType( String assessmentSchemeType )
	{
		this.assessmentSchemeType = assessmentSchemeType;
	}

	public void setAcademicTermId( Long academicTermId )
	{
		this.academicTermId = academicTermId;
	}

	public void setCourseId( Long courseId )
	{
		this.courseId = courseId;
	}

	public void setCourseVariantId( Long courseVariantId )
	{
		this.courseVariantId = courseVariantId;
	}

	public void setAssessmentSchemeId( Long assessmentSchemeId )
	{
		this.assessmentSchemeId = assessmentSchemeId;
	}

	public void setAssessmentSchemeLevelId( Long assessmentSchemeLevelId )
	{
		this.assessmentSchemeLevelId = assessmentSchemeLevelId;
	}

	public void setAssessmentEventId( Long assessmentEventId )
	{
		this.assessmentEventId = assessmentEventId;
	}

	public void setValidationOn( String validationOn )
	{
		this.validationOn = validationOn;
	}

}
