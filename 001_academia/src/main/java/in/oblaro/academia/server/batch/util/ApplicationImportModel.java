/*
 * Plain mutable holder grouping a WSApplication, its WSApplicantPersonRelationship and an academy
 * location id into one object; each getter returns what its setter last stored, and every field is
 * null until set.
 */
package in.oblaro.academia.server.batch.util;

import in.oblaro.academia.common.wsentity.WSApplicantPersonRelationship;
import in.oblaro.academia.common.wsentity.WSApplication;

public class ApplicationImportModel {

	private WSApplication wsApplication;
	private WSApplicantPersonRelationship wsApplicantPersonRelationship;
	/**
	 * Boxed Long, so an unset location reads as null rather than zero.
	 */
	private Long academyLocationId;

	public WSApplication getWsApplication() {
		return wsApplication;
	}

	public void setWsApplication(WSApplication wsApplication) {
		this.wsApplication = wsApplication;
	}

	public WSApplicantPersonRelationship getWsApplicantPersonRelationship() {
		return wsApplicantPersonRelationship;
	}

	public void setWsApplicantPersonRelationship(WSApplicantPersonRelationship wsApplicantPersonRelationship) {
		this.wsApplicantPersonRelationship = wsApplicantPersonRelationship;
	}

	public Long getAcademyLocationId() {
		return academyLocationId;
	}

	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}

}
