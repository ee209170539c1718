/*
 * Provides HR attendance report endpoints, all requiring the COREERP authority, with both grids
 * scoped to the logged-in user's academy location from AcademiaHelper. The summary grid maps
 * service models to web models with Dozer and hands the full list to customPagination. The
 * status-wise grid passes sort, page and limit criteria to the service and runs a separate count
 * query for the total. The export endpoint parses a JSON form field and returns spreadsheet bytes
 * built by the service, and the marking-type endpoint merges HR attendance statuses with stored
 * marking types into one name/value list.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.EmployeeAttendanceStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSHREmployeeAttendanceSummaryReportModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.EmployeeAttendanceMarkingType;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.EmployeeDailyAttendanceModel;
import in.oblaro.academia.server.model.HREmployeeAttendanceSummaryReportModel;
import in.oblaro.academia.server.service.EmployeeAttendanceMarkingTypeService;
import in.oblaro.academia.server.service.HREmployeeAttendanceReportService;
import in.oblaro.academia.server.util.DateParam;
import in.oblaro.academia.server.util.ResourceUtils;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import javax.ws.rs.Consumes;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.ResponseBuilder;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/empAttendaceReport")
public class HREmployeeAttendanceReportResource {

	/**
	 * Source of the academy location id that scopes both grid reports; no request parameter can
	 * override it.
	 */
	@Autowired
	private AcademiaHelper academiaHelper;
	
	@Autowired
	HREmployeeAttendanceReportService hrEmployeeAttendanceReportService;
	
	@Autowired
	private EmployeeAttendanceMarkingTypeService employeeAttendanceMarkingTypeService;
	
	/**
	 * Dozer mapper that copies each server-side summary model into its web-service counterpart by
	 * matching property names.
	 */
	@Autowired
    private DozerBeanMapper mapper;
	
	@GET
	@Path("/gridData")
	@Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(value = "hasAuthority('COREERP')")
	public GridData<WSHREmployeeAttendanceSummaryReportModel> genrateReport(
			@QueryParam("attendanceBy")String attendanceBy,
			@QueryParam("employeeId") Long employeeId,
			@QueryParam("startDate") DateParam startDateParam,
			@QueryParam("endDate") DateParam endDateParam,
			@QueryParam("departmentId") Long departmentId,
			@QueryParam("userGroupId") Long userGroupId,
			@QueryParam("date") DateParam dateParam,
			@QueryParam("page") Long page,
			@QueryParam("limit") int limit,
			@QueryParam("sort") String sort){		
		Date startDate=null;
		Date endDate=null;
		if(startDateParam != null)
			startDate=startDateParam.getDate();
		if(endDateParam != null)
			endDate=endDateParam.getDate();
		// A single date overrides any range: with startDate, endDate and date all given, both
		// bounds become the date value, giving a one-day report.
		if(dateParam != null){
			startDate=dateParam.getDate();
			endDate=startDate;
		}
		Long academyLocationId=academiaHelper.getLoggedInAcademyLocationId();
		List<WSHREmployeeAttendanceSummaryReportModel> wsEmployeeAttendanceModels=new ArrayList<WSHREmployeeAttendanceSummaryReportModel>();
		List<HREmployeeAttendanceSummaryReportModel> attendanceSummaryReportModels=hrEmployeeAttendanceReportService.generateSummaryReport(academyLocationId,startDate, endDate,departmentId,userGroupId);
		if(attendanceSummaryReportModels != null){
			for(HREmployeeAttendanceSummaryReportModel hrEmployeeAttendanceSummaryReportModel:attendanceSummaryReportModels){
				// One new web model per service row, kept in the service's order.
				WSHREmployeeAttendanceSummaryReportModel wsEmployeeDailyAttendanceModel=mapper.map(hrEmployeeAttendanceSummaryReportModel, WSHREmployeeAttendanceSummaryReportModel.class);
				 wsEmployeeAttendanceModels.add(wsEmployeeDailyAttendanceModel);
			}
			GridData<WSHREmployeeAttendanceSummaryReportModel> gridData= new GridData<WSHREmployeeAttendanceSummaryReportModel>();
			gridData = gridData.customPagination(page.intValue(), wsEmployeeAttendanceModels.size(), wsEmployeeAttendanceModels, limit);
			return gridData;
		}
		// Returned only when the service gives back null, so callers must handle a null grid.
		return null;
	}
	
	@POST
	@Path("/exportXcelEmployeeAttendanceRegister")
	@Produces("application/vnd.ms-excel")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	@PreAuthorize(value = "hasAuthority('COREERP')")
	public Response exportXcelEmpAttendanceRegisterReport(@FormParam("exportDocumentData") String exportDocumentDataString)
				throws JsonParseException, JsonMappingException, IOException, ParseException {
		// The form field holds a JSON string parsed by a new Jackson ObjectMapper; malformed input
		// surfaces as JsonParseException or JsonMappingException.
		ExportDocumentData exportDocumentData = new ObjectMapper().readValue(exportDocumentDataString,
				ExportDocumentData.class);
		
		byte[] xcelFile = hrEmployeeAttendanceReportService.generateEmpAttendanceRegisterReport(exportDocumentData);
			    
		ResponseBuilder responseBuilder = Response.ok((Object) xcelFile);
		// The report title becomes the download name with .xls appended, e.g. a title Register
		// gives Register.xls, sent as an attachment.
		String filename = "attachment; filename=" + exportDocumentData.getReportTitle() + ".xls";
		responseBuilder.header("Content-Disposition", filename);
		return responseBuilder.build();
	}
	
	@GET
	@Path("/getEmployeeAttendanceStatusWiseReport")
	@Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(value = "hasAuthority('COREERP')")
	public GridData<EmployeeDailyAttendanceModel> getEmployeeAttendanceStatusWiseReport(@QueryParam("employeeId") Long empId,@QueryParam("attendanceStatusId") Long attendanceId,
			@QueryParam("groupId") Long groupId,
			@QueryParam("startDate") DateParam fromDate,
			@QueryParam("endDate") DateParam endDate,
			@QueryParam("status") String status,
			@QueryParam("departmentId") Long departmentId,
			@QueryParam("userGroupId") Long userGroupId,
			@QueryParam("page") Long page,
			@QueryParam("limit") int limit,
			@QueryParam("sort") String sort ){
		
		// Sort, page and limit are bundled into the criteria used only by the row query.
		DataListCriteria dataListCriteria=ResourceUtils.getDataListCriteria(sort, page, limit);
		Date frmDate = null;
		Date toDate = null;
		if(fromDate != null)
			frmDate = fromDate.getDate();
		if(endDate != null)
			toDate = endDate.getDate();
		Long academyLocationId=academiaHelper.getLoggedInAcademyLocationId();
		// The service accepts a list of locations, but this endpoint supplies just the logged-in
		// one.
		List<Long> academyLocationIds=new ArrayList<Long>();
		academyLocationIds.add(academyLocationId);
		
		List<EmployeeDailyAttendanceModel> attendanceStatusList=hrEmployeeAttendanceReportService.getEmployeeAttendanceStatusWiseReport(dataListCriteria,
				frmDate,toDate,empId,departmentId,userGroupId,status,attendanceId,academyLocationIds);
		// The count query gets null where the row query gets the paging criteria, with the same
		// filters otherwise, so the total is computed apart from the returned page.
		Long totalCount=hrEmployeeAttendanceReportService.getCountEmployeeAttendanceStatusWiseReport(null,frmDate,toDate,empId,departmentId,userGroupId,status,attendanceId,academyLocationIds);
		// Unlike the other grids, this uses the constructor with the separately counted total
		// instead of customPagination over a full list.
		GridData<EmployeeDailyAttendanceModel> gridData = new GridData<EmployeeDailyAttendanceModel>(page, totalCount, attendanceStatusList, limit);

		return gridData;
	}
	
	@GET
	@Path("/findHRAllEmployeeAttendanceMarkingType")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(value = "hasAuthority('COREERP')")
	public List<WSNameValue> findHRAllEmployeeAttendanceMarkingType(){
		List<EmployeeAttendanceMarkingType> attendanceMarkingTypes=employeeAttendanceMarkingTypeService.findAll();
		List<WSNameValue> wsEmployeeAttendanceMarkingTypes=new ArrayList<WSNameValue>();
		// Keyed by value so that only one entry per value survives across both sources.
		Map<String,WSNameValue> map=new HashMap<String, WSNameValue>();
		List<EmployeeAttendanceStatus> hrAttendanceStatus=EmployeeAttendanceStatus.getHREmployeeAttendanceStatus();
		for(EmployeeAttendanceStatus employeeAttendanceStatus: hrAttendanceStatus){
			WSNameValue obj=new WSNameValue();
			obj.setValue(employeeAttendanceStatus.getCodeValue());
			obj.setCode(employeeAttendanceStatus.getCodeName());
			map.put(employeeAttendanceStatus.getCodeValue(), obj);
		}
		// Stored marking types are added after the built-in statuses, so a marking type sharing a
		// status's value replaces that status entry.
		for(EmployeeAttendanceMarkingType attendanceMarkingType: attendanceMarkingTypes){
			WSNameValue obj=new WSNameValue();
			obj.setValue(attendanceMarkingType.getValue());
			obj.setCode(attendanceMarkingType.getCode());
			map.put(attendanceMarkingType.getValue(), obj);
		}
		
		// Output order follows HashMap iteration, not the order of either source.
		for(Entry<String, WSNameValue> mapObj: map.entrySet()){
			wsEmployeeAttendanceMarkingTypes.add(mapObj.getValue());
		}
		return wsEmployeeAttendanceMarkingTypes;
	}
	
}
