/*
 * Links a user to one academy location, with a Boolean telling whether it is the primary one; it
 * has plain getters and setters on top of BaseEntity, and nothing here keeps a user to a single
 * primary location.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.server.entity.BaseEntity;

public class UserAcademyLocationModel extends BaseEntity {

	private Long academyLocationId;
	private Boolean whetherPrimaryAcademyLocation;

	public Long getAcademyLocationId() {
		return academyLocationId;
	}

	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}

	public Boolean getWhetherPrimaryAcademyLocation() {
		return whetherPrimaryAcademyLocation;
	}

	public void setWhetherPrimaryAcademyLocation(Boolean whetherPrimaryAcademyLocation) {
		this.whetherPrimaryAcademyLocation = whetherPrimaryAcademyLocation;
	}

	

}
