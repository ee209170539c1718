/*
 * Holds one invigilator's link to an exam room allocation plus the invigilator's name, as a
 * JAXB-bindable data bean whose accessors set and read fields with no checks.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSExamRoomInvigilatorAllocation extends WSBaseEntity {

	private Long invigilatorId;

	private Long examRoomAllocationId;

	private String invigilatorName;

	private Boolean isMapped;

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

	public String getInvigilatorName() {
		return invigilatorName;
	}

	public void setInvigilatorName(String invigilatorName) {
		this.invigilatorName = invigilatorName;
	}

	/**
	 * Named getIsMapped, so bean mapping sees the property isMapped; as a Boolean it may also be
	 * null.
	 */
	public Boolean getIsMapped() {
		return isMapped;
	}

	public void setIsMapped(Boolean isMapped) {
		this.isMapped = isMapped;
	}

}
