/*
 * Carries the data for a student roll list. It holds header names for program, batch, period,
 * location, evaluation group and academic term, plus lists of student details, courses and summary
 * rows. It extends BaseEntity and adds only plain accessors.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.server.entity.BaseEntity;

import java.util.List;

public class StudentRollListModel extends BaseEntity
{
	private String                   programName;
	private String                   batchName;
	private String                   periodName;
	private String                   academyLocationName;
	private String					 evaluationGroupName;
    private String                   academicTerm;
	/**
	 * None of the three lists has an initializer. Each getter returns null until its setter has
	 * been called, so code that loops over a list must check for null or set it first.
	 */
	private List<StudentDetailsModel>  studentDetails;
	private List<CourseBasicModel> courseBasicModel;
	private List<TabulationRegisterModel> summaryModel;
	
	
	/**
	 * Returns the stored list itself. Changes made through it are seen by this object, and the
	 * same holds for the other two list getters.
	 */
	public List<StudentDetailsModel> getStudentDetails() 
	{
		return studentDetails;
	}
	/**
	 * Keeps the reference passed in without copying it. Passing null leaves the roll list with no
	 * student details.
	 */
	public void setStudentDetails(List<StudentDetailsModel> studentDetails) 
	{
		this.studentDetails = studentDetails;
	}
	
	public List<CourseBasicModel> getCourseBasicModel() 
	{
		return courseBasicModel;
	}
	public void setCourseBasicModel(List<CourseBasicModel> courseBasicModel) 
	{
		this.courseBasicModel = courseBasicModel;
	}
	
	
	
	public String getProgramName() 
	{
		return programName;
	}
	public void setProgramName(String programName) 
	{
		this.programName = programName;
	}
	
	
	public String getBatchName()
	{
		return batchName;
	}
	public void setBatchName(String batchName)
	{
		this.batchName = batchName;
	}
	
	
	public String getPeriodName() 
	{
		return periodName;
	}
	public void setPeriodName(String periodName)
	{
		this.periodName = periodName;
	}
	
	
	public String getAcademyLocationName() 
	{
		return academyLocationName;
	}
	public void setAcademyLocationName(String academyLocationName) 
	{
		this.academyLocationName = academyLocationName;
	}
	
	
	public String getEvaluationGroupName() 
	{
		return evaluationGroupName;
	}
	public void setEvaluationGroupName(String evaluationGroupName) 
	{
		this.evaluationGroupName = evaluationGroupName;
	}

	public List<TabulationRegisterModel> getSummaryModel() {
		return summaryModel;
	}

	public void setSummaryModel(List<TabulationRegisterModel> summaryModel) {
		this.summaryModel = summaryModel;
	}
	public String getAcademicTerm() {
		return academicTerm;
	}

	public void setAcademicTerm(String academicTerm) {
		this.academicTerm = academicTerm;
	}
	
	

}
