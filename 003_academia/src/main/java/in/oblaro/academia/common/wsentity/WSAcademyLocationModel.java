/*
 * Represents an academy location as a selectable entry, with its id, name and a flag telling
 * whether it is mapped, on top of the versionable entity fields.
 */
package in.oblaro.academia.common.wsentity;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@ApiModel(description = "Academy Location Model")
public class WSAcademyLocationModel extends WSVersionableEntity {

	@ApiModelProperty("Academy Location Id")
	private Long academyLocationId;

	@ApiModelProperty("Acdemy Location Name")
	private String academyLocationName;

	/**
	 * Starts as Boolean.FALSE, so a new instance reports false until set; passing null to the
	 * setter replaces that default with null, and callers unboxing it must allow for that.
	 */
	@ApiModelProperty("Whether Mapped")
	private Boolean whetherMapped = Boolean.FALSE;

	public Long getAcademyLocationId() {
		return academyLocationId;
	}

	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}

	public String getAcademyLocationName() {
		return academyLocationName;
	}

	public void setAcademyLocationName(String academyLocationName) {
		this.academyLocationName = academyLocationName;
	}

	public Boolean getWhetherMapped() {
		return whetherMapped;
	}

	public void setWhetherMapped(Boolean whetherMapped) {
		this.whetherMapped = whetherMapped;
	}

}
