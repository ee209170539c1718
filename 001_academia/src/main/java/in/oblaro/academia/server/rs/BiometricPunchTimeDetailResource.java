/*
 * Exposes REST endpoints for biometric punch data. Two read-only reports cover staff and student
 * punches, and three more endpoints take punches from a sync job, report the highest stored punch
 * log id, and accept faculty attendance submissions. Each report asks
 * BiometricPunchTimeDetailService for rows scoped to the logged-in academy location from
 * AcademiaHelper. It then sorts them in memory by punch date and time and wraps the sorted list in
 * GridData for the requested page and limit. The write endpoints hand their request bodies to the
 * same service.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.AttendancePunchLogDetail;
import in.oblaro.academia.common.wsentity.StudentPunchTimeDetailModel;
import in.oblaro.academia.common.wsentity.WSBiometricAttendance;
import in.oblaro.academia.common.wsentity.WSBiometricPunchTimeDetail;
import in.oblaro.academia.common.wsentity.WSFacultyAttendance;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.BiometricPunchTimeDetailService;
import in.oblaro.academia.server.util.DateParam;
import in.oblaro.academia.server.util.DateUtil;

import java.text.ParseException;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * The Class BiometricPunchTimeDetailResource provides resource of
 * BiometricPunchTimeDetailResource Entity that provides API end points
 */
@Component
@Path("/biometricPunchTimeDetail")
public class BiometricPunchTimeDetailResource {
	
	/**
	 * Shared named logger; here it only records date parse failures from the staff report.
	 */
	private static final Logger feesAndToolEventLogger = LogManager.getLogger("FeesAndToolEventLogger");

	@Autowired
	BiometricPunchTimeDetailService biometricPunchTimeDetailService;
	
	@Autowired
	private AcademiaHelper academiaHelper;

	/**
	 * Filter AttendancePunchLog Report
	 * 
	 * @param staffId
	 * @param departmentId
	 * @param userGroupId
	 * @param page
	 * @param limit
	 * @param sort
	 * @return
	 */
	@GET
	@Path("/findAttendancePunchLogReport")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<AttendancePunchLogDetail> findAttendancePunchLogReport(@QueryParam("staffId") Long staffId,
			@QueryParam("academyLocationIds") String academyLocationIds,
			@QueryParam("departmentId") Long departmentId, @QueryParam("userGroupId") Long userGroupId,
			@QueryParam("fromDate") String fromDate, @QueryParam("toDate") String toDate, @QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort) {
		// Stays null when toDate is absent, empty, unparseable or formats to null, and is then
		// passed on as the upper bound.
		Date toDate1 = null;
		if (!(toDate == null || toDate.equals(""))) {
			// Pushes the upper bound to the last second of the given day, so punches made during
			// that day still fall inside the range.
			toDate = toDate + " 23:59:59";
			try {
				DateParam toDateFormatted = DateParam.formatDate(toDate);
				if(toDateFormatted!=null) {
					toDate1= toDateFormatted.getDate();
				}
			} catch (ParseException e) {
				// A parse failure is only logged; the report still runs with toDate1 left null.
				feesAndToolEventLogger.error("Exception : {} ", e);
			}
		}
		
		// Location comes from the logged-in user via academiaHelper, and fromDate is reduced to a
		// time-free date before the query.
		List<AttendancePunchLogDetail> attendancePunchLogDetail = biometricPunchTimeDetailService.findAttendancePunchLogReport(academiaHelper.getLoggedInAcademyLocationId(),staffId, departmentId, userGroupId, DateUtil.getDateWithoutTime(fromDate), toDate1);
		// Orders rows ascending by punch date, then by punch time on equal dates, with undated
		// rows placed last.
		Collections.sort(attendancePunchLogDetail, new Comparator<AttendancePunchLogDetail>() {
			@Override
			public int compare(AttendancePunchLogDetail object1, AttendancePunchLogDetail object2) {
				if (object1.getPunchDate() != null && object2.getPunchDate() != null) {
					if (object1.getPunchDate().compareTo(object2.getPunchDate()) == 0) {
						return object1.getPunchTime().compareTo(object2.getPunchTime());
					} else {
						return object1.getPunchDate().compareTo(object2.getPunchDate());
					}
				}
				if (object1.getPunchDate() == null && object2.getPunchDate() == null) {
					return 0;
				}
				// Exactly one date is null here, so if object1 has no date the result is 1 and it
				// sorts after object2; otherwise -1 keeps it ahead.
				return object1.getPunchDate() == null ? 1 : -1;
			}
		});
        GridData<AttendancePunchLogDetail> gridData = new GridData<>();
        // Hands the whole sorted list and its size to customPagination together with the page
        // number and limit.
        gridData = gridData.customPagination(page.intValue(), attendancePunchLogDetail.size(), attendancePunchLogDetail, limit);
        return gridData;      
	}
	
	/**
	 * Student Filter AttendancePunchLog Report
	 * 
	 * @param fromDate
	 * @param toDate
	 * @param studentId
	 * @param programId
	 * @param batchId
	 * @param page
	 * @param limit
	 * @param sort
	 * @return
	 */
	@GET
	@Path("/findStudentAttendancePunchLogReport")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<StudentPunchTimeDetailModel> findStudentAttendancePunchLogReport(@QueryParam("fromDate") Long fromDate,
	        @QueryParam("toDate") Long toDate, @QueryParam("studentId") Long studentId, @QueryParam("programId") Long programId,@QueryParam("batchId") Long batchId,
	        @QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort) {
        
	    // fromDate and toDate arrive as millisecond timestamps and are turned into Date objects
	    // unchanged, with no day-end adjustment as in the staff report.
	    List<StudentPunchTimeDetailModel> studentPunchTimeDetailModels = biometricPunchTimeDetailService.findStudentAttendancePunchLogReport(academiaHelper.getLoggedInAcademyLocationId(),
	            studentId,programId,batchId,
                        new Date(fromDate), new Date(toDate));
	    
	    GridData<StudentPunchTimeDetailModel> gridData = new GridData<>();
	    // A null or empty result skips sorting and returns the bare GridData created above.
	    if(studentPunchTimeDetailModels != null && !studentPunchTimeDetailModels.isEmpty()) {
    		// Orders rows by student id, then punch date, then punch time, so each student's
    		// punches are grouped together in time order.
    		Collections.sort(studentPunchTimeDetailModels, new Comparator<StudentPunchTimeDetailModel>() {
    			@Override
    			public int compare(StudentPunchTimeDetailModel object1, StudentPunchTimeDetailModel object2) {
    			    if (object1.getStudentId().compareTo(object2.getStudentId()) == 0) {
    	                if (object1.getPunchDate().compareTo(object2.getPunchDate()) == 0) {
    	                    return object1.getPunchTime().compareTo(object2.getPunchTime());
    	                } else {
    	                    return object1.getPunchDate().compareTo(object2.getPunchDate());
    	                }
    	            } else {
    	                return object1.getStudentId().compareTo(object2.getStudentId());
    	            }
    			}
    		});
        
    		
            gridData = gridData.customPagination(page.intValue(), studentPunchTimeDetailModels.size(), studentPunchTimeDetailModels, limit);
	    }
        return gridData;      
	}
	
	/**
	 * Biometric task To Store Biometric Data Into Log
	 *  
	 * @param wsBiometricPunchTimeDetailList
	 */
	@POST
	@Path("/insertBiometricSyncData")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') or hasAuthority('PUBLIC')")
	public void insertBiometricSyncData(final List<WSBiometricPunchTimeDetail> wsBiometricPunchTimeDetailList) {
		// Passes the whole uploaded batch to the service in one call; the client gets no result
		// body back.
		biometricPunchTimeDetailService.findBiometricSyncData(wsBiometricPunchTimeDetailList);
	}
	
	/**
	 * Biometric task To Get Biometric Log Id
	 *  
	 * @return Biometric Log Id
	 */
	@GET
	@Path("/findBiometricMaxPunchLogId")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') or hasAuthority('PUBLIC')")
	public Long findBiometricMaxPunchLogId(@QueryParam("clientCode") final String clientCode) {
		// Open to PUBLIC as well as COREERP authority, and returns the service's value for the
		// given client code as is.
		return biometricPunchTimeDetailService.findBiometricMaxPunchLogId(clientCode);
	}

	/**
	 * Submits faculty attendance punch details
	 *  
	 * @return WSBiometricAttendance
	 */
	@POST
	@Path("/submitFacultyAttendance")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSBiometricAttendance submitFacultyAttendanceByAPI(final WSBiometricAttendance biometricAttendance) {
		List<WSFacultyAttendance> wsFacultyAttendance = biometricAttendance.getPunchDetails();
		// The service is called only when there is at least one punch entry; an empty list is sent
		// back untouched.
		if(wsFacultyAttendance.size()>0) {
			wsFacultyAttendance = biometricPunchTimeDetailService.submitFacultyAttendanceByAPI(wsFacultyAttendance);
		}
		// The same request object is returned, with its punch details replaced by the list the
		// service produced.
		biometricAttendance.setPunchDetails(wsFacultyAttendance);
		return biometricAttendance;
	}
}
