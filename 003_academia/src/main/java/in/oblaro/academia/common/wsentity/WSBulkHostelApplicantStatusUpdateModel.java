/*
 * Holds the selection for a bulk hostel applicant status update: lists of academy location, year
 * and waiting list ids, plus an applicant type and an application status. It is a plain bean with
 * no superclass or annotations. Its five fields match the first five of
 * WSBulkHostelAllocationModel by name and type.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.HostelApplicationStatusEnum;
import in.oblaro.academia.common.enumeration.HostelSetupTypeEnum;

import java.util.List;

public class WSBulkHostelApplicantStatusUpdateModel {

	/**
	 * The three id lists are stored and returned by reference, not copied, and start as null
	 * rather than empty.
	 */
	private List<Long> academyLocationIds;
	private List<Long> yearIds;
	private List<Long> waitingListIds;
	private HostelSetupTypeEnum applicantType;
	private HostelApplicationStatusEnum applicationStatus;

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
}
