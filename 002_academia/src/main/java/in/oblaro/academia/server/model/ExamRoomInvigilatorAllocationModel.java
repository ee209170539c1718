/*
 * Links one invigilator id to one exam room allocation id, adding these two fields to what
 * BaseEntity provides; both are null until set.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.server.entity.BaseEntity;

public class ExamRoomInvigilatorAllocationModel extends BaseEntity {
	
	private Long invigilatorId;
	private Long examRoomAllocationId;
	
	public Long getInvigilatorId() {
		return invigilatorId;
	}
	public void setInvigilatorId(Long invigilatorId) {
		this.invigilatorId = invigilatorId;
	}
	public Long getExamRoomAllocationId() {
		return examRoomAllocationId;
	}
	public void setExamRoomAllocationId(Long examRoomAllocationId) {
		this.examRoomAllocationId = examRoomAllocationId;
	}	
}
