/*
 * Carries the numeric academy and location ids together with their display names, so an
 * academy-location pairing can be passed without the full objects.
 */
package in.oblaro.academia.common.wsentity;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

@ApiModel(description = "Academy Location Ids")
public class WSAcademyLocationIds extends WSBaseEntity {

    /**
     * Both ids are Long wrappers, so either may be null when not supplied; nothing here checks
     * that they refer to an existing academy or location.
     */
    @ApiModelProperty("Academy Id")
    private Long academyId;

    @ApiModelProperty(" Location Id")
    private Long locationId;

    /**
     * The names are plain strings set independently of the ids, so nothing here keeps a name in
     * step with its id.
     */
    @ApiModelProperty("Location Name")
	private String locationName;

	@ApiModelProperty("Acdemy Location Name")
	private String academyLocationName;

    public Long getAcademyId() {
        return academyId;
    }

    public Long getLocationId() {
        return locationId;
    }

    public void setAcademyId(Long academyId) {
        this.academyId = academyId;
    }

    public void setLocationId(Long locationId) {
        this.locationId = locationId;
    }

	public String getLocationName() {
		return locationName;
	}

	public void setLocationName(String locationName) {
		this.locationName = locationName;
	}

	public String getAcademyLocationName() {
		return academyLocationName;
	}

	public void setAcademyLocationName(String academyLocationName) {
		this.academyLocationName = academyLocationName;
	}

}
