/*
 * Holds filter values for a follow-up search: a date range, one academy-location id, multi-valued
 * id lists for academy, location, program, batch and seat type, an intake year, and lists of
 * accessible locations and programs. Paging comes from NonSortablePagingCriteria, and this class
 * adds its own sort list. Both date setters send JSON input through DateDeserializer, so the
 * accepted date format is whatever that class parses.
 */
package in.oblaro.academia.common.model;

import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class EnquiryFollowupSearchCriteria extends NonSortablePagingCriteria {

	/**
	 * Left null until it is set, like every list field here, so callers must check for null before
	 * iterating.
	 */
	private List<Sorters> sort;
	
	private Date startDate;
	private Date endDate;
	private Long academyLocationId;
	private List<Long> academyId;
	private List<Long> locationId;
	private List<Long> programId;
	private List<Long> batchId;
	private List<Long> seatTypeId;
	private Long intakeYearId;

	/**
	 * Held apart from the requested id lists, so both sets travel in one criteria object. Nothing
	 * here intersects or compares them.
	 */
	private List<Long> accessableAcademyLocationIds;
	private List<Long> accessableProgramIds;


	/**
	 * Only delegates to the superclass constructor, so every field declared here keeps its Java
	 * default of null.
	 */
	public EnquiryFollowupSearchCriteria() {
		super();
	}

	public List<Sorters> getSort() {
		return sort;
	}

	public void setSort(List<Sorters> sort) {
		this.sort = sort;
	}

	/**
	 * @return the startDate
	 */
	public Date getStartDate() {
		return startDate;
	}

	/**
	 * @param startDate the startDate to set
	 */
	@JsonDeserialize(using=DateDeserializer.class)
	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	/**
	 * @return the endDate
	 */
	public Date getEndDate() {
		return endDate;
	}

	/**
	 * @param endDate the endDate to set
	 */
	@JsonDeserialize(using=DateDeserializer.class)
	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}
	/**
	 * @return the academyLocationId
	 */
	public Long getAcademyLocationId() {
		return academyLocationId;
	}

	/**
	 * @param academyLocationId the academyLocationId to set
	 */
	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}

	public List<Long> getAcademyId() {
		return academyId;
	}

	public void setAcademyId(List<Long> academyId) {
		this.academyId = academyId;
	}

	public List<Long> getLocationId() {
		return locationId;
	}

	public void setLocationId(List<Long> locationId) {
		this.locationId = locationId;
	}

	public List<Long> getProgramId() {
		return programId;
	}

	public void setProgramId(List<Long> programId) {
		this.programId = programId;
	}

	public List<Long> getBatchId() {
		return batchId;
	}

	public void setBatchId(List<Long> batchId) {
		this.batchId = batchId;
	}

	public List<Long> getSeatTypeId() {
		return seatTypeId;
	}

	public void setSeatTypeId(List<Long> seatTypeId) {
		this.seatTypeId = seatTypeId;
	}

	public List<Long> getAccessableAcademyLocationIds() {
		return accessableAcademyLocationIds;
	}

	public void setAccessableAcademyLocationIds(List<Long> accessableAcademyLocationIds) {
		this.accessableAcademyLocationIds = accessableAcademyLocationIds;
	}

	public List<Long> getAccessableProgramIds() {
		return accessableProgramIds;
	}

	public void setAccessableProgramIds(List<Long> accessableProgramIds) {
		this.accessableProgramIds = accessableProgramIds;
	}

	public Long getIntakeYearId() {
		return intakeYearId;
	}

	public void setIntakeYearId(Long intakeYearId) {
		this.intakeYearId = intakeYearId;
	}
}
