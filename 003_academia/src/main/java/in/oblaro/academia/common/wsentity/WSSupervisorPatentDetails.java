/*
 * Links a patent detail, by its Long id, to supervisors held in a single WSNameValue, on top of
 * whatever WSBaseEntity carries.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSSupervisorPatentDetails extends WSBaseEntity{

	private WSNameValue supervisorIds;
	private Long patentdetailId;
	public WSNameValue getSupervisorIds() {
		return supervisorIds;
	}
	public Long getPatentdetailId() {
		return patentdetailId;
	}
	public void setSupervisorIds(WSNameValue supervisorIds) {
		this.supervisorIds = supervisorIds;
	}
	public void setPatentdetailId(Long patentdetailId) {
		this.patentdetailId = patentdetailId;
	}

	
}
