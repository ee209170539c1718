/*
 * Two report endpoints under /hrEmpLeaveCreditSettingResource return employee leave balances as a
 * paged grid, and both require the COREERP authority. Each turns the academy location id string
 * into a list of Longs and passes it, with the other filters, to HREmpLeaveCreditSettingService.
 * It then hands the whole returned list, its size, page and limit to GridData.customPagination.
 * The first report also takes a report name, while the second takes a leave credit period instead.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.HRLeavePeriodEnum;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.servicerequest.WSHREmpLeaveCreditBalance;
import in.oblaro.academia.server.service.HREmpLeaveCreditSettingService;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/hrEmpLeaveCreditSettingResource")
public class HREmpLeaveCreditSettingResource {
    @Autowired
    HREmpLeaveCreditSettingService hrEmpLeaveCreditSettingService;

    @GET
    @Path("/getHREmpLeaveECLReport")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSHREmpLeaveCreditBalance> getHREmpLeaveECLReport(
            @QueryParam("report") String report,
            @QueryParam("academyLocationIds") String academyLocationIds,
            @QueryParam("year") int year,
            @QueryParam("leaveTypeId") Long leaveTypeId,
            @QueryParam("staffId") Long staffId,
            @QueryParam("departmentId") Long departmentId,
            @QueryParam("designationId") Long designationId,
            @QueryParam("page") Long page,
            @QueryParam("limit") int limit,
            @QueryParam("sort") String sort) {

        // A null or blank location string leaves an empty list rather than null, and the service
        // receives that empty list; only non-blank input goes through DAOUtil.toLongArray.
        List<Long> acadLocIds = new ArrayList<>();
        if (academyLocationIds != null && !academyLocationIds.trim().equalsIgnoreCase("")) {
            acadLocIds = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
        }

        // The service gets no page or limit, so the list it returns is the full result. year is a
        // primitive int, so an absent year reaches the service as 0.
        List<WSHREmpLeaveCreditBalance> wsHREmpLeaveReportBalance
                = hrEmpLeaveCreditSettingService.getHREmpLeaveECLReport(
                        report,
                        acadLocIds,
                        year,
                        leaveTypeId,
                        staffId,
                        departmentId,
                        designationId);

        // The total count is the size of the full result list, not a separate count query.
        int totalCount = wsHREmpLeaveReportBalance.size();
        GridData<WSHREmpLeaveCreditBalance> gridData = new GridData();
        // page and limit are applied only here. page must be supplied, because intValue() unboxes
        // it.
        gridData = gridData.customPagination(page.intValue(), totalCount, wsHREmpLeaveReportBalance, limit);
        return gridData;
    }

    @GET
    @Path("/getHREmpLeaveCreditReport")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSHREmpLeaveCreditBalance> getHREmpLeaveCreditReport(
            @QueryParam("academyLocationIds") String academyLocationIds,
            @QueryParam("year") int year,
            @QueryParam("leaveTypeId") Long leaveTypeId,
            @QueryParam("staffId") Long staffId,
            @QueryParam("departmentId") Long departmentId,
            @QueryParam("designationId") Long designationId,
            @QueryParam("leaveCreditPeriod") HRLeavePeriodEnum leaveCreditPeriod,
            @QueryParam("page") Long page,
            @QueryParam("limit") int limit,
            @QueryParam("sort") String sort) {

        List<Long> acadLocIds = new ArrayList<>();
        if (academyLocationIds != null && !academyLocationIds.trim().equalsIgnoreCase("")) {
            acadLocIds = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
        }
        // JAX-RS converts the leave credit period from its query string to HRLeavePeriodEnum
        // before the call, and it is passed as the last filter in place of the ECL report's name.
        List<WSHREmpLeaveCreditBalance> wsHREmpLeaveReportBalance
                = hrEmpLeaveCreditSettingService.getHREmpLeaveCreditReport(
                        acadLocIds,
                        year,
                        leaveTypeId,
                        staffId,
                        departmentId,
                        designationId,
                        leaveCreditPeriod);

        int totalCount = wsHREmpLeaveReportBalance.size();
        GridData<WSHREmpLeaveCreditBalance> gridData = new GridData();
        // As in the ECL report, the whole list and its size go to customPagination, so page must
        // be present here too.
        gridData = gridData.customPagination(page.intValue(), totalCount, wsHREmpLeaveReportBalance, limit);
        return gridData;
    }
}
