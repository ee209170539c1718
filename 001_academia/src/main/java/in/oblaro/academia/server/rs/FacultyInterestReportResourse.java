/*
 * Provides COREERP-only endpoints for faculty interest reports. The first lists report rows for a
 * set of filters and paginates them in memory. The second approves or declines selected reports
 * and then fires user-triggered events. The third lists action reasons for a status. Approval
 * stamps each report with the logged-in user and the current time, saves all reports in one
 * updateAll call, and only then raises events keyed by each report's faculty course interest id.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ActionReason;
import in.oblaro.academia.server.entity.FacultyInterestReport;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.ActionReasonService;
import in.oblaro.academia.server.service.FacultyInterestReportService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/facultyInterestReport")
@Api(value = "FacultyInterestReport")
public class FacultyInterestReportResourse {

	@Autowired
	private FacultyInterestReportService facultyInterestReportService;

	@Autowired
	private AcademiaHelper academiaHelper;
	
	@Autowired
	private ActionReasonService actionReasonService;
	
	@Autowired
	private UserTriggeredEventProcessorService userTriggeredEventProcessorService;

	/**
	 * Id parameters are comma separated lists; the whole result is paginated in memory.
	 */
	@GET
	@Path("/getFacultyInterestReportList")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<NameValueModel> getFacultyInterestReportList(
			@QueryParam("facultyId") Long facultyId,
			@QueryParam("programCesmId") Long programCesmId,
			@QueryParam("coursecesmId") String coursecesmIds, @QueryParam("courseIds") String courseIds,
			@QueryParam("componentIds") String componentIds,
			@QueryParam("status") String status, 
			 @QueryParam("page") Long page, @QueryParam("limit") int limit,
			 @QueryParam("sort") String sort) {

		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));
		List<Long> courseIdsList = null;
		// A comma-separated id string is turned into a Long list by
		// DAOUtil.toLongArrayWithOutSpace. A null or empty string leaves the list null, and the
		// service receives it that way. The same rule applies to the course, CESM and component
		// filters.
		if(courseIds != null && !courseIds.equalsIgnoreCase("")) {
			courseIdsList = Arrays.asList(DAOUtil.toLongArrayWithOutSpace(courseIds));
		}
		List<Long> coursecesmIdList = null;
		if(coursecesmIds != null && !coursecesmIds.equalsIgnoreCase("")) {
			coursecesmIdList = Arrays.asList(DAOUtil.toLongArrayWithOutSpace(coursecesmIds));
		}
		List<Long> componentIdList = null;
		if(componentIds != null && !componentIds.equalsIgnoreCase("")) {
			componentIdList = Arrays.asList(DAOUtil.toLongArrayWithOutSpace(componentIds));
		}
		// The final argument is passed as null. The service returns every matching row, not a
		// single page.
		List<NameValueModel> records = facultyInterestReportService.getFacultyInterestReportListNew(facultyId, programCesmId, coursecesmIdList, courseIdsList, componentIdList, status, null);

		// The total is the size of the full result list. page must be present because intValue is
		// called on it. For example, 45 rows with limit 20 give a total of 45, and
		// customPagination is handed page, 45, the list and 20.
		Long totalCount = (long) records.size();
		GridData<NameValueModel> gridData = new GridData<NameValueModel>();
		gridData = gridData.customPagination(page.intValue(), totalCount.intValue(), records, limit);
		return gridData;
	}
	

	/**
	 * Approves or declines the given faculty interests and fires the matching events.
	 */
	@GET
	@Path("/approveFacultyInterest")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String approveFacultyInterest(@QueryParam("facultyInterestId") String facultyInterestId,
			@QueryParam("actionReasonId") Long actionReasonId,
			@QueryParam("comments") String comments,
			@QueryParam("status") String status) {
		 
		List<Long> facultyInterestIdList = null;
		// If no ids are given, the list stays null and is passed to the lookup unchanged.
		if(facultyInterestId != null && !facultyInterestId.equalsIgnoreCase("")) {
			facultyInterestIdList = Arrays.asList(DAOUtil.toLongArrayWithOutSpace(facultyInterestId));
		}
		List<FacultyInterestReport> facultyInterestReportList = facultyInterestReportService.findRecordByFacultyIntrestId(facultyInterestIdList);
		// If the lookup finds nothing, no report is updated and no event fires, but the method
		// still returns SUCCESS.
		if(facultyInterestReportList != null && !facultyInterestReportList.isEmpty()) {
			List<Long> facultyCourseInterstApprovedId = new ArrayList<Long>();
			List<Long> facultyCourseInterstDeclinedId = new ArrayList<Long>();
			facultyInterestReportList.forEach(facultyInterestReport -> {
				// Each report gets a new User that carries only the id of the user in the security
				// context. This reference fills both lastUpdatedBy and approvedBy.
				User loggedInUser = new User();
				loggedInUser.setId(academiaHelper.getUserFromTheSecurityContext().getId());
				facultyInterestReport.setLastUpdatedBy(loggedInUser);
				facultyInterestReport.setLastUpdate(new Date());
				// Status is compared without regard to case. APPROVED sets isApproved and records
				// the approver, time and action status. DECLINED records the approver, time and
				// action status but leaves isApproved as it was. Any other value only touches the
				// last-update fields, the action reason and the comment.
				if(status != null && status.equalsIgnoreCase("APPROVED")) {
					facultyInterestReport.setIsApproved(true);
					facultyInterestReport.setApprovedBy(loggedInUser);
					facultyInterestReport.setApprovedOn(new Date());
					facultyInterestReport.setActionStatus("Approved");
					facultyCourseInterstApprovedId.add(facultyInterestReport.getFacultyCourseInterest().getId());
				}else if(status != null && status.equalsIgnoreCase("DECLINED")) {
					facultyInterestReport.setApprovedBy(loggedInUser);
					facultyInterestReport.setApprovedOn(new Date());
					facultyInterestReport.setActionStatus("Declined");
					facultyCourseInterstDeclinedId.add(facultyInterestReport.getFacultyCourseInterest().getId());
				}
				// The action reason and the comment are applied to every report whatever the
				// status. A null actionReasonId produces an ActionReason whose id is null.
				ActionReason actionReason = new ActionReason();
				actionReason.setId(actionReasonId);
				facultyInterestReport.setActionReason(actionReason);
				facultyInterestReport.setApproverComment(comments);
			});
			// All reports are saved in one call, and events are raised only after this call
			// returns.
			facultyInterestReportService.updateAll(facultyInterestReportList);
			
			// Each approved course interest id fires two events, with the id as the only context
			// element. Every APPROVED_COURSE_INTEREST event runs before any initiator event. For
			// example, approving interests 5 and 7 fires APPROVED_COURSE_INTEREST for 5 and then
			// 7, followed by APPROVED_COURSE_INTEREST_INITIATOR for 5 and then 7.
			facultyCourseInterstApprovedId.forEach(action -> {
				Object[] contextData = {action};
				userTriggeredEventProcessorService.processEvent("APPROVED_COURSE_INTEREST", contextData);
			});
			
			facultyCourseInterstApprovedId.forEach(action -> {
				Object[] contextData = {action};
				userTriggeredEventProcessorService.processEvent("APPROVED_COURSE_INTEREST_INITIATOR", contextData);
			});
			
			// Declined ids fire DECLINED_COURSE_INTEREST last, after all approval events.
			facultyCourseInterstDeclinedId.forEach(action -> {
				Object[] contextData = {action};
				userTriggeredEventProcessorService.processEvent("DECLINED_COURSE_INTEREST", contextData);
			});
		}
		
		return "SUCCESS";
	}
	
	@GET
	@Path("/findActionReasonByStatus")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findActionReasonByStatus(@QueryParam("status") String status) {
		List<WSNameValue> list = new ArrayList<WSNameValue>();
		List<ActionReason> actionReasonList = actionReasonService.findActionReasonsByStatus(status);
		// Each action reason becomes a WSNameValue. The id is the reason id, code holds the reason
		// text, and itemValue holds the codeName of what the reason applies to, which must be
		// non-null.
		actionReasonList.forEach(actionReason -> {
			WSNameValue wsNameValue = new WSNameValue();
			wsNameValue.setId(actionReason.getId());
			wsNameValue.setCode(actionReason.getActionReason());
			wsNameValue.setItemValue(actionReason.getActionReasonFor().getCodeName());
			list.add(wsNameValue);
		});
		return list;
	}
	
	
}
