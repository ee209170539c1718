/*
 * Carries paging, sorting and filter values as a plain mutable bean. Every field is set and read
 * through one getter/setter pair, with no validation, defaults or derived values, so each field
 * stays null until its setter is called.
 */
package in.oblaro.academia.common.model;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class CloseReplacementSearchCriteria {

	/**
	 * The paging fields are wrappers (start and page are Long, limit is Integer), so an unset
	 * value is null rather than 0 and readers must null-check before unboxing.
	 */
	private Long start;
	private Long page;
	private Integer limit;
	private String sort;
	private Long academy;
	private Long location;
	private Long program;
	private Long batch;
	private Long seatType;
	private Long programGroupId;
	/**
	 * This Boolean wrapper has three states: true, false, or null when the filter was not
	 * supplied.
	 */
	private Boolean whetherAdmissionOpen;
	private Long selectionProcessId;
	/**
	 * Both lists are stored and returned by reference, without copying and without turning null
	 * into an empty list, so changes a caller makes to a returned list show up in this object.
	 */
	private List<Long> accessiblePrograms;
	private List<Long> accessibleAcademyLocatoin;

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

	public String getSort() {
		return sort;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public Long getAcademy() {
		return academy;
	}

	public void setAcademy(Long academy) {
		this.academy = academy;
	}

	public Long getLocation() {
		return location;
	}

	public void setLocation(Long location) {
		this.location = location;
	}

	public Long getProgram() {
		return program;
	}

	public void setProgram(Long program) {
		this.program = program;
	}

	public Long getBatch() {
		return batch;
	}

	public void setBatch(Long batch) {
		this.batch = batch;
	}

	public Long getSeatType() {
		return seatType;
	}

	public void setSeatType(Long seatType) {
		this.seatType = seatType;
	}

	public Long getProgramGroupId() {
		return programGroupId;
	}

	public void setProgramGroupId(Long programGroupId) {
		this.programGroupId = programGroupId;
	}

	public Boolean getWhetherAdmissionOpen() {
		return whetherAdmissionOpen;
	}

	public void setWhetherAdmissionOpen(Boolean whetherAdmissionOpen) {
		this.whetherAdmissionOpen = whetherAdmissionOpen;
	}

	public Long getSelectionProcessId() {
		return selectionProcessId;
	}

	public void setSelectionProcessId(Long selectionProcessId) {
		this.selectionProcessId = selectionProcessId;
	}

	public List<Long> getAccessiblePrograms() {
		return accessiblePrograms;
	}

	public void setAccessiblePrograms(List<Long> accessiblePrograms) {
		this.accessiblePrograms = accessiblePrograms;
	}

	public List<Long> getAccessibleAcademyLocatoin() {
		return accessibleAcademyLocatoin;
	}

	public void setAccessibleAcademyLocatoin(List<Long> accessibleAcademyLocatoin) {
		this.accessibleAcademyLocatoin = accessibleAcademyLocatoin;
	}

	
	
}
