/*
 * Serves the lookup lists and grid data for an attendance and payment report under
 * /ICAttendanceAndPaymentReport, and every endpoint requires the COREERP authority. The lookups
 * narrow step by step. Months depend on user, report type and search text. Modules and services
 * also take the chosen months, and cost centers also take the chosen modules and services, so each
 * list depends on the choices made for the earlier ones. The two grid endpoints take all of these
 * filters plus paging and sorting, and they pass them straight to the service.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.model.ICAttendanceAndPaymentReportModel;
import in.oblaro.academia.server.service.ICAttendanceAndPaymentReportService;
import in.oblaro.academia.server.util.DAOUtil;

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
@Path("/ICAttendanceAndPaymentReport")
public class ICAttendanceAndPaymentReportResource {

	@Autowired
	private ICAttendanceAndPaymentReportService icAttendanceAndPaymentReportService;

    @GET
    @Path("/findAllMonths")
    @PreAuthorize("hasAuthority('COREERP')")
    @Produces(MediaType.APPLICATION_JSON)
    public List<WSNameValue> findAllMonths(@QueryParam("userId") Long userId,@QueryParam("reportType") String reportType,@QueryParam("searchQuery") String searchQuery) {		
		return icAttendanceAndPaymentReportService.findAllMonths(userId,reportType,searchQuery);
    }
    
    @GET
    @Path("/findAllModulesAndServices")
    @PreAuthorize("hasAuthority('COREERP')")
    @Produces(MediaType.APPLICATION_JSON)
    public List<WSNameValue> findAllModulesAndServices(@QueryParam("userId") Long userId,@QueryParam("reportType") String reportType,@QueryParam("month") List<String> month,@QueryParam("searchQuery") String searchQuery) {
    	// month is a repeated query parameter, such as ?month=a&month=b, which JAX-RS collects
    	// into the list; when none is given, the list arrives empty.
    	return icAttendanceAndPaymentReportService.findAllModulesAndServices(userId,reportType,month,searchQuery);
    }
    
    @GET
    @Path("/findAllCostCenter")
    @PreAuthorize("hasAuthority('COREERP')")
    @Produces(MediaType.APPLICATION_JSON)
    public List<WSNameValue> findAllCostCenter(@QueryParam("userId") Long userId,@QueryParam("reportType") String reportType,@QueryParam("month") List<String> month, @QueryParam("moduleAndServices") List<String> moduleAndServices,@QueryParam("searchQuery") String searchQuery) {
    	return icAttendanceAndPaymentReportService.findAllCostCenter(userId,reportType,month,moduleAndServices,searchQuery);
    }
    
    @GET
    @Path("/findAllConsolidatedGridData")
    @PreAuthorize("hasAuthority('COREERP')")
    @Produces(MediaType.APPLICATION_JSON)
    public GridData<ICAttendanceAndPaymentReportModel> findAllConsolidatedGridData(@QueryParam("userId") Long userId,@QueryParam("reportType") String reportType,@QueryParam("month") List<String> month,@QueryParam("moduleAndServices") List<String> moduleAndServices,@QueryParam("costCenterId") String costCenterId, @QueryParam("page") Long page,
    		@QueryParam("limit") int limit,@QueryParam("sort") String sort) {
    	// The criteria are built inline here rather than through ResourceUtils, and limit is
    	// widened to long because setRecordPerPage takes a long.
    	final DataListCriteria dataListCriteria = new DataListCriteria();
    	dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage((long) limit);
		// costCenterId arrives as a single string and is turned into a list of Long ids before it
		// is handed to the service.
		List<Long> costCenterIds=DAOUtil.StringConvertToListValues(costCenterId);
		// The service is queried twice. First it is called with null in place of the criteria, and
		// the size of that list becomes totalCount. Then it is called with the page criteria for
		// the rows actually returned. So if the first call yields 45 rows with limit 10, the grid
		// reports 45 as its total alongside the rows of the requested page.
		Long totalCount=(long) icAttendanceAndPaymentReportService.findAllConsolidatedGridData(userId,reportType,month,moduleAndServices,costCenterIds, null).size();
		List<ICAttendanceAndPaymentReportModel> icAttendanceAndPaymentReportModel=icAttendanceAndPaymentReportService.findAllConsolidatedGridData(userId,reportType,month,moduleAndServices,costCenterIds,dataListCriteria);
		return new GridData<>(page, totalCount, icAttendanceAndPaymentReportModel, limit);  
    }
    
    @GET
    @Path("/findAllDetailedGridData")
    @PreAuthorize("hasAuthority('COREERP')")
    @Produces(MediaType.APPLICATION_JSON)
    public GridData<ICAttendanceAndPaymentReportModel> findAllDetailedGridData(@QueryParam("userId") Long userId,@QueryParam("reportType") String reportType,@QueryParam("month") List<String> month,@QueryParam("moduleAndServices") List<String> moduleAndServices,@QueryParam("costCenterId") String costCenterId, @QueryParam("page") Long page,
    		@QueryParam("limit") int limit,@QueryParam("sort") String sort) {
    	final DataListCriteria dataListCriteria = new DataListCriteria();
    	dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage((long) limit);
		List<Long> costCenterIds=DAOUtil.StringConvertToListValues(costCenterId);
		// Same two-call pattern as the consolidated grid but in the opposite order: the paged rows
		// are fetched first, then the null-criteria call supplies the total.
		List<ICAttendanceAndPaymentReportModel> icAttendanceAndPaymentReportModel=icAttendanceAndPaymentReportService.findAllDetailedGridData(userId,reportType,month,moduleAndServices,costCenterIds,dataListCriteria);
		Long totalCount=(long) icAttendanceAndPaymentReportService.findAllDetailedGridData(userId,reportType,month,moduleAndServices,costCenterIds, null).size();
		return new GridData<>(page, totalCount, icAttendanceAndPaymentReportModel, limit);  
    }
    
    
    @GET
    @Path("/findShortNameByUserId")
    @PreAuthorize("hasAuthority('COREERP')")
    @Produces(MediaType.APPLICATION_JSON)
    public List<WSNameValue> findShortNameByUserId(@QueryParam("userId") Long userId) {
    	// Only the user id is used, and the service's name/value list is returned unchanged.
    	return icAttendanceAndPaymentReportService.findShortNameByUserId(userId);
    }
}
