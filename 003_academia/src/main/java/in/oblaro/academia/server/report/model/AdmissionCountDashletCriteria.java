/*
 * Mutable filter bean for an admission count dashlet query, with no logic beyond getters and
 * setters. Most filters come in two shapes: a single Long (program1Id, batch1Id, seatType1Id,
 * acadmyLocationId) and a List of ids (programId, batchId, seatTypeId, academyId, locationId).
 * Nothing here keeps the two shapes in step. Dates pass through DateDeserializer when bound from
 * JSON, and the root element annotation lets JAXB marshal the whole object.
 */
package in.oblaro.academia.server.report.model;

import in.oblaro.academia.common.enumeration.Gender;
import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * JAXB needs a no-argument constructor to build this root element, and the implicit default
 * constructor supplies it. Adding a constructor with parameters therefore requires also declaring
 * an empty one.
 */
@XmlRootElement
public class AdmissionCountDashletCriteria {

	private String sort;
	/**
	 * Paging values are stored as sent; nothing here rejects a null, zero or negative start, page
	 * or limit.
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
	 * Starts as FALSE so an unset flag reads false. The setter still accepts null, so code that
	 * unboxes this value can fail if a client sends null.
	 */
	private Boolean allCurrentStatus = Boolean.FALSE;
	private String status;
	private Gender gender;
	/**
	 * Every list field stays null until set and holds the caller's own list reference, so later
	 * changes to that list show through this object.
	 */
	private List<Long> academyLocationIds;
	private List<Long> accessibleProgramIds;
	private String seatType;
	private List<Long> academyId;
	private List<Long> locationId;
	private List<Long> programId;
	private List<Long> batchId;
	private List<Long> seatTypeId;
	private Long intakeYearId;
	private Long dashletFilterAl;
	/**
	 * These single-valued ids sit beside the list forms above, and either form may be null
	 * independently of the other.
	 */
	private Long seatType1Id;
	private Long program1Id;
	private Long batch1Id;
	private String genderCSM;
	private Long genderId;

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
	 * Jackson reads the annotation on this setter and parses the incoming value with
	 * DateDeserializer. The annotation affects only reading; writing the object out uses whatever
	 * Date handling the mapper is configured with.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	/**
	 * Same binding as startDate. Nothing here checks that endDate falls after startDate.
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

	public Long getSeatType1Id() {
		return seatType1Id;
	}

	public void setSeatType1Id(Long seatType1Id) {
		this.seatType1Id = seatType1Id;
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

	public List<Long> getAcademyLocationIds() {
		return academyLocationIds;
	}

	public void setAcademyLocationIds(List<Long> academyLocationIds) {
		this.academyLocationIds = academyLocationIds;
	}

	public List<Long> getAccessibleProgramIds() {
		return accessibleProgramIds;
	}

	public void setAccessibleProgramIds(List<Long> accessibleProgramIds) {
		this.accessibleProgramIds = accessibleProgramIds;
	}

	public String getSeatType() {
		return seatType;
	}

	public void setSeatType(String seatType) {
		this.seatType = seatType;
	}

	public Long getIntakeYearId() {
		return intakeYearId;
	}

	public void setIntakeYearId(Long intakeYearId) {
		this.intakeYearId = intakeYearId;
	}

	public Long getDashletFilterAl() {
		return dashletFilterAl;
	}

	public void setDashletFilterAl(Long dashletFilterAl) {
		this.dashletFilterAl = dashletFilterAl;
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

	public String getGenderCSM() {
		return genderCSM;
	}

	public void setGenderCSM(String genderCSM) {
		this.genderCSM = genderCSM;
	}

	public Long getGenderId() {
		return genderId;
	}

	public void setGenderId(Long genderId) {
		this.genderId = genderId;
	}

}
