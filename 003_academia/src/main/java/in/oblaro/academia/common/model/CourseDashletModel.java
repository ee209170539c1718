/*
 * Holds filter, sort and date-range values on top of the fields inherited from
 * NonSortablePagingCriteria. Single-valued filters are Long fields and multi-valued ones are
 * List<Long> fields, all stored as given behind plain accessors. The two date setters route JSON
 * input through DateDeserializer, which is the only custom behaviour here.
 */
package in.oblaro.academia.common.model;

import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * As a JAXB root element, the class needs its implicit no-argument constructor to stay available.
 */
@XmlRootElement
public class CourseDashletModel extends NonSortablePagingCriteria {

	private Long courseId;
	private Long courseVariantId;
	private Long sectionId;
	private Long userId;
	private Long periodId;
	/**
	 * sort is a list of Sorters kept in the order the caller supplied; this class neither reorders
	 * nor de-duplicates it.
	 */
	private List<Sorters> sort;
	private Date startDate;
	private Date endDate;
	/**
	 * For every list filter, null and an empty list are distinct values that this class does not
	 * normalise, so code reading them must decide what each one means.
	 */
	private List<Long> academyId;
	private List<Long> locationId;
	private List<Long> academyLocationId;
	private List<Long> programId;
	private List<Long> batchId;
	private List<Long> seatTypeId;
	/**
	 * This is a free-form String with no check against allowed values.
	 */
	private String attendancetype;
	private Long admissionId;
	private Long intakeYearId;
	private Long alId;

	public Long getCourseId() {
		return courseId;
	}

	public void setCourseId(Long courseId) {
		this.courseId = courseId;
	}

	public Long getCourseVariantId() {
		return courseVariantId;
	}

	public void setCourseVariantId(Long courseVariantId) {
		this.courseVariantId = courseVariantId;
	}

	public Long getSectionId() {
		return sectionId;
	}

	public void setSectionId(Long sectionId) {
		this.sectionId = sectionId;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public List<Sorters> getSort() {
		return sort;
	}

	public void setSort(List<Sorters> sort) {
		this.sort = sort;
	}

	public Long getPeriodId() {
		return periodId;
	}

	public void setPeriodId(Long periodId) {
		this.periodId = periodId;
	}

	public Date getStartDate() {
		return startDate;
	}

	@JsonDeserialize(using = DateDeserializer.class)
	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	/**
	 * This uses the same DateDeserializer binding as startDate; nothing checks that endDate is not
	 * before startDate.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setEndDate(Date endDate) {
		this.endDate = endDate;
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

	public List<Long> getAcademyLocationId() {
		return academyLocationId;
	}

	public void setAcademyLocationId(List<Long> academyLocationId) {
		this.academyLocationId = academyLocationId;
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

	public String getAttendancetype() {
		return attendancetype;
	}

	public void setAttendancetype(String attendancetype) {
		this.attendancetype = attendancetype;
	}

	public Long getAdmissionId() {
		return admissionId;
	}

	public void setAdmissionId(Long admissionId) {
		this.admissionId = admissionId;
	}

	public Long getIntakeYearId() {
		return intakeYearId;
	}

	public void setIntakeYearId(Long intakeYearId) {
		this.intakeYearId = intakeYearId;
	}

	public Long getAlId() {
		return alId;
	}

	public void setAlId(Long alId) {
		this.alId = alId;
	}

}
