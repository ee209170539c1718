/*
 * A bean of filter values for a ceremony grid: an id, location and program-group id lists, a
 * ceremony date and two Boolean flags. Each accessor stores or returns one field as given, and the
 * lists and the Date are kept by reference.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;
import java.util.List;

public class CeremonyGridParameters{

	private Long id;

	/**
	 * The list is stored by reference, so later changes by the caller show up here.
	 */
	private List<Long> academyLocationIdsList;

	/**
	 * Unlike the billing dates in BillHeaderParameters, this Date's setter carries no custom
	 * deserializer annotation.
	 */
	private Date ceremonyDate;

	private List<Long> programGroupIdsList;

	private Boolean ceremonyWithoutMapping;

	/**
	 * The explicit null is the same as the default for a wrapper field, so a status that was never
	 * set reads as null, not false.
	 */
	private Boolean ceremonyStatus = null;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}


	public List<Long> getAcademyLocationIdsList() {
		return academyLocationIdsList;
	}

	public void setAcademyLocationIdsList(List<Long> academyLocationIdsList) {
		this.academyLocationIdsList = academyLocationIdsList;
	}

	public Date getCeremonyDate() {
		return ceremonyDate;
	}

	public void setCeremonyDate(Date ceremonyDate) {
		this.ceremonyDate = ceremonyDate;
	}

	public List<Long> getProgramGroupIdsList() {
		return programGroupIdsList;
	}

	public void setProgramGroupIdsList(List<Long> programGroupIdsList) {
		this.programGroupIdsList = programGroupIdsList;
	}

	public Boolean getCeremonyWithoutMapping() {
		return ceremonyWithoutMapping;
	}

	public void setCeremonyWithoutMapping(Boolean ceremonyWithoutMapping) {
		this.ceremonyWithoutMapping = ceremonyWithoutMapping;
	}

	public Boolean getCeremonyStatus() {
		return ceremonyStatus;
	}

	public void setCeremonyStatus(Boolean ceremonyStatus) {
		this.ceremonyStatus = ceremonyStatus;
	}
}
