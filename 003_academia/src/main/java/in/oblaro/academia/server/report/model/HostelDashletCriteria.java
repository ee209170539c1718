/*
 * Holds the filters a client posts for the hostel dashlets and reports as a plain bean: every
 * property is a private field with a getter and setter that pass the value through unchanged, and
 * every field starts null. The start and end dates are parsed from JSON by DateDeserializer, named
 * on their setters, and the list properties are kept by reference.
 */
package in.oblaro.academia.server.report.model;

import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * Filters of the hostel dashlets and reports: academy, location, program, batch and period ids,
 * the building or resource, a date window and the page and limit of the grid.
 */
@XmlRootElement
public class HostelDashletCriteria {

	private Long page;
	private Integer limit;
	private Date startDate;
	private Date endDate;
	private List<Long> academyId;
	private List<Long> locationId;
	private Long academyLocationId;
	/**
	 * programId and batchId are lists, while programId1, batchId1 and periodId1 are single ids;
	 * each is its own property with its own JSON key, and setting one leaves the other untouched.
	 */
	private List<Long> programId;
	private List<Long> batchId;
	private Long programId1;
	private Long batchId1;
	private Long periodId1;
	/**
	 * resourceId and buildingResourceId are independent; both can be set, or both left null.
	 */
	private Long resourceId;
	private Long buildingResourceId;
	private Long facultyId;

	public Long getPage() {
		return page;
	}

	public void setPage(Long page) {
		this.page = page;
	}

	public Integer getLimit() {
		return limit;
	}

	public void setLimit(Integer limit) {
		this.limit = limit;
	}

	public Date getStartDate() {
		return startDate;
	}

	/**
	 * Because the annotation sits on the setter, DateDeserializer applies only when reading JSON;
	 * the getters write the Date by the mapper's own settings.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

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

	/**
	 * setLocationId keeps the caller's list itself, so later edits to that list show up here.
	 */
	public void setLocationId(List<Long> locationId) {
		this.locationId = locationId;
	}

	public Long getAcademyLocationId() {
		return academyLocationId;
	}

	public void setAcademyLocationId(Long academyLocationId) {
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

	public Long getProgramId1() {
		return programId1;
	}

	public void setProgramId1(Long programId1) {
		this.programId1 = programId1;
	}

	public Long getBatchId1() {
		return batchId1;
	}

	public void setBatchId1(Long batchId1) {
		this.batchId1 = batchId1;
	}

	public Long getPeriodId1() {
		return periodId1;
	}

	public void setPeriodId1(Long periodId1) {
		this.periodId1 = periodId1;
	}

	public Long getResourceId() {
		return resourceId;
	}

	public void setResourceId(Long resourceId) {
		this.resourceId = resourceId;
	}

	public Long getBuildingResourceId() {
		return buildingResourceId;
	}

	public void setBuildingResourceId(Long buildingResourceId) {
		this.buildingResourceId = buildingResourceId;
	}

	public Long getFacultyId() {
		return facultyId;
	}

	public void setFacultyId(Long facultyId) {
		this.facultyId = facultyId;
	}

}
