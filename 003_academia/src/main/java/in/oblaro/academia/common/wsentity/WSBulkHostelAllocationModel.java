/*
 * Holds the options for one bulk hostel allocation request: academy location, year and waiting
 * list ids, the applicant type, and several status and scope values. It is a plain bean with no
 * superclass or annotations. It repeats every field of WSBulkHostelApplicantStatusUpdateModel with
 * the same types and adds four more, so the two classes share no code and a change to one is not
 * seen in the other.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.HostelApplicationStatusEnum;
import in.oblaro.academia.common.enumeration.HostelSetupTypeEnum;

import java.util.List;

public class WSBulkHostelAllocationModel {

	private List<Long> academyLocationIds;
	private List<Long> yearIds;
	private List<Long> waitingListIds;
	private HostelSetupTypeEnum applicantType;
	/**
	 * applicationStatus and applicationActionPoint are two independent values of the same enum;
	 * nothing here relates one to the other.
	 */
	private HostelApplicationStatusEnum applicationStatus;
	/**
	 * applicableFor, withResidenceApplication and hostelLevel are free strings with no enum or
	 * check behind them.
	 */
	private String applicableFor;
	private HostelApplicationStatusEnum applicationActionPoint;
	private String withResidenceApplication;
	private String hostelLevel;

	public String getApplicableFor() {
		return applicableFor;
	}

	public void setApplicableFor(String applicableFor) {
		this.applicableFor = applicableFor;
	}

	public HostelApplicationStatusEnum getApplicationStatus() {
		return applicationStatus;
	}

	public void setApplicationStatus(HostelApplicationStatusEnum applicationStatus) {
		this.applicationStatus = applicationStatus;
	}

	public List<Long> getAcademyLocationIds() {
		return academyLocationIds;
	}

	public void setAcademyLocationIds(List<Long> academyLocationIds) {
		this.academyLocationIds = academyLocationIds;
	}

	public List<Long> getYearIds() {
		return yearIds;
	}

	public void setYearIds(List<Long> yearIds) {
		this.yearIds = yearIds;
	}

	public List<Long> getWaitingListIds() {
		return waitingListIds;
	}

	public void setWaitingListIds(List<Long> waitingListIds) {
		this.waitingListIds = waitingListIds;
	}

	public HostelSetupTypeEnum getApplicantType() {
		return applicantType;
	}

	public void setApplicantType(HostelSetupTypeEnum applicantType) {
		this.applicantType = applicantType;
	}

	public HostelApplicationStatusEnum getApplicationActionPoint() {
		return applicationActionPoint;
	}

	public void setApplicationActionPoint(HostelApplicationStatusEnum applicationActionPoint) {
		this.applicationActionPoint = applicationActionPoint;
	}

	public String getWithResidenceApplication() {
		return withResidenceApplication;
	}

	public void setWithResidenceApplication(String withResidenceApplication) {
		this.withResidenceApplication = withResidenceApplication;
	}

	public String getHostelLevel() {
		return hostelLevel;
	}

	public void setHostelLevel(String hostelLevel) {
		this.hostelLevel = hostelLevel;
	}
}
