/*
 * Pairs a grades group, a course and a grade, each a WSNameValue reference, with a Double count of
 * deficit points, as a JAXB root element. It extends WSVersionableEntity rather than WSBaseEntity,
 * unlike most sibling types here.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSDeficitCredit extends WSVersionableEntity{
	
	private WSNameValue gradesGroup;
	private WSNameValue course;
	private WSNameValue grade;
	private Double deficitPoints;
	
	public WSNameValue getGradesGroup() {
		return gradesGroup;
	}
	public void setGradesGroup(WSNameValue gradesGroup) {
		this.gradesGroup = gradesGroup;
	}
	public WSNameValue getCourse() {
		return course;
	}
	public void setCourse(WSNameValue course) {
		this.course = course;
	}
	public WSNameValue getGrade() {
		return grade;
	}
	public void setGrade(WSNameValue grade) {
		this.grade = grade;
	}
	public Double getDeficitPoints() {
		return deficitPoints;
	}
	public void setDeficitPoints(Double deficitPoints) {
		this.deficitPoints = deficitPoints;
	}
	
	
	
	

}
