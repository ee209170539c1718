/*
 * Serves the student-wise attendance dashboard through JSON GET endpoints that return attendance
 * summaries, detail data and per-date attendance status records. Each endpoint turns optional
 * DateParam query values into Date objects, left null when absent, and usually maps an attendance
 * type code string to AttendanceType before passing the criteria to
 * StudentAttendanceDashboardStudentWiseService or to the program or course attendance services.
 * Results reach the caller in one of two ways. Several endpoints load every matching row and page
 * it in memory through GridData. The CoreErp and section-group reports instead pass start and
 * limit to the service and make a second, unpaged call to get the total. The class keeps no state
 * beyond its Spring-injected services, and every endpoint needs the COREERP authority; one also
 * admits COLLPOLLWSUSER.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.enumeration.AttendanceType;
import in.oblaro.academia.common.model.AttendanceSummary;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.PendingAttendanceModel;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.service.SectionService;
import in.oblaro.academia.server.service.StudentAttendanceDashboardStudentWiseService;
import in.oblaro.academia.server.service.StudentCourseAttendanceService;
import in.oblaro.academia.server.service.StudentProgramAttendanceService;
import in.oblaro.academia.server.util.DateParam;

import java.text.ParseException;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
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
@Path("/studentAttendanceDashboardStudentWise")
@Api
public class StudentAttendanceDashboardStudentWiseResource {
	
	/**
	 * Most endpoints delegate here for summaries, counts, filtering and detail data.
	 */
	@Autowired
	private StudentAttendanceDashboardStudentWiseService studentAttendanceDashboardStudentWiseService;
	
	/**
	 * Used only by getStudentAttendanceStatusRecords, for its complete-day and multiple-session
	 * branches.
	 */
	@Autowired
	private StudentProgramAttendanceService studentProgramAttendanceService;
	
	/**
	 * Used only by the course-level branch of getStudentAttendanceStatusRecords.
	 */
	@Autowired
	private StudentCourseAttendanceService studentCourseAttendanceService;
	
	/**
	 * Used only by the section-group report, to read the section code stamped on each row.
	 */
	@Autowired
	private SectionService sectionService;
	
	/**
	 * Used only by getAttendanceSummary, to derive a studentId from an admissionId.
	 */
	@Autowired
	private AdmissionService admissionService;
	
	/**
	 * Used only to look up the start and end dates of a period for status records.
	 */
	@Autowired
	private ProgramBatchPeriodConfigurationService programBatchPeriodConfigurationService;
	
	/**
	 * Loads every summary that matches the filters and pages the full list in memory. page and
	 * limit therefore do not limit what the service fetches. The Java method name is shared with
	 * the getAttendanceSummary handler below; JAX-RS tells the two apart by their paths.
	 */
	@Produces({ MediaType.APPLICATION_JSON })
	@Path("/findByCriteria")
	@GET @PreAuthorize("hasAuthority('COREERP')")
	public GridData<AttendanceSummary> findByCriteria(@ApiParam(value="Admission ID") @QueryParam("admissionId") Long admissionId,
														@ApiParam(value="courseId") @QueryParam("courseId") Long courseId,
														@ApiParam(value="componentId") @QueryParam("componentId") Long componentId,
														@ApiParam(value="periodId") @QueryParam("periodId") Long periodId,
														@ApiParam(value="programId") @QueryParam("programId") Long programId,
														@ApiParam(value="batch") @QueryParam("batch") Long batchId,
														@ApiParam(value="startDate") @QueryParam("startDate") DateParam startDateParam,
														@ApiParam(value="endDate") @QueryParam("endDate") DateParam endDateParam,
														@ApiParam(value="page") @QueryParam("page") Integer pageNo,
														@ApiParam(value="limit") @QueryParam("limit") Integer limit,
														@ApiParam(value="attendanceType") @QueryParam("attendanceType") String attendanceType) {
		
		// Dates not supplied stay null and are passed to the service as null.
		Date startDate=null;
		Date endDate=null;
		
		if(startDateParam!=null) startDate=startDateParam.getDate();
		if(endDateParam!=null) endDate=endDateParam.getDate();
		
		AttendanceType atype=null;
		
		// Only null skips conversion here, so an empty attendanceType string is still handed to
		// fromCodeName, unlike getAttendanceSummary, which also skips empty strings.
		if(attendanceType!=null) atype=AttendanceType.fromCodeName(attendanceType);
		
		// The service takes periodId before courseId, which is not the order of the query
		// parameters. Keep this order when adding arguments.
		List<AttendanceSummary> records = studentAttendanceDashboardStudentWiseService.findByCriteria(admissionId, periodId, courseId, componentId, startDate, endDate, programId, batchId, atype);
		GridData<AttendanceSummary> gridData=new GridData<>();
		
		// The total given to customPagination is the size of the whole unfiltered result list, not
		// the size of one page.
		gridData=gridData.customPagination(pageNo, records.size(), records, limit);
		
		return gridData;		
	}
	
	
	/**
	 * Attendance summary with optional post-query filters on present percentage, absent percentage
	 * and absent-session count. The Java method name is shared with the /findByCriteria handler;
	 * the path is what tells them apart.
	 */
	@Produces({ MediaType.APPLICATION_JSON })
	@Path("/getAttendanceSummary")
	@GET @PreAuthorize("hasAuthority('COREERP')")
	public GridData<AttendanceSummary> findByCriteria(@ApiParam(value="Admission ID") @QueryParam("admissionId") Long admissionId,
			@ApiParam(value="courseId") @QueryParam("courseId") Long courseId,
			@ApiParam(value="variantId") @QueryParam("variantId") Long variantId,
			@ApiParam(value="periodId") @QueryParam("periodId") Long periodId,
			@ApiParam(value="section ID") @QueryParam("sectionId") Long sectionId,
			@ApiParam(value="startDate") @QueryParam("startDate") DateParam startDateParam,
			@ApiParam(value="endDate") @QueryParam("endDate") DateParam endDateParam,
			@ApiParam(value="onlyCurrentRecords") @QueryParam("onlyCurrentRecords") Boolean onlyCurrentRecords,
			@ApiParam(value="includeAttendanceOfOnlyPlannedSession") @QueryParam("includeAttendanceOfOnlyPlannedSession") Boolean includeAttendanceOfOnlyPlannedSession,
			@ApiParam(value="minPresentPercentage") @QueryParam("minPresentPercentage") Integer minPresentPercentage,
			@ApiParam(value="minAbsentPercentage") @QueryParam("minAbsentPercentage") Integer minAbsentPercentage,
			@ApiParam(value="absentAboveNumberOfSessions") @QueryParam("absentAboveNumberOfSessions") Integer absentAboveNumberOfSessions,
			@ApiParam(value="componentId") @QueryParam("componentId") Long componentId,
			@ApiParam(value="page") @QueryParam("page") Integer pageNo,
			@ApiParam(value="limit") @QueryParam("limit") Integer limit,
			@QueryParam(value="intakeYearId") Long intakeYearId,
			@QueryParam(value="academicTermId") Long academicTermId,
			@QueryParam(value="academyLocationId") Long academyLocationId,
			@QueryParam(value="programId") Long programId,
			@QueryParam(value="facultyId") Long facultyId,
			@QueryParam(value="attendanceType") String attendanceType,
			@QueryParam(value="programGroupId") Long programGroupId,
			@QueryParam(value="studentId") Long studentId) {
		
		// Both flags are sent to the service as true when the request omits them, so callers get
		// that behaviour by default.
		if(onlyCurrentRecords == null) onlyCurrentRecords=true;
		if(includeAttendanceOfOnlyPlannedSession == null) includeAttendanceOfOnlyPlannedSession = true;
		
		Date startDate=null;
		Date endDate=null;		
		
		// The student is derived from the admission only when the caller gave no studentId. An
		// explicit studentId always wins, even when admissionId is also present.
		if(admissionId != null && studentId == null) 
			studentId = admissionService.findStudentIdByAdmissionId(admissionId);
		
		AttendanceType type=null;
		// Both a null and an empty attendanceType leave type null, so the service receives no
		// attendance type.
		if(attendanceType != null && !attendanceType.isEmpty()) {
			type = AttendanceType.fromCodeName(attendanceType);
		}
		
		if(startDateParam!=null) startDate=startDateParam.getDate();
		if(endDateParam!=null) endDate=endDateParam.getDate();
		
		// admissionId is still passed alongside the derived studentId, so the service receives
		// both.
		List<AttendanceSummary> records = studentAttendanceDashboardStudentWiseService.findByCriteria(admissionId, 
																									periodId, 
																									sectionId, 
																									startDate, 
																									endDate, 
																									onlyCurrentRecords, 
																									includeAttendanceOfOnlyPlannedSession,
																									courseId,
																									variantId,
																									componentId,
																									intakeYearId, 
																									academicTermId, 
																									academyLocationId, 
																									programId, 
																									facultyId,
																									type,
																									programGroupId,
																									studentId);
		
		// The two filters run in memory after the query, percentage first and then absent-session
		// count. Each one reassigns records, so the second filter only sees rows that survived the
		// first.
		records = studentAttendanceDashboardStudentWiseService.filterByMinimumPercentage(records, minPresentPercentage, minAbsentPercentage);
		records = studentAttendanceDashboardStudentWiseService.filterByAbsentAboveNumberOfSessions(records, absentAboveNumberOfSessions);
		
		GridData<AttendanceSummary> gridData=new GridData<>();
		
		// The total given to performPagination is the size after both filters. For example, 120
		// fetched rows with 30 removed by the filters give a total of 90.
		gridData=gridData.performPagination(pageNo, records.size(), records, limit);
		return gridData;		
	}
	
	/**
	 * Returns the service's detail map for one admission, course component and period, optionally
	 * bounded by dates. It performs no pagination or type conversion.
	 */
	@Produces({ MediaType.APPLICATION_JSON })
	@Path("/getDetailData")
	@GET @PreAuthorize("hasAuthority('COREERP')")
	public HashMap<String,Object> getDetailedData(@QueryParam(value="admissionId") Long admissionId,
													@QueryParam(value="courseId") Long courseId,
													@QueryParam(value="componentId") Long componentId,
													@QueryParam(value="periodId") Long periodId,
													@QueryParam("startDate") DateParam startDateParam,
													@QueryParam("endDate") DateParam endDateParam) throws ParseException {
		
		Date startDate=null;
		Date endDate=null;
		
		if(startDateParam!=null) startDate=startDateParam.getDate();
		if(endDateParam!=null) endDate=endDateParam.getDate();
		
		// The service expects periodId before courseId, which differs from the order of the
		// request parameters.
		return studentAttendanceDashboardStudentWiseService.getDetailedData(admissionId, periodId, courseId, componentId, startDate, endDate);
	}
	
	/**
	 * Returns a plain, unpaged list and is the only endpoint that also admits the COLLPOLLWSUSER
	 * authority.
	 */
	@Produces({ MediaType.APPLICATION_JSON })
	@Path("/findByCriteriaWithoutCCPJoin")
	@GET @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('COLLPOLLWSUSER')")
	public List<AttendanceSummary> findByCriteriaByPassedCourseCoveragePlan(@ApiParam(value="Admission ID") @QueryParam("admissionId") Long admissionId,
													 	 @ApiParam(value="courseId") @QueryParam("courseId") Long courseId,
													 	 @ApiParam(value="componentId") @QueryParam("componentId") Long componentId,
													 	 @ApiParam(value="periodId") @QueryParam("periodId") Long periodId,
													 	 @ApiParam(value="startDate") @QueryParam("startDate") DateParam startDateParam,
													 	 @ApiParam(value="endDate") @QueryParam("endDate") DateParam endDateParam,
													 	 @ApiParam(value="section Id") @QueryParam("sectionId") Long sectionId,
													 	 @ApiParam(value="attendanceType") @QueryParam("attendanceType") String attendanceType,
													 	@ApiParam(value="Student Id") @QueryParam("studentId") Long studentId,
													 	@QueryParam("isCurrentPeriod") Boolean isCurrentPeriod,
													 	@QueryParam("academicTermId") Long academicTermId) {
		
		Date startDate=null;
		Date endDate=null;
		
		if(startDateParam!=null) startDate=startDateParam.getDate();
		if(endDateParam!=null) endDate=endDateParam.getDate();
		
		AttendanceType type=null;
		// Null or empty attendanceType leaves type null.
		if(attendanceType != null && !attendanceType.isEmpty()) type = AttendanceType.fromCodeName(attendanceType);
		
		// isCurrentPeriod and academicTermId are passed as received and may be null.
		return studentAttendanceDashboardStudentWiseService.findByCriteriaWithoutCCPJoin(admissionId, 
																							periodId, 
																							courseId, 
																							componentId,
																							startDate, 
																							endDate, 
																							sectionId, 
																							type,
																							studentId,
																							isCurrentPeriod,
																							academicTermId);
	}
	
	/**
	 * Returns dated attendance status rows, newest first. The attendanceType string chooses
	 * program-level records (complete day or multiple session) or course-level records.
	 */
	@GET
	@Path("/getStudentAttendanceStatusRecords")
	@Produces({MediaType.APPLICATION_JSON})
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<PendingAttendanceModel> getStudentAttendanceStatusRecords(@QueryParam("sectionId") Long sectionId,
																			  @QueryParam("admissionId") Long admissionId,
																			  @QueryParam("attendanceType") String attendanceType,
																			  @QueryParam("periodId") Long periodId,
																			  @QueryParam("attendanceStatus") String attendanceStatus,
																			  @QueryParam("courseId") Long courseId,
																			  @QueryParam("componentId") Long componentId,
																			  @QueryParam("courseVariantId") Long courseVariantId,
																			  @QueryParam("sessionNo") Integer sessionNo,
																			  @QueryParam("startDate") DateParam startDateParam,
																			  @QueryParam("endDate") DateParam endDateParam,
																			  @QueryParam("page") Integer pageNo,
																			  @QueryParam("start") int start,
																			  @QueryParam("limit") Integer limit,
																			  @QueryParam("studentId") Long studentId) {
		
		Date startDate=null;
		Date endDate=null;
		
		if(startDateParam != null) startDate = startDateParam.getDate();
		if(endDateParam!=null) endDate=endDateParam.getDate();
		
		// Only one of these two lists is filled, depending on the branch taken below.
		List<PendingAttendanceModel> programRecords = null;
		List<PendingAttendanceModel> courseRecords = null;
		NameValueModel periodDateModel = new NameValueModel();
		Date periodStartEndDate[] = null;
		// The period date pair is fetched only when periodId is given. Only the two program-level
		// branches use it; the course-level branch never does.
		if(periodId != null) periodStartEndDate = programBatchPeriodConfigurationService.findByPeriodId(periodId);
		// The type string is compared case-insensitively with the code names of COMPLETE_DAY and
		// MULTIPLE_SESSION. A null or any other value falls through to the course-level branch,
		// because equalsIgnoreCase(null) returns false.
		if(AttendanceType.COMPLETE_DAY.getCodeName().equalsIgnoreCase(attendanceType)) {
			// sessionNo is not passed in this branch; only the multiple-session branch uses it.
			programRecords = studentProgramAttendanceService.getCompleteDayAttendanceStatusRecords(admissionId, 
																									periodId, 
																									sectionId, 
																									attendanceStatus, 
																									startDate, 
																									endDate,
																									studentId);
			// When the service returns null the endpoint returns null instead of an empty grid.
			if(programRecords != null) {
				// The total is the size of the whole list, because paging happens afterwards in
				// customPagination.
				Long totalCount = (long) programRecords.size();
				GridData<PendingAttendanceModel> gridData = new GridData<PendingAttendanceModel>();
				
				// Sorts newest date first. As a side effect, every record that takes part in a
				// comparison gets its date_long set to its date in epoch milliseconds. A list with
				// a single record is never compared, so that record's date_long is left as the
				// service returned it.
				Collections.sort(programRecords, (o1, o2) -> {
					o1.setDate_long(o1.getDate().getTime());
					o2.setDate_long(o2.getDate().getTime());
					return o2.getDate().compareTo(o1.getDate());
				});
				
				// Every record gets the same period start and end dates; with no periodId they are
				// left unchanged.
				if(periodStartEndDate != null) {
					for (PendingAttendanceModel attendenceModel : programRecords) {
						attendenceModel.setStartTime(periodStartEndDate[0]);			// set period start date
						attendenceModel.setEndTime(periodStartEndDate[1]);				// set period end date
					}
				}
				// limit is unboxed here.
				gridData=gridData.customPagination(pageNo, totalCount.intValue(), programRecords, limit.intValue());
				return gridData;
			}
			return null;
		} else if (AttendanceType.MULTIPLE_SESSION.getCodeName().equalsIgnoreCase(attendanceType)) {
			// Same flow as the complete-day branch, but the service call also receives sessionNo.
			programRecords = studentProgramAttendanceService.getMultipleSessionAttendanceStatusRecords(admissionId, 
																									periodId, 
																									sectionId, 
																									attendanceStatus, 
																									startDate, 
																									endDate,
																									sessionNo,
																									studentId);
			// When the service returns null the endpoint returns null.
			if(programRecords != null) {
				Long totalCount = (long) programRecords.size();
				GridData<PendingAttendanceModel> gridData = new GridData<PendingAttendanceModel>();
				
				// Newest first, with date_long set on each compared record, as in the complete-day
				// branch.
				Collections.sort(programRecords, (o1, o2) -> {
					o1.setDate_long(o1.getDate().getTime());
					o2.setDate_long(o2.getDate().getTime());
					return o2.getDate().compareTo(o1.getDate());
				});
				
				if(periodStartEndDate != null) {
					for (PendingAttendanceModel attendenceModel : programRecords) {
						attendenceModel.setStartTime(periodStartEndDate[0]);			// set period start date
						attendenceModel.setEndTime(periodStartEndDate[1]);				// set period end date
					}
				}
				// The total is the full list size before paging.
				gridData=gridData.customPagination(pageNo, totalCount.intValue(), programRecords, limit.intValue());
				return gridData;
			}
			return null;
		} else {
			// The course-level query receives neither periodId nor sessionNo, and its rows never
			// get period dates stamped on them.
			courseRecords = studentCourseAttendanceService.getCourseLevelAttendanceStatusRecords(admissionId, 
																								sectionId, 
																								componentId,
																								courseVariantId,
																								attendanceStatus, 
																								startDate, 
																								endDate,
																								courseId,
																								studentId);
			
			// When the service returns null the endpoint returns null.
			if(courseRecords!=null) {
				Long totalCount=(long) courseRecords.size();
				GridData<PendingAttendanceModel> gridData=new GridData<PendingAttendanceModel>();
				
				// Same newest-first ordering and date_long side effect as the program-level
				// branches.
				Collections.sort(courseRecords, new Comparator<PendingAttendanceModel>() {
					public int compare(PendingAttendanceModel o1, PendingAttendanceModel o2) {
						o1.setDate_long(o1.getDate().getTime());
						o2.setDate_long(o2.getDate().getTime());
						return o2.getDate().compareTo(o1.getDate());
					}
				});
				
				// The whole sorted list is paged in memory.
				gridData=gridData.customPagination(pageNo, totalCount.intValue(), courseRecords, limit.intValue());
				return gridData;
			}
			return null;
		}
	}
	
	/**
	 * Same pipeline as getAttendanceSummary (defaults, in-memory filters, in-memory paging), but
	 * it calls the multiple-session query, which adds sessionNo and studentGroupId.
	 */
	@Produces({ MediaType.APPLICATION_JSON })
	@Path("/getMultipleSessionAttendanceSummary")
	@GET @PreAuthorize("hasAuthority('COREERP')")
	public GridData<AttendanceSummary> findByMultipleSessionCriteria(
			@ApiParam(value="Admission ID") @QueryParam("admissionId") Long admissionId,
			@ApiParam(value="courseId") @QueryParam("courseId") Long courseId,
			@ApiParam(value="variantId") @QueryParam("variantId") Long variantId,
			@ApiParam(value="periodId") @QueryParam("periodId") Long periodId,
			@ApiParam(value="section ID") @QueryParam("sectionId") Long sectionId,
			@ApiParam(value="startDate") @QueryParam("startDate") DateParam startDateParam,
			@ApiParam(value="endDate") @QueryParam("endDate") DateParam endDateParam,
			@ApiParam(value="onlyCurrentRecords") @QueryParam("onlyCurrentRecords") Boolean onlyCurrentRecords,
			@ApiParam(value="includeAttendanceOfOnlyPlannedSession") @QueryParam("includeAttendanceOfOnlyPlannedSession") Boolean includeAttendanceOfOnlyPlannedSession,
			@ApiParam(value="minPresentPercentage") @QueryParam("minPresentPercentage") Integer minPresentPercentage,
			@ApiParam(value="minAbsentPercentage") @QueryParam("minAbsentPercentage") Integer minAbsentPercentage,
			@ApiParam(value="absentAboveNumberOfSessions") @QueryParam("absentAboveNumberOfSessions") Integer absentAboveNumberOfSessions,
			@ApiParam(value="componentId") @QueryParam("componentId") Long componentId,
			@ApiParam(value="page") @QueryParam("page") Integer pageNo,
			@ApiParam(value="limit") @QueryParam("limit") Integer limit,
			@QueryParam(value="intakeYearId") Long intakeYearId,
			@QueryParam(value="academicTermId") Long academicTermId,
			@QueryParam(value="academyLocationId") Long academyLocationId,
			@QueryParam(value="attendanceType") String attendanceType,
			@QueryParam(value="sessionNo") Integer sessionNo,
			@QueryParam(value="studentGroupId") Long studentGroupId,
			@QueryParam(value="programGroupId") Long programGroupId) {
		
		// Both flags default to true when the request omits them.
		if(onlyCurrentRecords == null) onlyCurrentRecords=true;
		if(includeAttendanceOfOnlyPlannedSession == null) includeAttendanceOfOnlyPlannedSession = true;
		
		// The endpoint takes no studentId or programId, and it does not resolve a student from the
		// admission.
		Date startDate=null;
		Date endDate=null;
		
		if(startDateParam!=null) startDate=startDateParam.getDate();
		if(endDateParam!=null) endDate=endDateParam.getDate();
		
		AttendanceType atype=null;
		
		// Only null skips conversion, so an empty string still reaches fromCodeName.
		if(attendanceType!=null) atype=AttendanceType.fromCodeName(attendanceType);
		// The argument order here is the service's own order: admission, period, section, dates,
		// then the flags.
		List<AttendanceSummary> records = studentAttendanceDashboardStudentWiseService.findByMultipleSessionCriteria(admissionId, 
																													  periodId, 
																													  sectionId, 
																													  startDate, 
																													  endDate, 
																													  onlyCurrentRecords, 
																													  includeAttendanceOfOnlyPlannedSession,
																													  courseId,
																													  variantId,
																													  componentId,
																													  intakeYearId, 
																													  academicTermId, 
																													  academyLocationId,
																													  atype,
																													  sessionNo,
																													  studentGroupId,
																													  programGroupId);
		// Filtering happens after the query, percentage first and then absent-session count.
		records = studentAttendanceDashboardStudentWiseService.filterByMinimumPercentage(records, minPresentPercentage, minAbsentPercentage);
		records = studentAttendanceDashboardStudentWiseService.filterByAbsentAboveNumberOfSessions(records, absentAboveNumberOfSessions);
		
		GridData<AttendanceSummary> gridData = new GridData<>();
		// The total is the size after filtering.
		gridData=gridData.performPagination(pageNo, records.size(), records, limit);
		return gridData;
	}
	
	/**
	 * Summary per student in which the absence filters and the attendance percentage range are
	 * handed to the service instead of being applied here afterwards.
	 */
	@Produces({ MediaType.APPLICATION_JSON })
	@Path("/findStudentAttendanceSummary")
	@GET @PreAuthorize("hasAuthority('COREERP')")
	public GridData<AttendanceSummary> findStudentAttendanceSummary(
			@QueryParam(value = "academyLocationId") Long academyLocationId,
			@QueryParam(value = "studentId") Long studentId,
			@QueryParam(value = "academicTermId") Long academicTermId,
			@QueryParam(value = "programGroupId") Long programGroupId,
			@QueryParam(value = "attendanceType") String attendanceType,
			@QueryParam(value = "sessionNo") Integer sessionNo,
			@QueryParam(value = "courseVariantId") Long courseVariantId,
			@QueryParam(value = "sectionId") Long sectionId,
			@QueryParam("startDate") DateParam startDateParam,
			@QueryParam("endDate") DateParam endDateParam,
			@QueryParam(value = "facultyId") Long facultyId,
			@QueryParam(value="includeAttendanceOfOnlyPlannedSession") Boolean includeAttendanceOfOnlyPlannedSession,
			@QueryParam("minPresentPercentage") Integer minPresentPercentage,
			@QueryParam("minAbsentPercentage") Integer minAbsentPercentage,
			@QueryParam("absentAboveNumberOfSessions") Integer absentAboveNumberOfSessions,
			@QueryParam("page") Integer pageNo, @QueryParam("limit") Integer limit,
			@QueryParam("activeStatus") Boolean activeStatus,
			@QueryParam(value = "attendancePercentageFrom") Long attendancePercentageFrom,
			@QueryParam(value = "attendancePercentageTo") Long attendancePercentageTo) {
		
		// Only the planned-session flag gets a default of true. activeStatus is passed as received
		// and may be null.
		if(includeAttendanceOfOnlyPlannedSession == null) includeAttendanceOfOnlyPlannedSession = true;
		
		Date startDate=null;
		Date endDate=null;

		if(startDateParam!=null) startDate=startDateParam.getDate();
		if(endDateParam!=null) endDate=endDateParam.getDate();

		AttendanceType atype = null;

		// Only null skips conversion, so an empty string still reaches fromCodeName.
		if (attendanceType != null) atype = AttendanceType.fromCodeName(attendanceType);
		

		// minAbsentPercentage and absentAboveNumberOfSessions go into the query together with the
		// from/to percentage range, so no in-memory filtering follows.
		List<AttendanceSummary> records = studentAttendanceDashboardStudentWiseService.findStudentAttendanceSummary(studentId, 
																													sectionId, 
																													startDate, 
																													endDate, 
																													includeAttendanceOfOnlyPlannedSession, 
																													courseVariantId, 
																													academicTermId, 
																													academyLocationId, 
																													atype, 
																													sessionNo, 
																													programGroupId, 
																													facultyId,
																													activeStatus,attendancePercentageFrom, attendancePercentageTo, minAbsentPercentage, absentAboveNumberOfSessions);

		GridData<AttendanceSummary> gridData=new GridData<>();
		// The whole returned list is paged in memory, and its size is the total.
		gridData=gridData.performPagination(pageNo, records.size(), records, limit);
		return gridData;		
	}
	
	
	/**
	 * Paging is done by the service. One call fetches the page using start and limit, and a second
	 * call with the same filters but no start or limit produces the total count.
	 */
	@Produces({ MediaType.APPLICATION_JSON })
	@Path("/findStudentAttendanceSummaryForCoreErp")
	@GET @PreAuthorize("hasAuthority('COREERP')")
	public GridData<AttendanceSummary> findStudentAttendanceSummaryForCoreErp(
			@QueryParam(value = "academyLocationId") Long academyLocationId,
			@QueryParam(value = "programId") Long programId,
			@QueryParam(value = "batchId") Long batchId,
			@QueryParam(value = "periodId") Long periodId,
			@QueryParam(value = "courseId") Long courseId,
			@QueryParam(value = "studentId") Long studentId,
			@QueryParam(value = "academicTermId") Long academicTermId,
			@QueryParam(value = "programGroupId") Long programGroupId,
			@QueryParam(value = "attendanceType") String attendanceType,
			@QueryParam(value = "sessionNo") Integer sessionNo,
			@QueryParam(value = "courseVariantId") Long courseVariantId,
			@QueryParam(value = "sectionId") Long sectionId,
			@QueryParam("startDate") DateParam startDateParam,
			@QueryParam("endDate") DateParam endDateParam,
			@QueryParam(value = "facultyId") Long facultyId,
			@QueryParam("minPresentPercentage") Integer minPresentPercentage,
			@QueryParam("minAbsentPercentage") Integer minAbsentPercentage,
			@QueryParam(value ="attendancePercentageFrom") Long attendancePercentageFrom,
			@QueryParam(value ="attendancePercentageTo") Long attendancePercentageTo,
			@QueryParam("absentAboveNumberOfSessions") Integer absentAboveNumberOfSessions,
			@QueryParam("start") Integer start, @QueryParam("page") Integer pageNo, @QueryParam("limit") Integer limit,
			@QueryParam(value = "viewAttendanceType") String viewAttendanceType,
			@QueryParam(value = "portalId") Long portalId,
			@QueryParam("activeStatus") Boolean activeStatus,
			@QueryParam("programCategoryId") Long programCategoryId
			
	) {

		Date startDate = null;
		Date endDate = null;

		if (startDateParam != null) startDate = startDateParam.getDate();
		if (endDateParam != null) endDate = endDateParam.getDate();

		AttendanceType atype = null;

		if (attendanceType != null) atype = AttendanceType.fromCodeName(attendanceType);

		// A negative limit clears start, so the page query gets no offset while the limit itself
		// stays negative. For example, limit=-1 with start=40 reaches the service as start null
		// and limit -1.
		if(limit.intValue() < 0) {
			start = null;
		}
		
		// This call returns only the requested page, bounded by start and limit.
		List<AttendanceSummary> records = studentAttendanceDashboardStudentWiseService.findStudentAttendanceSummaryForCoreErp(programId, batchId,
				periodId, courseId, studentId, sectionId, startDate, endDate, courseVariantId, academicTermId,
				academyLocationId, atype, sessionNo, programGroupId, facultyId, start, limit, minPresentPercentage, minAbsentPercentage, absentAboveNumberOfSessions,viewAttendanceType,attendancePercentageFrom, attendancePercentageTo,portalId, activeStatus,programCategoryId);

		// The same filters are sent with null start and limit, so the count covers every matching
		// row and not just one page.
		Long totalCount = studentAttendanceDashboardStudentWiseService.findStudentAttendanceSummaryForCoreErpCount(programId, batchId, periodId, courseId,
				studentId, sectionId, startDate, endDate, courseVariantId, academicTermId, academyLocationId, atype,
				sessionNo, programGroupId, facultyId, null, null, minPresentPercentage, minAbsentPercentage, absentAboveNumberOfSessions,viewAttendanceType,attendancePercentageFrom, attendancePercentageTo,portalId, activeStatus,programCategoryId);
		

		// The grid is built from the request's page number, the count query's total, the fetched
		// page rows and the limit. pageNo and limit are unboxed here.
		GridData<AttendanceSummary> gridData = new GridData<>(pageNo.longValue(), totalCount, records, limit);

		return gridData;
	}

	

	/**
	 * Course-wise attendance report for a section group. It is paged by the service, and every row
	 * is labelled with the group's section code.
	 */
	@GET
	@Path("/courseWiseAttendanceReportBySectionGroup")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<AttendanceSummary> getCourseWiseAttendanceReportBySectionGroup(@QueryParam("sectionGroupId") Long sectionGroupId,
																					@QueryParam("programId") Long programId,
																					@QueryParam("batchId") Long batchId,
																					@QueryParam("periodId") Long periodId,
																					@QueryParam("courseId") Long courseId,
																					@QueryParam("startDate") DateParam startDateParam,
																					@QueryParam("endDate") DateParam endDateParam,
																					@QueryParam("page") Long page,
																					@QueryParam("start") Integer start,
																					@QueryParam("limit") Integer limit,
																					@QueryParam("studentId") Long studentId,
																					@QueryParam("academyLocationId") Long academyLocationId,
																					@QueryParam("academicTermId") Long academicTermId,
																					@QueryParam("courseVariantId") Long courseVariantId,
																					@QueryParam("attendancePercentageFrom") Integer attendancePercentageFrom,
																					@QueryParam("attendancePercentageTo") Integer attendancePercentageTo,
																					@QueryParam("minAbsentPercentage") Integer minAbsentPercentage,
																					@QueryParam("absentAboveNumberOfSessions") Integer absentAboveNumberOfSessions,
																					@QueryParam("viewAttendanceType") String viewAttendanceType,
																					@QueryParam("activeStatus") Boolean activeStatus,
																					@QueryParam("programCategoryId") Long programCategoryId) {
		
		Date startDate = null;
		Date endDate = null;

		if (startDateParam != null) startDate = startDateParam.getDate();
		if (endDateParam != null) endDate = endDateParam.getDate();

		// A negative limit clears start, so the service receives no offset.
		if(limit.intValue() < 0) {
			start = null;
		}
		
		// The Section entity is looked up by the group id, and only its code is used.
		Section section = sectionService.findById(sectionGroupId);
		
		List<AttendanceSummary> courseWiseAttendanceModels = studentAttendanceDashboardStudentWiseService.getAttendanceSummaryReportBySectionGroup(sectionGroupId, programId, 
																														batchId, periodId, courseId, startDate, endDate, 
																														studentId, academyLocationId, academicTermId, 
																														courseVariantId, attendancePercentageFrom, attendancePercentageTo, 
																														minAbsentPercentage, absentAboveNumberOfSessions,viewAttendanceType, start, limit,activeStatus,
																														programCategoryId);
		
		// Every returned row gets the same section code from the group's Section entity.
		courseWiseAttendanceModels.stream().forEach(courseWiseAttendanceModel -> courseWiseAttendanceModel.setSectionCode(section.getSectionCode()));
		
		// The total comes from running the whole report again with null start and limit and taking
		// the size of that list, so every matching row is loaded once more just to count it.
		Integer totalCount = studentAttendanceDashboardStudentWiseService.getAttendanceSummaryReportBySectionGroup(sectionGroupId, programId, batchId, 
																													periodId, courseId, startDate, endDate, 
																													studentId, academyLocationId, academicTermId, 
																													courseVariantId, attendancePercentageFrom, attendancePercentageTo,
																													minAbsentPercentage, absentAboveNumberOfSessions,viewAttendanceType, null, null,activeStatus,
																													programCategoryId).size();
		
		// The grid combines the page number, the unpaged total, the section-coded page rows and
		// the limit.
		return new GridData<>(page, Long.valueOf(totalCount), courseWiseAttendanceModels, limit);
		
	}
}
