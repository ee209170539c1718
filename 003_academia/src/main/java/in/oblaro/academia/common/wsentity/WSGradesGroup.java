/*
 * Links one grade group to one grade by holding both objects, and WSGrade keeps a set of these as
 * its group memberships.
 */
package in.oblaro.academia.common.wsentity;

public class WSGradesGroup extends WSBaseEntity {

	private WSGradeGroup wsGradeGroup;
	private WSGrade      wsGrade;
	
	public WSGradeGroup getWsGradeGroup() {
		return wsGradeGroup;
	}

	public WSGrade getWsGrade() {
		return wsGrade;
	}

	public void setWsGradeGroup(WSGradeGroup wsGradeGroup) {
		this.wsGradeGroup = wsGradeGroup;
	}

	public void setWsGrade(WSGrade wsGrade) {
		this.wsGrade = wsGrade;
	}	
}
