/*
 * Ties a placement campus to an academy location, program, batch and period through numeric ids,
 * plus one WSNameValue period reference. It is exposed to JAXB as a root element, and its
 * accessors do nothing beyond reading and writing fields.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSPlacementCampusPeriod extends WSBaseEntity{

	private Long placementCampusId;
	private Long academyLocationId;
	private Long programId;
	private Long batchId;
	private Long periodId;
	/**
	 * Holds a single WSNameValue, not a collection, and is kept apart from periodId. Nothing here
	 * keeps the two in agreement.
	 */
	private WSNameValue periodIds;


	public Long getPlacementCampusId() {
		return placementCampusId;
	}

	public void setPlacementCampusId(Long placementCampusId) {
		this.placementCampusId = placementCampusId;
	}

	public Long getPeriodId() {
		return periodId;
	}

	public void setPeriodId(Long periodId) {
		this.periodId = periodId;
	}


	public Long getAcademyLocationId() {
		return academyLocationId;
	}

	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}

	public Long getProgramId() {
		return programId;
	}

	public void setProgramId(Long programId) {
		this.programId = programId;
	}

	public Long getBatchId() {
		return batchId;
	}

	public void setBatchId(Long batchId) {
		this.batchId = batchId;
	}




	public WSNameValue getPeriodIds() {
		return periodIds;
	}

	public void setPeriodIds(WSNameValue periodIds) {
		this.periodIds = periodIds;
	}

}
