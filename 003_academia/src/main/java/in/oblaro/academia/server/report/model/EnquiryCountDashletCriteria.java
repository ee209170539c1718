/*
 * Mutable filter bean for an enquiry count dashlet query, holding only getters and setters. It
 * carries paging values, a date range bound through DateDeserializer, single and list forms of
 * program and batch ids, list forms of academy, location and seat type ids, and four Boolean flags
 * whose names end in Wise. None of the fields are checked or linked to each other here. The root
 * element annotation lets JAXB marshal it.
 */
package in.oblaro.academia.server.report.model;

import in.oblaro.academia.common.enumeration.Gender;
import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * JAXB and Jackson create this object through the implicit no-argument constructor, so a
 * constructor with parameters must come with an explicit empty one.
 */
@XmlRootElement
public class EnquiryCountDashletCriteria {

	private String sort;
	/**
	 * There is no validation of start, page or limit: null, zero and negative values pass through
	 * unchanged.
	 */
	private Long start;
	private Long page;
	private Integer limit;
	private Date startDate;
	private Date endDate;
	private Long programCategoryId;
	private Long programGroupId;
	private Long acadmyLocationId;
	/**
	 * Single-valued program and batch ids are kept apart from the programId and batchId lists, and
	 * nothing ties a single value to its list.
	 */
	private Long program1Id;
	private Long batch1Id;
	/**
	 * Defaults to FALSE rather than null so an unset flag unboxes safely. A client that explicitly
	 * sends null still overwrites it with null.
	 */
	private Boolean allCurrentStatus = Boolean.FALSE;
	private String status;
	private Gender gender;
	/**
	 * The getters are named getIsSourceWise and so on, so bean-based binding names these
	 * properties isSourceWise, isProgramGroupWise, isProgramCategoryWise and isUsersWise. The JSON
	 * keys therefore keep the "is" prefix. Each flag also defaults to FALSE.
	 */
	private Boolean isSourceWise = Boolean.FALSE;
	private Boolean isProgramGroupWise = Boolean.FALSE;
	private Boolean isProgramCategoryWise = Boolean.FALSE;
	private Boolean isUsersWise = Boolean.FALSE;
	private Long sourceEnqId;
	private Long createdUserId;
	/**
	 * List filters default to null, not to an empty list, and a null list and an empty list are
	 * different values. The setter keeps the caller's reference rather than a copy.
	 */
	private List<Long> academyLocationIds;
	private List<Long> academyId;
	private List<Long> locationId;
	private List<Long> programId;
	private List<Long> batchId;
	private List<Long> seatTypeId;
	private Long intakeYearId;
	private List<Long> accessibleProgramIds;
	private Long dashletFilterAl;

	public String getSort() {
		return sort;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public Long getStart() {
		return start;
	}

	public void setStart(Long start) {
		this.start = start;
	}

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
	 * DateDeserializer applies only when Jackson reads the value through this setter; assigning a
	 * Date directly in Java skips it.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	/**
	 * Same binding as startDate. The two dates are not compared here, so an endDate earlier than
	 * startDate is accepted.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public Long getProgramCategoryId() {
		return programCategoryId;
	}

	public void setProgramCategoryId(Long programCategoryId) {
		this.programCategoryId = programCategoryId;
	}

	public Long getProgramGroupId() {
		return programGroupId;
	}

	public void setProgramGroupId(Long programGroupId) {
		this.programGroupId = programGroupId;
	}

	public Long getAcadmyLocationId() {
		return acadmyLocationId;
	}

	public void setAcadmyLocationId(Long acadmyLocationId) {
		this.acadmyLocationId = acadmyLocationId;
	}

	public Long getProgram1Id() {
		return program1Id;
	}

	public void setProgram1Id(Long program1Id) {
		this.program1Id = program1Id;
	}

	public Long getBatch1Id() {
		return batch1Id;
	}

	public void setBatch1Id(Long batch1Id) {
		this.batch1Id = batch1Id;
	}

	public Boolean getAllCurrentStatus() {
		return allCurrentStatus;
	}

	public void setAllCurrentStatus(Boolean allCurrentStatus) {
		this.allCurrentStatus = allCurrentStatus;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Gender getGender() {
		return gender;
	}

	public void setGender(Gender gender) {
		this.gender = gender;
	}

	public Boolean getIsSourceWise() {
		return isSourceWise;
	}

	public void setIsSourceWise(Boolean isSourceWise) {
		this.isSourceWise = isSourceWise;
	}

	public Boolean getIsProgramGroupWise() {
		return isProgramGroupWise;
	}

	public void setIsProgramGroupWise(Boolean isProgramGroupWise) {
		this.isProgramGroupWise = isProgramGroupWise;
	}

	public Boolean getIsProgramCategoryWise() {
		return isProgramCategoryWise;
	}

	public void setIsProgramCategoryWise(Boolean isProgramCategoryWise) {
		this.isProgramCategoryWise = isProgramCategoryWise;
	}

	public Boolean getIsUsersWise() {
		return isUsersWise;
	}

	public void setIsUsersWise(Boolean isUsersWise) {
		this.isUsersWise = isUsersWise;
	}

	public Long getSourceEnqId() {
		return sourceEnqId;
	}

	public void setSourceEnqId(Long sourceEnqId) {
		this.sourceEnqId = sourceEnqId;
	}

	public Long getCreatedUserId() {
		return createdUserId;
	}

	public void setCreatedUserId(Long createdUserId) {
		this.createdUserId = createdUserId;
	}

	public List<Long> getAcademyLocationIds() {
		return academyLocationIds;
	}

	public void setAcademyLocationIds(List<Long> academyLocationIds) {
		this.academyLocationIds = academyLocationIds;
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

	public Long getIntakeYearId() {
		return intakeYearId;
	}

	public void setIntakeYearId(Long intakeYearId) {
		this.intakeYearId = intakeYearId;
	}

	public List<Long> getAccessibleProgramIds() {
		return accessibleProgramIds;
	}

	public void setAccessibleProgramIds(List<Long> accessibleProgramIds) {
		this.accessibleProgramIds = accessibleProgramIds;
	}

	public Long getDashletFilterAl() {
		return dashletFilterAl;
	}

	public void setDashletFilterAl(Long dashletFilterAl) {
		this.dashletFilterAl = dashletFilterAl;
	}

}
