/*
 * Holds one flat row of report data: location, program, batch and period names, the admission and
 * the student, a course and its variant, and marks at sub-type, type, course and period level,
 * plus SGPA, CGPA and percentage figures. Each field has its own getter and setter and nothing is
 * checked or derived, so a field that is never set reads back as null. Several figures are held
 * twice, once as a Double and once as a String, and nothing keeps the two copies in step.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.server.entity.BaseEntity;

import java.util.Date;

/**
 * Extends BaseEntity, so each instance also carries whatever that type declares. No constructor is
 * written, so the implicit no-argument one leaves every field below null until its setter is
 * called.
 */
public class IIMTGazetteReportModel extends BaseEntity
{

	/**
	 * The row's context is kept as names only, with no ids for location, program, batch, period or
	 * assessment group.
	 */
	private String academyLocationName;

	private String programName;

	private String batchName;

	private String periodName;

	private String assessmentGroupName;

	/**
	 * The admission and the student are each held twice, as a numeric id and as a String code. The
	 * setters do not check that the id and the code match.
	 */
	private Long admissionId;

	private String admissionCode;

	private Long studentId;

	private String studentCode;

	private String studentName;
	
	/**
	 * The course has a code and a name but no id, while its variant further down has both a code
	 * and a numeric id.
	 */
	private String courseCode;
	
	private String courseName;
	
	private String courseVariantCode;
	
	private Long courseVariantId;
	
	private String subTypeName;
	
	/**
	 * At sub-type level the bounds are Strings and the obtained mark is a Double. Comparing a mark
	 * with a bound therefore means parsing the bound first: for example, a max of "50" becomes
	 * 50.0 before 42.5 is checked against it.
	 */
	private String subTypeMinMarks;

	private String subTypeMaxMarks;

	private Double subTypeMarksObtained;
	
	/**
	 * These String mark-or-grade fields sit beside the Double mark and are set on their own, so a
	 * row can carry 42.5 in the Double and any text here, or either one alone.
	 */
	private String subTypeMarkOrGradeObtained;
	
	private String subTypeMarkOrGrade;
	
	private String typeName;
	
	/**
	 * The type level follows the sub-type layout: the obtained mark is a Double, and its minimum
	 * and maximum are Strings.
	 */
	private Double typeMarksObtained;
	
	private String typeMinMarks;

	private String typeMaxMarks;
	
	private String courseExamStatus;
	
	private String courseMaxMarksGrade;
	
	/**
	 * Course marks are kept as a Double here and as Strings in the two fields after it; no setter
	 * copies or converts between them.
	 */
	private Double courseMarksObtained;
	
	private String courseMarksOrGradeObtained;
	
	private String courseMarkOrGrade;

	/**
	 * Period marks as a number. The String copy, periodMarksObtainedStr, is a separate field, so
	 * setting this to 412.5 leaves that String null until it is set too.
	 */
	private Double periodMarksObtained;

	/**
	 * Period SGPA and, further down, the accumulated CGPA are plain stored Doubles; nothing in
	 * this class calculates them from the mark fields.
	 */
	private Double periodSgpa;

	private String periodMarksObtainedStr;
	
	/**
	 * Another period-level Double stored next to the obtained marks. This class links it to no
	 * other field, so any calculation that combines them happens outside.
	 */
	private Double periodMarksObtainedFrom;
	
	private String periodStatus;
	
	/**
	 * The percentage is held as a Double here and, two fields on, as a String; like the period
	 * marks pair, the two are independent.
	 */
	private Double periodPercentage;

	private Double periodAccumulatedCGPA;

	private String periodPercentageStr;
	
	/**
	 * This class neither assigns nor checks serialNo, so two rows can hold the same value.
	 */
	private Long serialNo;
	
	private String studentType;
	
	private String levelName;

	private String planPrintName;
	
	private String planName;
	
	private Date declaredDate;
	
	/**
	 * Absent-dash status Strings at sub-type and type level, stored as given with no fixed set of
	 * values.
	 */
	private String subTypeAbsentDashStatus;
	
	private String typeAbsentDashStatus;

	/**
	 * No method increments the counter; it changes only through setCounter.
	 */
	private Long counter;

	public String getAcademyLocationName()
	{
		return academyLocationName;
	}

	public void setAcademyLocationName( String academyLocationName )
	{
		this.academyLocationName = academyLocationName;
	}

	public String getProgramName()
	{
		return programName;
	}

	public void setProgramName( String programName )
	{
		this.programName = programName;
	}

	public String getBatchName()
	{
		return batchName;
	}

	public void setBatchName( String batchName )
	{
		this.batchName = batchName;
	}

	public String getPeriodName()
	{
		return periodName;
	}

	public void setPeriodName( String periodName )
	{
		this.periodName = periodName;
	}

	public String getAssessmentGroupName()
	{
		return assessmentGroupName;
	}

	public void setAssessmentGroupName( String assessmentGroupName )
	{
		this.assessmentGroupName = assessmentGroupName;
	}

	public Long getAdmissionId()
	{
		return admissionId;
	}

	public void setAdmissionId( Long admissionId )
	{
		this.admissionId = admissionId;
	}

	public String getAdmissionCode()
	{
		return admissionCode;
	}

	public void setAdmissionCode( String admissionCode )
	{
		this.admissionCode = admissionCode;
	}

	public Long getStudentId()
	{
		return studentId;
	}

	public void setStudentId( Long studentId )
	{
		this.studentId = studentId;
	}

	public String getStudentCode()
	{
		return studentCode;
	}

	public void setStudentCode( String studentCode )
	{
		this.studentCode = studentCode;
	}

	public String getStudentName()
	{
		return studentName;
	}

	public void setStudentName( String studentName )
	{
		this.studentName = studentName;
	}

	public String getCourseCode()
	{
		return courseCode;
	}

	public void setCourseCode( String courseCode )
	{
		this.courseCode = courseCode;
	}

	public String getCourseName()
	{
		return courseName;
	}

	public void setCourseName( String courseName )
	{
		this.courseName = courseName;
	}

	public String getCourseVariantCode()
	{
		return courseVariantCode;
	}

	public void setCourseVariantCode( String courseVariantCode )
	{
		this.courseVariantCode = courseVariantCode;
	}

	public String getSubTypeName()
	{
		return subTypeName;
	}

	public void setSubTypeName( String subTypeName )
	{
		this.subTypeName = subTypeName;
	}

	/**
	 * Returns the boxed Double, which is null when unset, so unboxing it into a double then throws
	 * a NullPointerException.
	 */
	public Double getSubTypeMarksObtained()
	{
		return subTypeMarksObtained;
	}

	public void setSubTypeMarksObtained( Double subTypeMarksObtained )
	{
		this.subTypeMarksObtained = subTypeMarksObtained;
	}

	public String getSubTypeMinMarks()
	{
		return subTypeMinMarks;
	}

	public void setSubTypeMinMarks( String subTypeMinMarks )
	{
		this.subTypeMinMarks = subTypeMinMarks;
	}

	public String getSubTypeMaxMarks()
	{
		return subTypeMaxMarks;
	}

	public void setSubTypeMaxMarks( String subTypeMaxMarks )
	{
		this.subTypeMaxMarks = subTypeMaxMarks;
	}

	public String getTypeName()
	{
		return typeName;
	}

	public void setTypeName( String typeName )
	{
		this.typeName = typeName;
	}

	public Double getTypeMarksObtained()
	{
		return typeMarksObtained;
	}

	public void setTypeMarksObtained( Double typeMarksObtained )
	{
		this.typeMarksObtained = typeMarksObtained;
	}

	public String getTypeMinMarks()
	{
		return typeMinMarks;
	}

	public void setTypeMinMarks( String typeMinMarks )
	{
		this.typeMinMarks = typeMinMarks;
	}

	public String getTypeMaxMarks()
	{
		return typeMaxMarks;
	}

	public void setTypeMaxMarks( String typeMaxMarks )
	{
		this.typeMaxMarks = typeMaxMarks;
	}

	public String getCourseExamStatus()
	{
		return courseExamStatus;
	}

	public void setCourseExamStatus( String courseExamStatus )
	{
		this.courseExamStatus = courseExamStatus;
	}

	public Long getCourseVariantId()
	{
		return courseVariantId;
	}

	public void setCourseVariantId( Long courseVariantId )
	{
		this.courseVariantId = courseVariantId;
	}

	public Double getPeriodMarksObtained()
	{
		return periodMarksObtained;
	}

	public void setPeriodMarksObtained( Double periodMarksObtained )
	{
		this.periodMarksObtained = periodMarksObtained;
	}

	public Double getPeriodMarksObtainedFrom()
	{
		return periodMarksObtainedFrom;
	}

	public void setPeriodMarksObtainedFrom( Double periodMarksObtainedFrom )
	{
		this.periodMarksObtainedFrom = periodMarksObtainedFrom;
	}

	public String getPeriodStatus()
	{
		return periodStatus;
	}

	public void setPeriodStatus( String periodStatus )
	{
		this.periodStatus = periodStatus;
	}

	public Long getSerialNo()
	{
		return serialNo;
	}

	public void setSerialNo( Long serialNo )
	{
		this.serialNo = serialNo;
	}

	public String getStudentType()
	{
		return studentType;
	}

	public void setStudentType( String studentType )
	{
		this.studentType = studentType;
	}

	public String getLevelName()
	{
		return levelName;
	}

	public void setLevelName( String levelName )
	{
		this.levelName = levelName;
	}

	public String getPlanPrintName()
	{
		return planPrintName;
	}

	public void setPlanPrintName( String planPrintName )
	{
		this.planPrintName = planPrintName;
	}

	public String getPlanName()
	{
		return planName;
	}

	public void setPlanName( String planName )
	{
		this.planName = planName;
	}

	public Date getDeclaredDate()
	{
		return declaredDate;
	}

	/**
	 * Keeps the caller's Date reference without copying it, so later changes to that object also
	 * change this row's declared date, and the getter hands back the same object.
	 */
	public void setDeclaredDate( Date declaredDate )
	{
		this.declaredDate = declaredDate;
	}

	public String getSubTypeAbsentDashStatus()
	{
		return subTypeAbsentDashStatus;
	}

	public void setSubTypeAbsentDashStatus( String subTypeAbsentDashStatus )
	{
		this.subTypeAbsentDashStatus = subTypeAbsentDashStatus;
	}

	public String getTypeAbsentDashStatus()
	{
		return typeAbsentDashStatus;
	}

	public void setTypeAbsentDashStatus( String typeAbsentDashStatus )
	{
		this.typeAbsentDashStatus = typeAbsentDashStatus;
	}

	public String getSubTypeMarkOrGradeObtained()
	{
		return subTypeMarkOrGradeObtained;
	}

	public void setSubTypeMarkOrGradeObtained( String subTypeMarkOrGradeObtained )
	{
		this.subTypeMarkOrGradeObtained = subTypeMarkOrGradeObtained;
	}

	public String getSubTypeMarkOrGrade()
	{
		return subTypeMarkOrGrade;
	}

	public void setSubTypeMarkOrGrade( String subTypeMarkOrGrade )
	{
		this.subTypeMarkOrGrade = subTypeMarkOrGrade;
	}

	public String getCourseMaxMarksGrade()
	{
		return courseMaxMarksGrade;
	}

	public void setCourseMaxMarksGrade( String courseMaxMarksGrade )
	{
		this.courseMaxMarksGrade = courseMaxMarksGrade;
	}

	public Double getCourseMarksObtained()
	{
		return courseMarksObtained;
	}

	public void setCourseMarksObtained( Double courseMarksObtained )
	{
		this.courseMarksObtained = courseMarksObtained;
	}

	public String getCourseMarksOrGradeObtained()
	{
		return courseMarksOrGradeObtained;
	}

	public void setCourseMarksOrGradeObtained( String courseMarksOrGradeObtained )
	{
		this.courseMarksOrGradeObtained = courseMarksOrGradeObtained;
	}

	public String getCourseMarkOrGrade()
	{
		return courseMarkOrGrade;
	}

	public void setCourseMarkOrGrade( String courseMarkOrGrade )
	{
		this.courseMarkOrGrade = courseMarkOrGrade;
	}

	public Double getPeriodPercentage()
	{
		return periodPercentage;
	}

	public void setPeriodPercentage( Double periodPercentage )
	{
		this.periodPercentage = periodPercentage;
	}

	public Long getCounter()
	{
		return counter;
	}

	public void setCounter( Long counter )
	{
		this.counter = counter;
	}

	public String getPeriodMarksObtainedStr()
	{
		return periodMarksObtainedStr;
	}

	public void setPeriodMarksObtainedStr( String periodMarksObtainedStr )
	{
		this.periodMarksObtainedStr = periodMarksObtainedStr;
	}

	public String getPeriodPercentageStr()
	{
		return periodPercentageStr;
	}

	public void setPeriodPercentageStr( String periodPercentageStr )
	{
		this.periodPercentageStr = periodPercentageStr;
	}

	public Double getPeriodSgpa()
	{
		return periodSgpa;
	}

	public void setPeriodSgpa( Double periodSgpa )
	{
		this.periodSgpa = periodSgpa;
	}

	/**
	 * Returns null until setPeriodAccumulatedCGPA is called, because the field has no default
	 * value.
	 */
	public Double getPeriodAccumulatedCGPA()
	{
		return periodAccumulatedCGPA;
	}

	public void setPeriodAccumulatedCGPA( Double periodAccumulatedCGPA )
	{
		this.periodAccumulatedCGPA = periodAccumulatedCGPA;
	}

	
	
}
