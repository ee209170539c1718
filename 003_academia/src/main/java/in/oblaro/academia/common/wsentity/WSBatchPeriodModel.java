/*
 * Holds an academic term id, a program name and type, a school flag, and ids for locations,
 * batches, periods and courses, on top of the versionable base. Each of those four id groups is a
 * single String rather than a list, so callers must agree on how several ids are packed into one
 * value and split them out again. This class does no parsing or checking.
 */
package in.oblaro.academia.common.wsentity;

public class WSBatchPeriodModel extends WSVersionableEntity {

	private Long academicTermId;
	private String programName;
	/**
	 * Plural name but String type; null and empty string are both possible and are not told apart
	 * here.
	 */
	private String academyLocationIds;
	
	private String batchIds;
	
	private String periodIds;
	
	private String courseIds;
	
	/**
	 * Boxed Boolean, null until set, so a bare if on the getter throws NullPointerException when
	 * no value was supplied.
	 */
	private Boolean wheatherSchool;
	
	private String programType;

	public Long getAcademicTermId() {
		return academicTermId;
	}

	public void setAcademicTermId(Long academicTermId) {
		this.academicTermId = academicTermId;
	}

	public String getProgramName() {
		return programName;
	}

	public void setProgramName(String programName) {
		this.programName = programName;
	}

	

	public String getAcademyLocationIds() {
		return academyLocationIds;
	}

	public void setAcademyLocationIds(String academyLocationIds) {
		this.academyLocationIds = academyLocationIds;
	}

	public String getBatchIds() {
		return batchIds;
	}

	public void setBatchIds(String batchIds) {
		this.batchIds = batchIds;
	}


	public String getPeriodIds() {
		return periodIds;
	}

	public void setPeriodIds(String periodIds) {
		this.periodIds = periodIds;
	}

	public Boolean getWheatherSchool() {
		return wheatherSchool;
	}

	public void setWheatherSchool(Boolean wheatherSchool) {
		this.wheatherSchool = wheatherSchool;
	}

	public String getProgramType() {
		return programType;
	}

	public void setProgramType(String programType) {
		this.programType = programType;
	}

	public String getCourseIds() {		
		return courseIds;
	}
	public void setCourseIds(String courseIds) {
		this.courseIds = courseIds;
	}
}
