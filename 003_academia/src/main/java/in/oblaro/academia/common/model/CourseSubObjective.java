/*
 * Holds a sub-objective's name and remark as two plain text fields, both null until set; the
 * setters store values without any checks.
 */
package in.oblaro.academia.common.model;

public class CourseSubObjective {

	private String subObjectiveName;
	private String subObjectiveRemark;

	public void setSubObjectiveName(String subObjectiveName) {
		this.subObjectiveName = subObjectiveName;
	}

	public void setSubObjectiveRemark(String subObjectiveRemark) {
		this.subObjectiveRemark = subObjectiveRemark;
	}

	public String getSubObjectiveName() {

		return subObjectiveName;
	}

	public String getSubObjectiveRemark() {

		return subObjectiveRemark;
	}
}
