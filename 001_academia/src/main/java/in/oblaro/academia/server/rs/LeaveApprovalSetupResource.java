/*
 * Manages leave approval levels over REST under /leaveApprovalSetup, and every endpoint requires
 * the COREERP authority. An update first hands the mapped levels and their user ids to
 * LeaveApprovalSetupService. It then copies each user's SLA days onto that user's existing leave
 * requests through HREmpLeaveRequestDetailsService. The report endpoint folds per-level rows into
 * one row per code, with up to four approver names, and pages that folded list in memory.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.ApprovalLevelReportModel;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSApprovalLevel;
import in.oblaro.academia.common.wsentity.WSApprovalLevelReport;
import in.oblaro.academia.server.entity.ApprovalLevel;
import in.oblaro.academia.server.entity.HREmpLeaveRequestDetails;
import in.oblaro.academia.server.service.HREmpLeaveRequestDetailsService;
import in.oblaro.academia.server.service.LeaveApprovalSetupService;
import in.oblaro.academia.server.util.DAOUtil;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.commons.beanutils.BeanUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/leaveApprovalSetup")
public class LeaveApprovalSetupResource {

    @Autowired
    private DozerBeanMapper mapper;

    @Autowired
    private LeaveApprovalSetupService leaveApprovalSetupService;

    @Autowired
    private HREmpLeaveRequestDetailsService hrEmpLeaveRequestDetailsService;

    @POST
    @Path("/create")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long save(List<WSApprovalLevel> wsApprovalLevel) {
        return null;
    }

    @POST
    @Path("/update")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public void update(List<WSApprovalLevel> wsApprovalLevel) {
        // Maps every level in the request to an entity and gathers the distinct user ids in one
        // pass. The levels and the id set then go to the service together.
        List<ApprovalLevel> approvalLevelList = new ArrayList<>();
        Set<Long> userIdForDelete = new HashSet<>();
        for (WSApprovalLevel wsApprovalLevelItem : wsApprovalLevel) {
            ApprovalLevel approvalLevel = new ApprovalLevel();
            approvalLevel = mapper.map(wsApprovalLevelItem, ApprovalLevel.class);
            // Every level item must carry a user, since its id is read here and again in the SLA
            // loop.
            userIdForDelete.add(wsApprovalLevelItem.getUser().getId());
            approvalLevelList.add(approvalLevel);
        }
        // This call runs before the leave-request loop, so the setup is stored before any existing
        // requests are touched.
        leaveApprovalSetupService.updateLeaveConfigurationSetup(approvalLevelList, userIdForDelete);

        // update slaDays for existing leave request

        Set<Long> userIdsUpdated = new HashSet<>();
        for (WSApprovalLevel wsApprovalLevelItem : wsApprovalLevel) {
            // Set.add returns false for a user already handled, so only the first level item of
            // each user supplies slaDays. For example, levels for user 7 with slaDays 3 and then 5
            // leave that user's requests at 3.
            if (!userIdsUpdated.add(wsApprovalLevelItem.getUser().getId())) {
                continue;
            }
            List<HREmpLeaveRequestDetails> hrEmpLeaveRequestDetailsList = hrEmpLeaveRequestDetailsService.getHREmpLeaveRequestDetails(wsApprovalLevelItem.getUser().getId());
            // A user with no existing leave requests, whether the service returns null or an empty
            // list, is skipped without an update call.
            if (hrEmpLeaveRequestDetailsList != null && !hrEmpLeaveRequestDetailsList.isEmpty()) {
                List<HREmpLeaveRequestDetails> hrEmpLeaveRequestDetailsLists = new ArrayList<HREmpLeaveRequestDetails>();
                for (HREmpLeaveRequestDetails hrEmpLeaveRequestDetails : hrEmpLeaveRequestDetailsList) {
                    hrEmpLeaveRequestDetails.setSlaDays(wsApprovalLevelItem.getSlaDays());
                    hrEmpLeaveRequestDetailsLists.add(hrEmpLeaveRequestDetails);
                }
                // All of the user's requests are written back in a single updateAll call after
                // their slaDays are changed.
                hrEmpLeaveRequestDetailsService.updateAll(hrEmpLeaveRequestDetailsLists);
            }
        }
    }

    @GET
    @Path("/findApprovalTypesByUserId")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSApprovalLevel> findApprovalTypesByUserId(@QueryParam("userId") Long userId, @QueryParam("configureStatus") String configureStatus) {
        // Lookup and conversion are left to the service, which already returns web-service
        // objects.
        return leaveApprovalSetupService.findApprovalTypesByUserId(userId, configureStatus);
    }

    @GET
    @Path("/leaveApprovalReport")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSApprovalLevelReport> leaveApprovalReport(@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort,
                                                               @QueryParam("employeeId") Long employeeId, @QueryParam("departmentId") Long departmentId, @QueryParam("designationId") Long designationId,
                                                               @QueryParam("academyLocationIds") String academyLocationIds, @QueryParam("status") Boolean status) throws IllegalAccessException, InvocationTargetException {
        List<Long> academyLocationIdList = new ArrayList<Long>();
        // A null or blank academyLocationIds leaves an empty list rather than null, so the service
        // always receives a list.
        if (academyLocationIds != null && !academyLocationIds.trim().equalsIgnoreCase("")) {
            academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
        }
        List<ApprovalLevelReportModel> approvalLevels = leaveApprovalSetupService.findAllLeaveApprovalByCriteria(employeeId, departmentId, designationId, academyLocationIdList, status);
        if (approvalLevels != null) {
            List<WSApprovalLevelReport> retVal = new ArrayList<WSApprovalLevelReport>();
            Map<String, List<ApprovalLevelReportModel>> keyMap = new LinkedHashMap<String, List<ApprovalLevelReportModel>>();
            // Rows are grouped by code. LinkedHashMap keeps the groups in the order the service
            // returned them, so the page contents follow that order.
            for (ApprovalLevelReportModel approvalLevel : approvalLevels) {
                List<ApprovalLevelReportModel> subList = new ArrayList<ApprovalLevelReportModel>();
                if (keyMap.containsKey(approvalLevel.getCode())) {
                    subList = keyMap.get(approvalLevel.getCode());
                }
                subList.add(approvalLevel);
                keyMap.put(approvalLevel.getCode(), subList);
            }
            Set<String> keys = keyMap.keySet();
            for (String key : keys) {
                List<ApprovalLevelReportModel> employeeData = keyMap.get(key);
                WSApprovalLevelReport wsApprovalLevelReport = new WSApprovalLevelReport();
                for (ApprovalLevelReportModel approvalLevelReportModel : employeeData) {
                    // BeanUtils copies each row of a group into the same report object. Shared
                    // fields therefore end up with the values from the group's last row, while the
                    // approver fields add up across the rows.
                    BeanUtils.copyProperties(wsApprovalLevelReport, approvalLevelReportModel);
                    wsApprovalLevelReport.setLastUpdatedByPN(approvalLevelReportModel.getLastUpdatedBy());
                    // Rows whose approver type is AUTO_APPROVE, in any letter case, add no
                    // approver name, and a levelId outside 1 to 4 is ignored. For example, rows E1
                    // level 1, E1 level 2 and E2 level 1 give two report rows: E1 with Approver1
                    // and Approver2 set, and E2 with Approver1 only.
                    if (!approvalLevelReportModel.getApproverType().equalsIgnoreCase("AUTO_APPROVE")) {
                        if (approvalLevelReportModel.getLevelId() == 1) {
                            wsApprovalLevelReport.setApprover1(approvalLevelReportModel.getApproverPrintName());
                        } else if (approvalLevelReportModel.getLevelId() == 2) {
                            wsApprovalLevelReport.setApprover2(approvalLevelReportModel.getApproverPrintName());
                        } else if (approvalLevelReportModel.getLevelId() == 3) {
                            wsApprovalLevelReport.setApprover3(approvalLevelReportModel.getApproverPrintName());
                        } else if (approvalLevelReportModel.getLevelId() == 4) {
                            wsApprovalLevelReport.setApprover4(approvalLevelReportModel.getApproverPrintName());
                        }
                    }
                }
                retVal.add(wsApprovalLevelReport);
            }

            // The total counts grouped rows, one per code, not the rows the service returned.
            Long totalCount = (long) retVal.size();
            GridData<WSApprovalLevelReport> gridData = new GridData<WSApprovalLevelReport>();
            // customPagination cuts the requested page out of the full in-memory list. page must
            // not be null, because intValue is called on it.
            gridData = gridData.customPagination(page.intValue(), totalCount.intValue(), retVal, limit);
            return gridData;
        }
        // When the service returns null, the response body is null rather than an empty grid.
        return null;
    }

    @POST
    @Path("/delete")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public void delete(List<Long> userIds) {
        // The user ids are passed as received, and the deletion itself happens in the service.
        leaveApprovalSetupService.deleteLeaveConfigurationSetup(userIds);
    }
}
