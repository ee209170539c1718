/*
 * Serves two JAX-RS report endpoints for employee leave requests, both restricted to callers
 * holding the COREERP authority. The grid endpoint turns query parameters into dates and a
 * location id list, fetches matching leave rows from HREmpLeaveRequestService, fills each row's
 * staff details through StaffService, then hands the whole list to GridData.customPagination with
 * the page and limit. The dashlet endpoint forwards a posted criteria object to the same service
 * and wraps its result the same way.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSEmployeeLeaveDashletModel;
import in.oblaro.academia.common.wsentity.servicerequest.WSHREmpLeaveReport;
import in.oblaro.academia.server.document.rs.DocumentResource;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.report.model.EmployeeLeaveCriteria;
import in.oblaro.academia.server.service.HREmpLeaveRequestService;
import in.oblaro.academia.server.service.HrLeaveTypeService;
import in.oblaro.academia.server.service.StaffService;
import in.oblaro.academia.server.util.DAOUtil;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/empLeaveReport")
public class HREmpLeaveRequestReportResource {

	@Autowired
	private HREmpLeaveRequestService hrEmpLeaveRequestService;
	
	@Autowired
	private StaffService staffService;
	
	@Autowired
	DocumentResource documentResource;

	@Autowired
	HrLeaveTypeService hrLeaveTypeService;
	
	@GET
    @Path("/gridData")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(value = "hasAuthority('COREERP')")
	public GridData<WSHREmpLeaveReport> genrateReport(
			@QueryParam("academyLocationIds") String academyLocationIds,
			@QueryParam("empId") Long empId,
			@QueryParam("fromDate") String fromDateInms,
			@QueryParam("toDate") String toDateInms,
			@QueryParam("status") String status,
			@QueryParam("leaveTypeId") Long leaveTypeId,
			@QueryParam("departmentId")  Long departmentId,
			@QueryParam("designationId") Long designationId,
			@QueryParam("page") Long page,
			@QueryParam("limit") int limit,
			@QueryParam("sort")String  sort)throws IllegalAccessException, InvocationTargetException { 
		// Absent date parameters stay null and reach the service as null; present ones go through
		// DAOUtil.stringToDateConvertion.
		Date fromDate=null;
		Date toDate=null;
		if(fromDateInms !=null){
			fromDate=DAOUtil.stringToDateConvertion(fromDateInms);
		}
		if(toDateInms != null){
			toDate=DAOUtil.stringToDateConvertion(toDateInms);
		}
		// Starts as an empty list so a missing or whitespace-only academyLocationIds still sends a
		// non-null list; otherwise it becomes a fixed-size list over the array from
		// DAOUtil.toLongArray.
		List<Long> academyLocationIdses= new ArrayList<>();
		if(academyLocationIds!=null && !academyLocationIds.trim().equalsIgnoreCase(""))
			academyLocationIdses=Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		List<WSHREmpLeaveReport> reportData=hrEmpLeaveRequestService.findAllLeaveRequestByALs(academyLocationIdses, empId, fromDate, toDate, status, leaveTypeId,departmentId,designationId);
		if(reportData !=null){
			// Rows carry only a requester id, so staff details are looked up one row at a time: 40
			// rows mean 40 findById calls before any paging.
			for(WSHREmpLeaveReport wshrEmpLeaveReport:reportData){
				Staff staff=staffService.findById(wshrEmpLeaveReport.getRequesterId());
				wshrEmpLeaveReport.setCode(staff.getCode());
				wshrEmpLeaveReport.setName(staff.getPrintName());
				wshrEmpLeaveReport.setDepartment(staff.getDepartment().getDeptName());
				// Staff without a sub-department get an empty string instead of null.
				wshrEmpLeaveReport.setSubDepartment(staff.getSubDepartment() != null ? staff.getSubDepartment().getDeptName() : "");
				// Country code and mobile number are joined with no separator.
				wshrEmpLeaveReport.setMobileNumber(staff.getPerson().getMobileCountryCode()+staff.getPerson().getMobileNumber());
				wshrEmpLeaveReport.setEmailId(staff.getEmailId());
			}
			GridData<WSHREmpLeaveReport> gridData= new GridData<WSHREmpLeaveReport>();
			// The full enriched list and its size go to customPagination, so every matching row is
			// fetched and enriched whatever page is requested.
			gridData = gridData.customPagination(page.intValue(), reportData.size(), reportData, limit);
			return gridData;
		}
		// Reached only when the service returns null, so callers get no grid object.
		return null;
	}
	
	@POST
	@Path("/employeeLeaveDashlet")
	@Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(value = "hasAuthority('COREERP')")
	public GridData<WSEmployeeLeaveDashletModel> employeeLeaveDashlet(
			EmployeeLeaveCriteria employeeLeaveCriteria)throws IllegalAccessException, InvocationTargetException { 
		
		// Page and limit come from the posted criteria, which also drives the service query.
		List<WSEmployeeLeaveDashletModel> reportData=hrEmpLeaveRequestService.findAllEmpLeaveRequestDashlet(employeeLeaveCriteria);
		GridData<WSEmployeeLeaveDashletModel> gridData= new GridData<WSEmployeeLeaveDashletModel>();
		gridData = gridData.customPagination(employeeLeaveCriteria.getPage().intValue(), reportData.size(), reportData, employeeLeaveCriteria.getLimit());
		return gridData;
		
	}
}
