/*
 * Ties an address to an academy location by its numeric id rather than by a WSAcademyLocation
 * reference, adding both to the base entity fields; the id is a Long, so it may be null.
 */
package in.oblaro.academia.common.wsentity;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

@ApiModel(description = "Academy Location Address")
public class WSAcademyLocationAddress extends WSBaseEntity {

	@ApiModelProperty("Academy Location Id")
	private Long academyLocationId;

	@ApiModelProperty("Address")
    private WSAddress address;

	public Long getAcademyLocationId() {
		return academyLocationId;
	}

	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}

	public WSAddress getAddress() {
		return address;
	}

	public void setAddress(WSAddress address) {
		this.address = address;
	}

}
