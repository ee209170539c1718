/*
 * Builds leave SLA reports from leave requests loaded through the leave-request DAO. A request
 * counts as violated if any of its detail rows has ESCALATED status, and as complied otherwise.
 * generateSlaReport groups requests by academy location under a composite string key, then turns
 * each location's counts into a total and a compliance percentage.
 * generateCompliedViolatedLeaveSlaReport lists individual requests filtered by SLA outcome. Each
 * listed row is built by getWSHREmpCompliedViolatedLeaveSlaReportModel, which adds the response
 * date and turnaround time. Both report methods run in read-only transactions and join the
 * caller's transaction if one exists.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.HRLeaveRequestStatusEnum;
import in.oblaro.academia.common.wsentity.WSHREmpCompliedViolatedLeaveSlaReportModel;
import in.oblaro.academia.common.wsentity.WSHREmpLeaveSlaReportModel;
import in.oblaro.academia.server.dao.HREmpLeaveRequestDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.HREmpLeaveRequest;
import in.oblaro.academia.server.entity.HREmpLeaveRequestDetails;
import in.oblaro.academia.server.entity.HrLeaveType;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.service.HREmpLeaveSlaReportService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("hrEmpLeaveSlaReportService")
public class HREmpLeaveSlaReportServiceImpl implements HREmpLeaveSlaReportService {

	/**
	 * Separator that joins a location's name and id into one map key. The same literal is later
	 * passed to String.split, which reads it as a regex, but it holds no regex metacharacters, so
	 * it splits literally.
	 */
	private static final String UNIQUESTRING = "//--//--//";

	@Autowired
	@Qualifier("hrEmpLeaveRequestDAO")
	private HREmpLeaveRequestDAO hrEmpLeaveRequestDAO;


	HREmpLeaveSlaReportServiceImpl() {

	}

	/**
	 * Returns leave sla report
	 * 
	 * @param fromDate
	 * @param toDate
	 * @param academyLocationIdses
	 * @return List<WSHREmpLeaveSlaReportModel>
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSHREmpLeaveSlaReportModel> generateSlaReport(final Date fromDate, final Date toDate,
			final List<Long> academyLocationIdses) {

		// Get All Leave Requests by date range
		List<HREmpLeaveRequest> hrEmpLeaveRequests = this.hrEmpLeaveRequestDAO.findAllByDateRange(fromDate, toDate,
				academyLocationIdses, HRLeaveRequestStatusEnum.WITHDRAWN);
		// Stays null when the DAO finds no requests, so in that case the method returns null
		// rather than an empty list.
		List<WSHREmpLeaveSlaReportModel> wshrEmpLeaveSlaReportModels = null;
		Map<String, WSHREmpLeaveSlaReportModel> academyLocationSlaReportModelmap = null;
		WSHREmpLeaveSlaReportModel empLeaveSlaReportModel = null;
		if (hrEmpLeaveRequests != null && hrEmpLeaveRequests.size() > 0) {
			academyLocationSlaReportModelmap = new HashMap<String, WSHREmpLeaveSlaReportModel>();
			/*
			 * Here we are looping thro each request, finding location and putting it inside
			 * model if not already exists and also storing number of request for complied
			 * and violated
			 */
			for (HREmpLeaveRequest hrEmpLeaveRequest : hrEmpLeaveRequests) {

				// For each corresponding location add location entry
				AcademyLocation academyLocation = hrEmpLeaveRequest.getAcademyLocation();
				// Creates a zeroed model the first time a location's key is seen, so later
				// requests from the same location add to one shared pair of counters. Keying on
				// name plus id keeps two locations with the same name apart.
				if (academyLocationSlaReportModelmap
						.get(academyLocation.getAcademyLocationName() + UNIQUESTRING + academyLocation.getId()) == null) {
					empLeaveSlaReportModel = new WSHREmpLeaveSlaReportModel();
					empLeaveSlaReportModel.setComplied(0);
					empLeaveSlaReportModel.setViolated(0);
					academyLocationSlaReportModelmap.put(
							academyLocation.getAcademyLocationName() + UNIQUESTRING + academyLocation.getId(),
							empLeaveSlaReportModel);
				}
				/*
				 * Here we are forming uniquekey as combination of academy location name +
				 * UNIQUESTRING + academy location id
				 */
				empLeaveSlaReportModel = academyLocationSlaReportModelmap
						.get(academyLocation.getAcademyLocationName() + UNIQUESTRING + academyLocation.getId());
				Set<HREmpLeaveRequestDetails> hrEmpLeaveRequestDetails = hrEmpLeaveRequest
						.getHrEmpLeaveRequestDetails();
				// A request whose details are null or empty never sets this flag, so it counts as
				// complied.
				boolean isEscalated = false;
				if (hrEmpLeaveRequestDetails != null && hrEmpLeaveRequestDetails.size() > 0) {
					for (HREmpLeaveRequestDetails hrEmpLeaveRequestDetail : hrEmpLeaveRequestDetails) {
						if (hrEmpLeaveRequestDetail.getStatus().equals(HRLeaveRequestStatusEnum.ESCALATED)) {
							isEscalated = true;
							empLeaveSlaReportModel.setViolated(empLeaveSlaReportModel.getViolated() + 1);
							academyLocationSlaReportModelmap.put(
									academyLocation.getAcademyLocationName() + UNIQUESTRING + academyLocation.getId(),
									empLeaveSlaReportModel);
							// Stops at the first escalated detail, so a request with several
							// escalations adds only one to violated.
							break;
						}
					}
				}
				if (!isEscalated) {
					empLeaveSlaReportModel.setComplied(empLeaveSlaReportModel.getComplied() + 1);
					academyLocationSlaReportModelmap.put(
							academyLocation.getAcademyLocationName() + UNIQUESTRING + academyLocation.getId(),
							empLeaveSlaReportModel);
				}
			}
			/*
			 * Here we are setting academy location id, academy location and total requests
			 * and compliance percentage
			 */
			wshrEmpLeaveSlaReportModels = new ArrayList<WSHREmpLeaveSlaReportModel>();
			Set<Map.Entry<String, WSHREmpLeaveSlaReportModel>> academyLocationSlaReportModelSet = academyLocationSlaReportModelmap
					.entrySet();
			// HashMap iteration order is unspecified, so locations come out in no fixed order.
			for (Map.Entry<String, WSHREmpLeaveSlaReportModel> academyLocationSlaReportModel : academyLocationSlaReportModelSet) {
				WSHREmpLeaveSlaReportModel wshrEmpLeaveSlaReportModel = academyLocationSlaReportModel.getValue();
				// Recovers the name and id from the composite key; for example, "North//--//--//7"
				// gives the name North and the id 7.
				String[] acdemyLocationId = academyLocationSlaReportModel.getKey().split(UNIQUESTRING);
				String academyLocation = acdemyLocationId[0];
				long academyLocationId = Long.parseLong(acdemyLocationId[1]);

				wshrEmpLeaveSlaReportModel.setAcademyLocationId(academyLocationId);
				wshrEmpLeaveSlaReportModel.setAcademyLocation(academyLocation);
				wshrEmpLeaveSlaReportModel
						.setTotalRequest(wshrEmpLeaveSlaReportModel.getComplied() + wshrEmpLeaveSlaReportModel.getViolated());
				// The total is never zero here, because every map entry received at least one
				// count. The product is cast to double before dividing, so 3 complied and 1
				// violated gives 300 / 4 = 75.0 instead of a truncated integer.
				wshrEmpLeaveSlaReportModel.setCompliancePercentage(
						(double) (wshrEmpLeaveSlaReportModel.getComplied() * 100)
								/ (wshrEmpLeaveSlaReportModel.getComplied() + wshrEmpLeaveSlaReportModel.getViolated()));

				wshrEmpLeaveSlaReportModels.add(wshrEmpLeaveSlaReportModel);
			}
		}

		return wshrEmpLeaveSlaReportModels;
	}

	/**
	 * Returns leave sla complied and violated report
	 * 
	 * @param requestType
	 * @param academyLocationId
	 * @param fromDate
	 * @param toDate
	 * @param requestAssignedToId
	 * @param leaveTypeId
	 * @return List<WSHREmpCompliedViolatedLeaveSlaReportModel>
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSHREmpCompliedViolatedLeaveSlaReportModel> generateCompliedViolatedLeaveSlaReport(
			final String requestType, final Long academyLocationId, final Date fromDate, final Date toDate,
			final Long requestAssignedToId, final Long leaveTypeId) {

		// Get Leave Requests matching the report filters
		List<HREmpLeaveRequest> hrEmpLeaveRequests = this.hrEmpLeaveRequestDAO.generateCompliedViolatedLeaveSlaReport(
				academyLocationId, fromDate, toDate, requestAssignedToId, leaveTypeId);
		List<WSHREmpCompliedViolatedLeaveSlaReportModel> wshrEmpCompliedViolatedLeaveSlaReportModels = null;
		wshrEmpCompliedViolatedLeaveSlaReportModels = new ArrayList<>();
		// Unlike generateSlaReport, this method returns an empty list rather than null when no
		// rows qualify.
		for (HREmpLeaveRequest hrEmpLeaveRequest : hrEmpLeaveRequests) {
			Set<HREmpLeaveRequestDetails> hrEmpLeaveRequestDetails = hrEmpLeaveRequest.getHrEmpLeaveRequestDetails();
			boolean isEscalated = false;
			for (HREmpLeaveRequestDetails hrEmpLeaveRequestDetail : hrEmpLeaveRequestDetails) {
				if (hrEmpLeaveRequestDetail.getStatus().equals(HRLeaveRequestStatusEnum.ESCALATED)) {
					isEscalated = true;
					// Violated requests are listed for TOTALREQUEST or VIOLATEDREQUEST. The break
					// that follows keeps a request from being added twice when it has several
					// escalated details.
					if (requestType.equalsIgnoreCase("TOTALREQUEST")
							|| requestType.equalsIgnoreCase("VIOLATEDREQUEST")) {
						wshrEmpCompliedViolatedLeaveSlaReportModels
								.add(getWSHREmpCompliedViolatedLeaveSlaReportModel(hrEmpLeaveRequest, "Violated"));
					}
					break;
				}
			}
			// Non-escalated requests are listed for COMPLIEDREQUEST or TOTALREQUEST. The
			// comparison ignores case, and any other requestType value yields an empty list.
			if ((!isEscalated && requestType.equalsIgnoreCase("COMPLIEDREQUEST"))
					|| (!isEscalated && requestType.equalsIgnoreCase("TOTALREQUEST"))) {
				wshrEmpCompliedViolatedLeaveSlaReportModels
						.add(getWSHREmpCompliedViolatedLeaveSlaReportModel(hrEmpLeaveRequest, "Complied"));
			}
		}

		return wshrEmpCompliedViolatedLeaveSlaReportModels;
	}

	/**
	 * Maps one request to a report row tagged with the given SLA label. The caller decides the
	 * label; this method does not recheck escalation.
	 */
	public WSHREmpCompliedViolatedLeaveSlaReportModel getWSHREmpCompliedViolatedLeaveSlaReportModel(
			HREmpLeaveRequest hrEmpLeaveRequest, String slaStatus) {
		WSHREmpCompliedViolatedLeaveSlaReportModel wshrEmpCompliedViolatedLeaveSlaReportModel = new WSHREmpCompliedViolatedLeaveSlaReportModel();
		HrLeaveType hrLeaveType = hrEmpLeaveRequest.getHrLeaveType();
		Staff requester = hrEmpLeaveRequest.getRequestUser();
		HRLeaveRequestStatusEnum status = hrEmpLeaveRequest.getStatus();
		wshrEmpCompliedViolatedLeaveSlaReportModel = new WSHREmpCompliedViolatedLeaveSlaReportModel();
		wshrEmpCompliedViolatedLeaveSlaReportModel.setLeaveRequestId(hrEmpLeaveRequest.getId());
		wshrEmpCompliedViolatedLeaveSlaReportModel.setRequesterId(requester.getId());
		wshrEmpCompliedViolatedLeaveSlaReportModel.setRequesterName(requester.getPrintName());
		wshrEmpCompliedViolatedLeaveSlaReportModel.setRequestDate(hrEmpLeaveRequest.getRequestDate());
		wshrEmpCompliedViolatedLeaveSlaReportModel.setFromDate(hrEmpLeaveRequest.getFromDate());
		wshrEmpCompliedViolatedLeaveSlaReportModel.setToDate(hrEmpLeaveRequest.getToDate());
		wshrEmpCompliedViolatedLeaveSlaReportModel.setLeaveType(hrLeaveType.getLeaveType());
		wshrEmpCompliedViolatedLeaveSlaReportModel.setStatus(status.getCodeValue());
		wshrEmpCompliedViolatedLeaveSlaReportModel.setSlaStatus(slaStatus);
		Set<HREmpLeaveRequestDetails> hrEmpLeaveRequestDetails = hrEmpLeaveRequest
				.getHrEmpLeaveRequestDetails();
		for (HREmpLeaveRequestDetails hrEmpLeaveRequestDetail : hrEmpLeaveRequestDetails) {
			// The response date comes from an approver-level-1 detail that approved or rejected.
			// If several match, the one taken depends on the set's iteration order; if none match,
			// respondedOn stays unset.
			if (hrEmpLeaveRequestDetail.getApproverLevelId() == 1
					&& (hrEmpLeaveRequestDetail.getStatus().equals(HRLeaveRequestStatusEnum.APPROVED)
							|| hrEmpLeaveRequestDetail.getStatus().equals(HRLeaveRequestStatusEnum.REJECTED))) {
				wshrEmpCompliedViolatedLeaveSlaReportModel
						.setRespondedOn(hrEmpLeaveRequestDetail.getActionDate());
				break;
			}
		}
		// Turnaround time and close date are filled only when the request's overall status is
		// APPROVED or REJECTED; for any other status both stay unset.
		if (hrEmpLeaveRequest.getStatus().equals(HRLeaveRequestStatusEnum.APPROVED)
				|| hrEmpLeaveRequest.getStatus().equals(HRLeaveRequestStatusEnum.REJECTED)) {
			Date requestDate = hrEmpLeaveRequest.getRequestDate();
			Date lastUpdatedOn = hrEmpLeaveRequest.getLastUpdate();
			// Total number of Days
			long timeDiff = lastUpdatedOn.getTime() - requestDate.getTime();
			// Counts whole days elapsed, truncated by integer division, plus one so that a
			// same-day closure counts as 1. For example, 36 hours is 129,600,000 ms / 86,400,000 =
			// 1, giving 2.
			Integer turnAroundTime = (int) (timeDiff / (24 * 60 * 60 * 1000)) + 1;
			wshrEmpCompliedViolatedLeaveSlaReportModel.setTurnAroundTime(turnAroundTime);
			// For a finished request, the last update time is taken as the closing time.
			wshrEmpCompliedViolatedLeaveSlaReportModel.setClosedOn(lastUpdatedOn);
		}
		return wshrEmpCompliedViolatedLeaveSlaReportModel;
	}
}
