package in.oblaro.academia.server.report.model;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * The filter of the enrolment summary dashlets (ManageTargetResource): intake year, academy and
 * location (the first of each names one academy location, academyLocationId), programs and batches,
 * the academy locations and programs the user may see (set by the resource), and the page of the
 * answer. The sibling of AdmissionCountDashletCriteria.
 */
@XmlRootElement
public class EnrolmentSummaryDashletCriteria {

	private Long page;
	private Integer limit;
	private Long intakeYearId;
	private List<Long> academyId;
	private List<Long> locationId;
	private Long academyLocationId;
	private List<Long> programId;
	private List<Long> batchId;
	private List<Long> accessableAcademyLocationIds;
	private List<Long> accessableProgramIds;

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

	public Long getIntakeYearId() {
		return intakeYearId;
	}

	public void setIntakeYearId(Long intakeYearId) {
		this.intakeYearId = intakeYearId;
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
}
