/*
 * Holds the filter criteria for an enquiry count dashboard: a date range plus program, batch, seat
 * type, location, assignee, intake year and category selectors. It is a standalone bean with no
 * base class, and every field is a nullable wrapper or reference, so an unset filter arrives as
 * null.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSCountOfEnquiryDashboard {

	/**
	 * These dates carry no DateDeserializer annotation, so JSON input binds them with the mapper's
	 * default date parsing.
	 */
	private Date startDate;
	private Date endDate;
	private Long programId;
	private Long batchId;
	/**
	 * A single seat type id and a list of them coexist; the bean does not reconcile the two.
	 */
	private Long seatTypeId;
	/**
	 * Locations arrive as one string rather than a list; any splitting is left to the reader.
	 */
	private String academyLocations;
	private Long enquiryAssignTo;
	private Long intakeYearId;
	private Long programCategoryId;
	private List<Long> seatTypeIds;
	
	public Date getStartDate() {
		return startDate;
	}
	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}
	public Date getEndDate() {
		return endDate;
	}
	public void setEndDate(Date endDate) {
		this.endDate = endDate;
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
	public Long getSeatTypeId() {
		return seatTypeId;
	}
	public void setSeatTypeId(Long seatTypeId) {
		this.seatTypeId = seatTypeId;
	}
	public String getAcademyLocations() {
		return academyLocations;
	}
	public void setAcademyLocations(String academyLocations) {
		this.academyLocations = academyLocations;
	}
	public Long getEnquiryAssignTo() {
		return enquiryAssignTo;
	}
	public void setEnquiryAssignTo(Long enquiryAssignTo) {
		this.enquiryAssignTo = enquiryAssignTo;
	}
	public Long getIntakeYearId() {
		return intakeYearId;
	}
	public void setIntakeYearId(Long intakeYearId) {
		this.intakeYearId = intakeYearId;
	}
	public Long getProgramCategoryId() {
		return programCategoryId;
	}
	public void setProgramCategoryId(Long programCategoryId) {
		this.programCategoryId = programCategoryId;
	}
	public List<Long> getSeatTypeIds() {
		return seatTypeIds;
	}
	public void setSeatTypeIds(List<Long> seatTypeIds) {
		this.seatTypeIds = seatTypeIds;
	}
	
}
