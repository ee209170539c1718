/*
 * Pairs a committee id with academy-location data in two forms: academyLocationIds as a single
 * string and academyLocationPGList as a list of NameValueModel from the server model package. It
 * is a JAXB root element with a Swagger model description, and its plain accessors store values
 * unchecked.
 */
package in.oblaro.academia.common.wsentity;

import com.wordnik.swagger.annotations.ApiModel;

import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@ApiModel(description = "Committee Academy Location")
public class WSCommitteeALPGMapping extends WSBaseEntity {

	private Long committeeId;
	
	private String academyLocationIds;
	
	private List<NameValueModel> academyLocationPGList;

	public Long getCommitteeId() {
		return committeeId;
	}

	public void setCommitteeId(Long committeeId) {
		this.committeeId = committeeId;
	}

	public List<NameValueModel> getAcademyLocationPGList() {
		return academyLocationPGList;
	}

	public void setAcademyLocationPGList(List<NameValueModel> academyLocationPGList) {
		this.academyLocationPGList = academyLocationPGList;
	}

	public String getAcademyLocationIds() {
		return academyLocationIds;
	}

	public void setAcademyLocationIds(String academyLocationIds) {
		this.academyLocationIds = academyLocationIds;
	}
	
}
