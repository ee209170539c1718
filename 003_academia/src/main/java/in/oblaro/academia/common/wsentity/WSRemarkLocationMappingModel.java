/*
 * Pairs a remark id with its academy location list. Lombok's @Data skips the accessors written
 * here but still generates equals, hashCode and toString over both fields.
 */
package in.oblaro.academia.common.wsentity;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import lombok.Data;

@XmlRootElement
@Data
public class WSRemarkLocationMappingModel {
	private Long remarkId;
	private List<WSEventRemarkAcademyLocation> academyLocations;

	public void setRemarkId(Long remarkId) {
		this.remarkId = remarkId;
	}

	public void setAcademyLocations(List<WSEventRemarkAcademyLocation> academyLocations) {
		this.academyLocations = academyLocations;
	}

	public Long getRemarkId() {
		return this.remarkId;
	}

	public List<WSEventRemarkAcademyLocation> getAcademyLocations() {
		return this.academyLocations;
	}
}
