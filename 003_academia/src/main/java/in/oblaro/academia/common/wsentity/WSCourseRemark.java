/*
 * Links an examination remark to a course, an evaluation plan and a program, each held as a
 * WSNameValue reference, for transfer through the web-service layer.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSCourseRemark extends WSBaseEntity {
	
	private WSNameValue course;
	private WSNameValue examinationRemark;
	private WSNameValue evaluationPlan;
	
	/**
	 * program is set independently of course, and nothing here checks that the two belong
	 * together.
	 */
	private WSNameValue program;
	
	public WSNameValue getCourse() {
		return course;
	}
	public void setCourse(WSNameValue course) {
		this.course = course;
	}
	public WSNameValue getExaminationRemark() {
		return examinationRemark;
	}
	public void setExaminationRemark(WSNameValue examinationRemark) {
		this.examinationRemark = examinationRemark;
	}
	public WSNameValue getEvaluationPlan() {
		return evaluationPlan;
	}
	public void setEvaluationPlan(WSNameValue evaluationPlan) {
		this.evaluationPlan = evaluationPlan;
	}
	public WSNameValue getProgram() {
		return program;
	}
	public void setProgram(WSNameValue program) {
		this.program = program;
	}
}
