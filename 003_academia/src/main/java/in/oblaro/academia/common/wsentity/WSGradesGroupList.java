/*
 * Pairs a group and a grade by their Long ids only, instead of holding the full objects.
 */
package in.oblaro.academia.common.wsentity;

public class WSGradesGroupList extends WSBaseEntity {

	private Long groupId;
	private Long  gradeId;
	
	public Long getGroupId() {
		return groupId;
	}

	public Long getGradeId() {
		return gradeId;
	}

	public void setGroupId(Long groupId) {
		this.groupId = groupId;
	}

	public void setGradeId(Long gradeId) {
		this.gradeId = gradeId;
	}	
}
