/*
 * Carries student ids packed into one String, together with a single period id, with no parsing or
 * checks.
 */
package in.oblaro.academia.common.wsentity;

public class StudentProgressionModel {

	private String studentIds;

	private Long periodId;

	public String getStudentIds() {
		return studentIds;
	}

	public void setStudentIds(String studentIds) {
		this.studentIds = studentIds;
	}

	public Long getPeriodId() {
		return periodId;
	}

	public void setPeriodId(Long periodId) {
		this.periodId = periodId;
	}

}
