/*
 * Groups a period id, an academic term id and name, and a student id as one plain bean with no
 * JAXB annotation and no WSBaseEntity parent.
 */
package in.oblaro.academia.common.wsentity;

public class NominateStudentModel 
{
	/**
	 * Every field is a wrapper type, so each stays null until its setter is called.
	 */
	private Long periodId;
	private Long academicTermId;
	private String academicTermName;
	private Long studentId;

	public Long getPeriodId() {
		return periodId;
	}

	public void setPeriodId(Long periodId) {
		this.periodId = periodId;
	}

	public Long getAcademicTermId() {
		return academicTermId;
	}

	public void setAcademicTermId(Long academicTermId) {
		this.academicTermId = academicTermId;
	}

	public String getAcademicTermName() {
		return academicTermName;
	}

	public void setAcademicTermName(String academicTermName) {
		this.academicTermName = academicTermName;
	}

	public Long getStudentId() {
		return studentId;
	}

	public void setStudentId(Long studentId) {
		this.studentId = studentId;
	}

}
