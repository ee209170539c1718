/*
 * Carries a group homework assignment id and a homework file String. Its fields match
 * WSStudentHomeWorkFileUpload exactly, but the two are distinct types, so one cannot be passed
 * where the other is expected.
 */
package in.oblaro.academia.common.wsentity;

public class WSStudentHomeWorkFileDownload extends WSBaseEntity {
	private Long groupHomeworkAssignmentId;
	private String hwfile;

	public Long getGroupHomeworkAssignmentId() {
		return groupHomeworkAssignmentId;
	}

	public String getHwfile() {
		return hwfile;
	}

	public void setGroupHomeworkAssignmentId(Long groupHomeworkAssignmentId) {
		this.groupHomeworkAssignmentId = groupHomeworkAssignmentId;
	}

	public void setHwfile(String hwfile) {
		this.hwfile = hwfile;
	}

}
