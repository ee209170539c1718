package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSSectionGroupModel;
import in.oblaro.academia.common.wsentity.WSStudentCourseAttendanceForMobileChart;
import in.oblaro.academia.server.dao.CourseCoveragePlanDAO;
import in.oblaro.academia.server.dao.CourseCoverageResourceBookingDAO;
import in.oblaro.academia.server.dao.CourseVariantDAO;
import in.oblaro.academia.server.dao.ResourceBookingDAO;
import in.oblaro.academia.server.entity.CourseCoveragePlan;
import in.oblaro.academia.server.entity.CourseCoverageResourceBooking;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.ResourceBooking;
import in.oblaro.academia.server.entity.StudentCourseAttendanceDetail;
import in.oblaro.academia.server.msteams.service.MicrosoftTeamsMeetingService;
import in.oblaro.academia.server.service.CourseCoveragePlanService;
import in.oblaro.academia.server.service.StudentCourseAttendanceDetailService;
import in.oblaro.academia.server.util.DateUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("courseCoveragePlanService")
public class CourseCoveragePlanServiceImpl extends GenericServiceImpl<CourseCoveragePlan> implements CourseCoveragePlanService{
	
	/**
	 * Within this class, a bare Date in an expression refers to this null String field. Type uses
	 * such as new Date() and Date parameters still mean java.util.Date.
	 */
	private static final String Date = null;

	/**
	 * Spring injects a proxy here and resolves the DAO bean on first use.
	 */
	@Lazy
	@Autowired
	private CourseCoveragePlanDAO courseCoveragePlanDAO;

	@Autowired
	private CourseVariantDAO courseVariantDAO;
	
	@Autowired
	private ResourceBookingDAO resourceBookingDAO;
	
	@Autowired
	private CourseCoverageResourceBookingDAO courseCoverageResourceBookingDAO;
	@Autowired
	private StudentCourseAttendanceDetailService studentCourseAttendanceDetailService;
	
	@Autowired
	private MicrosoftTeamsMeetingService msTeamsService;
	

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSStudentCourseAttendanceForMobileChart> findAttendanceDashboardForMobile(Long admissionId, Long periodId,Date date,Date yesterdayDate,Boolean isToday) {
		List<CourseCoveragePlan> findAttendanceDashboardLst = new ArrayList<>(); 
		String yesterdayDate2 = DateUtil.formatDate(yesterdayDate);
		List<StudentCourseAttendanceDetail> findAttendanceDashboardList = new ArrayList<>();
		// isToday must not be null, because equals here and the unboxing below throw on null. The
		// two branches pass date and yesterdayDate to the queries in opposite order.
		if(isToday.equals(Boolean.TRUE)) {
			 findAttendanceDashboardLst = courseCoveragePlanDAO.findAttendanceDashboardForMobile(admissionId,periodId,date,yesterdayDate,true);
			 findAttendanceDashboardList = studentCourseAttendanceDetailService.findAttendanceDashboardForMobile(admissionId,periodId,date,null,true);
		}else {
			 findAttendanceDashboardLst = courseCoveragePlanDAO.findAttendanceDashboardForMobile(admissionId,periodId,yesterdayDate,date,false);
			 findAttendanceDashboardList = studentCourseAttendanceDetailService.findAttendanceDashboardForMobile(admissionId,periodId,yesterdayDate,date,false);
		}
		
		Map<Long,List<WSStudentCourseAttendanceForMobileChart>> mapOfLstCoursetwo =new HashMap<>();
		List<WSStudentCourseAttendanceForMobileChart> model = new ArrayList<>();
		WSStudentCourseAttendanceForMobileChart attendanceModel = null;
		// Every record is grouped by course variant id whatever its status. getAttendanceStatus
		// must not be null, or equals throws.
		for(StudentCourseAttendanceDetail ccP : findAttendanceDashboardList) {
			if(!ccP.getAttendanceStatus().equals("ABSENT")) {
				if(mapOfLstCoursetwo.containsKey(ccP.getAttendance().getCourseVariant().getId())) {
					List<WSStudentCourseAttendanceForMobileChart> list = mapOfLstCoursetwo.get(ccP.getAttendance().getCourseVariant().getId());
					attendanceModel = new WSStudentCourseAttendanceForMobileChart();
					attendanceModel.setCourseId(ccP.getAttendance().getCourse().getId());
					attendanceModel.setCourseName(ccP.getAttendance().getCourse().getCourseName());
					attendanceModel.setCourseVarientId(ccP.getAttendance().getCourseVariant().getId());
					attendanceModel.setDateOfAttendance(ccP.getAttendance().getDateOfAttendance());
					attendanceModel.setAttendanceStatus(ccP.getAttendanceStatus());
					list.add(attendanceModel);
					
				}else {
					List<WSStudentCourseAttendanceForMobileChart> list = new ArrayList<>();
					attendanceModel = new WSStudentCourseAttendanceForMobileChart();
					attendanceModel.setCourseId(ccP.getAttendance().getCourse().getId());
					attendanceModel.setCourseName(ccP.getAttendance().getCourse().getCourseName());
					attendanceModel.setCourseVarientId(ccP.getAttendance().getCourseVariant().getId());
					attendanceModel.setDateOfAttendance(ccP.getAttendance().getDateOfAttendance());
					attendanceModel.setAttendanceStatus(ccP.getAttendanceStatus());
					list.add(attendanceModel);
					mapOfLstCoursetwo.put(ccP.getAttendance().getCourseVariant().getId(), list);
				}
			}else {
				if(ccP.getAttendanceStatus().equals("ABSENT")) {
					if(mapOfLstCoursetwo.containsKey(ccP.getAttendance().getCourseVariant().getId())) {
						List<WSStudentCourseAttendanceForMobileChart> list = mapOfLstCoursetwo.get(ccP.getAttendance().getCourseVariant().getId());
						attendanceModel = new WSStudentCourseAttendanceForMobileChart();
						attendanceModel.setCourseId(ccP.getAttendance().getCourse().getId());
						attendanceModel.setCourseName(ccP.getAttendance().getCourse().getCourseName());
						attendanceModel.setCourseVarientId(ccP.getAttendance().getCourseVariant().getId());
						attendanceModel.setDateOfAttendance(ccP.getAttendance().getDateOfAttendance());
						attendanceModel.setAttendanceStatus(ccP.getAttendanceStatus());
						list.add(attendanceModel);
						
					}else {
						List<WSStudentCourseAttendanceForMobileChart> list = new ArrayList<>();
						attendanceModel = new WSStudentCourseAttendanceForMobileChart();
						attendanceModel.setCourseId(ccP.getAttendance().getCourse().getId());
						attendanceModel.setCourseName(ccP.getAttendance().getCourse().getCourseName());
						attendanceModel.setCourseVarientId(ccP.getAttendance().getCourseVariant().getId());
						attendanceModel.setDateOfAttendance(ccP.getAttendance().getDateOfAttendance());
						attendanceModel.setAttendanceStatus(ccP.getAttendanceStatus());
						list.add(attendanceModel);
						mapOfLstCoursetwo.put(ccP.getAttendance().getCourseVariant().getId(), list);
					}
				}
			}
		}
		
		//CourseVarient map
		Map<Long,List<WSStudentCourseAttendanceForMobileChart>> mapOfLstCourse =new HashMap<>();
		List<Long> courseIdLst = new ArrayList<>();
		for(CourseCoveragePlan ccPlan : findAttendanceDashboardLst) {
			attendanceModel = new WSStudentCourseAttendanceForMobileChart();
			if(mapOfLstCourse.containsKey(ccPlan.getCourseVariant().getId())) {
				List<WSStudentCourseAttendanceForMobileChart> list = mapOfLstCourse.get(ccPlan.getCourseVariant().getId());
				attendanceModel.setCourseId(ccPlan.getCourse().getId());
				attendanceModel.setCourseName(ccPlan.getCourse().getCourseName());
				attendanceModel.setCourseVarientId(ccPlan.getCourseVariant().getId());
				list.add(attendanceModel);
			}else {
				List<WSStudentCourseAttendanceForMobileChart> list = new ArrayList<>();
				attendanceModel = new WSStudentCourseAttendanceForMobileChart();
				attendanceModel.setCourseId(ccPlan.getCourse().getId());
				attendanceModel.setCourseName(ccPlan.getCourse().getCourseName());
				attendanceModel.setCourseVarientId(ccPlan.getCourseVariant().getId());
				list.add(attendanceModel);
				mapOfLstCourse.put(ccPlan.getCourseVariant().getId(), list);
			}
		}
		
		for(CourseCoveragePlan ccPlan : findAttendanceDashboardLst) {
			// "Today" here is the server's current date, not the date argument. The isToday path
			// matches records against this value, while the other path matches against
			// yesterdayDate.
			String todayDate = DateUtil.formatDate(new Date());
			// One entry is made per course. Only the first plan of each course id is used, and its
			// course variant drives the attendance lookup.
			if(!courseIdLst.contains(ccPlan.getCourse().getId())){
				courseIdLst.add(ccPlan.getCourse().getId());
				attendanceModel = new WSStudentCourseAttendanceForMobileChart();
				attendanceModel.setCourseId(ccPlan.getCourse().getId());
				attendanceModel.setCourseName(ccPlan.getCourse().getCourseName());
				attendanceModel.setCourseVarientId(ccPlan.getCourseVariant().getId());
				List<WSStudentCourseAttendanceForMobileChart> ccPlanLst = mapOfLstCoursetwo.get(ccPlan.getCourseVariant().getId());
				// This counts every grouped record of any status, while the attended total counts
				// only PRESENT ones. For example, 5 records with 3 PRESENT give 5 and 3.
				attendanceModel.setTotalSession(ccPlanLst != null ? ccPlanLst.size() : 0);
				List<WSStudentCourseAttendanceForMobileChart> totalAttendanceLst = mapOfLstCoursetwo.get(ccPlan.getCourseVariant().getId());
				attendanceModel.setIsMarkedAttendance(false);
				if(totalAttendanceLst != null && !totalAttendanceLst.isEmpty()) {
					for(WSStudentCourseAttendanceForMobileChart attendanceModelDetail : totalAttendanceLst) {
						// Records are scanned in list order and later matches overwrite earlier
						// ones, so the last PRESENT or ABSENT record on the target day sets the
						// status: 1 for present, 2 for absent. compareTo needs exact equality with
						// the parsed day, so a stored date with a time part never matches.
						if(isToday && attendanceModelDetail.getDateOfAttendance().compareTo(DateUtil.parseDate(todayDate)) == 0 && attendanceModelDetail.getAttendanceStatus().equalsIgnoreCase("PRESENT")) {
							attendanceModel.setIsMarkedAttendance(true);
							attendanceModel.setMarkedAttendanceStatus(1);
							attendanceModel.setDateOfAttendance(attendanceModelDetail.getDateOfAttendance());
						}else if(!isToday && attendanceModelDetail.getDateOfAttendance().compareTo(DateUtil.parseDate(yesterdayDate2)) == 0 && attendanceModelDetail.getAttendanceStatus().equalsIgnoreCase("PRESENT"))  {
							attendanceModel.setIsMarkedAttendance(true);
							attendanceModel.setDateOfAttendance(attendanceModelDetail.getDateOfAttendance());
							attendanceModel.setMarkedAttendanceStatus(1);
						}
						
						if(isToday && attendanceModelDetail.getDateOfAttendance().compareTo(DateUtil.parseDate(todayDate)) == 0 && attendanceModelDetail.getAttendanceStatus().equalsIgnoreCase("ABSENT")) {
							attendanceModel.setIsMarkedAttendance(true);
							attendanceModel.setDateOfAttendance(attendanceModelDetail.getDateOfAttendance());
							attendanceModel.setMarkedAttendanceStatus(2);
						}else if(!isToday && attendanceModelDetail.getDateOfAttendance().compareTo(DateUtil.parseDate(yesterdayDate2)) == 0 && attendanceModelDetail.getAttendanceStatus().equalsIgnoreCase("ABSENT"))  {
							attendanceModel.setIsMarkedAttendance(true);
							attendanceModel.setDateOfAttendance(attendanceModelDetail.getDateOfAttendance());
							attendanceModel.setMarkedAttendanceStatus(2);
						}
					}
				}
				
				// This runs after the record scan, so a plan with no linked student attendance
				// resets the status to 0 even when a record set it to 1 or 2. The day flags come
				// from the first plan seen for the course.
				if(ccPlan.getSessionDate().compareTo(DateUtil.parseDate(todayDate)) == 0) {
					attendanceModel.setIsCurrent(true);
					attendanceModel.setIsYesterday(false);
					if(ccPlan.getStudentCourseAttendance() == null) {
						attendanceModel.setMarkedAttendanceStatus(0);
					}
				}else if(ccPlan.getSessionDate().compareTo(DateUtil.parseDate(yesterdayDate2)) == 0) {
					attendanceModel.setIsCurrent(false);
					attendanceModel.setIsYesterday(true);
					if(ccPlan.getStudentCourseAttendance() == null) {
						attendanceModel.setMarkedAttendanceStatus(0);
					}
				} else {
					attendanceModel.setIsCurrent(false);
					attendanceModel.setIsYesterday(false);
					if(ccPlan.getStudentCourseAttendance() == null) {
						attendanceModel.setMarkedAttendanceStatus(0);
					}
				}
				Integer count = 0;
				if(totalAttendanceLst != null && !totalAttendanceLst.isEmpty()) {
				   count = (int) totalAttendanceLst.stream().filter(entry -> entry.getAttendanceStatus().equalsIgnoreCase("PRESENT")).count();
				}
				attendanceModel.setTotalAttendedSession(totalAttendanceLst !=null ? count : 0);
				model.add(attendanceModel);
				
			}
		}
		
		return model;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSSectionGroupModel> findAllCurrentSession(Long batchId,Long periodId) {
		List<WSSectionGroupModel> allCurrentSession = courseCoveragePlanDAO.findAllCurrentSession(batchId,periodId);
		// Each session's time of day is moved onto the current date, so a start of 09:30:00
		// becomes today's date plus " 09:30:00". The models returned by the DAO are changed in
		// place, and a null start or end time throws.
		allCurrentSession.forEach(model ->{
			Date date = new Date();
			// SimpleDateFormat is not thread-safe, so a new one is made per element instead of
			// being shared.
			DateFormat format = new SimpleDateFormat("HH:mm:ss");
		    String startTime = format.format(model.getSessionStartTime());
		    String endTime = format.format(model.getSessionEndTime());
		    String parseDate = DateUtil.formatDate(date);
		    String startDate = parseDate+" "+startTime;
		    String endDate = parseDate+" "+endTime;
		    // DateUtil.parseDateTime must accept DateUtil.formatDate's output followed by a space
		    // and HH:mm:ss.
		    Date startSessioDate = DateUtil.parseDateTime(startDate);
		    Date endSessioDate = DateUtil.parseDateTime(endDate);
		    model.setSessionStartTime(startSessioDate);
		    model.setSessionEndTime(endSessioDate);
		});
		return allCurrentSession;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<Map> findFacultyListByCourseVariantId(Long courseVariantId) {
		return courseCoveragePlanDAO.findFacultyListByCourseVariantId(courseVariantId);
	}

	/**
	 * This method creates a Microsoft Teams event for the session and saves the session.
	 * 
	 * @param courseCoveragePlanId id of the CourseCoveragePlan
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void createMSTeamsSession(Long courseCoveragePlanId) {
		CourseCoveragePlan newCourseCoveragePlan = courseCoveragePlanDAO.findById(courseCoveragePlanId);
		// The update runs after the Teams call, so anything that call sets on the plan is saved in
		// this transaction.
		msTeamsService.createSingleMsTeamsEvent(newCourseCoveragePlan);
		courseCoveragePlanDAO.update(newCourseCoveragePlan);
	}
	
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String createSessionObjectForLoader(CourseCoveragePlan courseCoveragePlan,ResourceBooking resourceBooking) {
		// The lock covers every call in this JVM, but the transaction opened for this method
		// commits after the method returns. A second caller can therefore enter before the first
		// caller's rows are committed.
		synchronized (ResourceBooking.class) {
			// Only a null flag is defaulted; an explicit true is saved as given.
			if(courseCoveragePlan.getWhetherDeleted() == null) {
				courseCoveragePlan.setWhetherDeleted(false);
			}
			// The plan is saved first because its generated id becomes part of the booking's event
			// name.
			Long courseCoveragePlanId = courseCoveragePlanDAO.create(courseCoveragePlan);
			
			CourseVariant courseVariant = courseVariantDAO.findById(courseCoveragePlan.getCourseVariant().getId());
			// The event name joins variant code, session number and plan id with hyphens, so code
			// MTH101, session 3 and id 42 give "MTH101-3-42".
			String eventName = courseVariant.getCourseVariantCode()+"-"+courseCoveragePlan.getSessionNumber()+"-"+courseCoveragePlanId;
			resourceBooking.setEventName(eventName);
			resourceBooking.setEventDesc(eventName);
			
			Long resuorceBookingId = resourceBookingDAO.create(resourceBooking);
			
			CourseCoverageResourceBooking courseCoverageResourceBooking = new CourseCoverageResourceBooking();
			// The link row gets fresh instances that carry only the two generated ids. The
			// parameters are reassigned, so the caller's objects are not attached to the link.
			courseCoveragePlan = new CourseCoveragePlan();
			courseCoveragePlan.setId(courseCoveragePlanId);
			resourceBooking = new ResourceBooking();
			resourceBooking.setId(resuorceBookingId);
			
			courseCoverageResourceBooking.setCourseCoveragePlan(courseCoveragePlan);
			courseCoverageResourceBooking.setResourceBooking(resourceBooking);
			
			courseCoverageResourceBookingDAO.create(courseCoverageResourceBooking);
			
			return courseCoveragePlanId.toString();
		}
	}
}
