package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.AttendanceType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.SmsCredentialsForJobDTO;
import in.oblaro.academia.common.util.OrgDateTimeUtils;
import in.oblaro.academia.common.wsentity.WSStudentCourseAttendanceConsolidated;
import in.oblaro.academia.common.wsentity.WSSystemMsgEventConfigForJob;
import in.oblaro.academia.common.wsentity.WSTopic;
import in.oblaro.academia.server.dao.AttendanceAcademyLocationSettingDAO;
import in.oblaro.academia.server.dao.CourseCoveragePlanDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseParamameterDAO;
import in.oblaro.academia.server.dao.SectionGroupDAO;
import in.oblaro.academia.server.dao.StudentCourseAttendanceDAO;
import in.oblaro.academia.server.entity.AttendanceAcademyLocationSetting;
import in.oblaro.academia.server.entity.CourseCoveragePlan;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.StudentCourseAttendance;
import in.oblaro.academia.server.model.AttendanceCourseVariantModel;
import in.oblaro.academia.server.model.PendingAttendanceModel;
import in.oblaro.academia.server.service.CourseVariantService;
import in.oblaro.academia.server.service.StudentCourseAttendanceService;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("studentCourseAttendanceService")
public class StudentCourseAttendanceServiceImpl extends GenericServiceImpl<StudentCourseAttendance> implements StudentCourseAttendanceService {

    private static final Logger LOGGER = LogManager.getLogger(StudentCourseAttendanceServiceImpl.class);

    @Autowired
    @Qualifier("studentCourseAttendanceDAO")
    private StudentCourseAttendanceDAO studentCourseAttendanceDAO;

    @Autowired
    private ProgramBatchCourseParamameterDAO programBatchCourseParamDAO;

    @Autowired
    private CourseCoveragePlanDAO courseCoveragePlanDAO;

    @Autowired
    private AttendanceAcademyLocationSettingDAO attendanceSettingDAO;

    @Autowired
    private SectionGroupDAO sectionGroupDAO;

    @Autowired
    CourseVariantService courseVariantService;

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public synchronized String createStudentCourseAttendance(List<StudentCourseAttendance> list, Boolean facultyConflict, Boolean sessionPlanningFlag,
                                                             Boolean adhocSlot, WSTopic topic, Long academyLocationId) {
        StudentCourseAttendance studentCourseAttendance = list.get(0);
        // Only the first COURSE_LEVEL setting for the location is used. A location with none makes
        // get(0) throw before anything is saved.
        AttendanceAcademyLocationSetting setting = (AttendanceAcademyLocationSetting) attendanceSettingDAO.findByAcademyLocationId(academyLocationId, AttendanceType.COURSE_LEVEL).get(0);

        // Duplicates are judged by the location's student attendance type and slot code names, and
        // nothing in the list is saved when one is found.
        if(checkDuplicate(list, facultyConflict, setting.getStudentAttendanceType().getCodeName(), setting.getAttendanceSlot().getCodeName())) {
            return "DUPLICATE_ATTENDANCE";
        }

        Long componentId = null;
        Long attendanceId = null;
        // If session planning flag is true and adhoc slot is false then only if block will execute
        if(sessionPlanningFlag && !adhocSlot) {
            for (StudentCourseAttendance studentCourseAttendanceObj : list) {
                if (studentCourseAttendanceObj.getCourseComponent() != null) {
                    componentId = studentCourseAttendanceObj.getCourseComponent().getId();
                }
                // Any exception in this block, from the lookup or from either update, is reported
                // as MULTIPLE_SESSION_FOUND. Because it is caught here, records saved earlier in
                // the loop are not undone by this method.
                try {
                    CourseCoveragePlan courseCoveragePlan = courseCoveragePlanDAO.getPlannedSession(studentCourseAttendanceObj.getCourse().getId(),
                            studentCourseAttendanceObj.getSection().getId(),
                            studentCourseAttendanceObj.getDateOfAttendance(), studentCourseAttendanceObj.getFromTime(), studentCourseAttendanceObj.getToTime(), componentId,
                            studentCourseAttendanceObj.getFaculty().getId());

                    // The first record without a planned session ends the loop with NO_SESSION,
                    // even if earlier records were already saved and linked.
                    if (courseCoveragePlan != null) {
                        studentCourseAttendanceObj = studentCourseAttendanceDAO.update(studentCourseAttendanceObj);
                        attendanceId = studentCourseAttendanceObj.getId();
                        // Links the plan to the saved attendance, so the saved entity returned by
                        // update must be used, not the one passed in.
                        courseCoveragePlan.setStudentCourseAttendance(studentCourseAttendanceObj);
                        courseCoveragePlanDAO.update(courseCoveragePlan);
                    } else {
                        return "NO_SESSION";
                    }
                } catch (Exception e) {
                    return "MULTIPLE_SESSION_FOUND";
                }
            }
            // Only the id of the last record saved is returned, never the whole list of ids.
            if (attendanceId != null) {
                return attendanceId.toString();
            }
            return "SUCCESS";
        }
        // This block will execute when session planning flag is false or adhoc slot is true
        else {
            // Any failure while saving the attendance is reported as FROM_TIME_NULL
            try {
                // Records are saved in list order. A failure partway leaves the earlier ones saved
                // and still reports FROM_TIME_NULL.
                for (StudentCourseAttendance studentCourseAttendanceObj : list) {
                    studentCourseAttendanceObj = studentCourseAttendanceDAO.update(studentCourseAttendanceObj);
                    attendanceId = studentCourseAttendanceObj.getId();
                }
            } catch (Exception e) {
                return "FROM_TIME_NULL";
            }

            // As in the planned branch, only the last saved record's id is returned.
            if (attendanceId != null) {
                return attendanceId.toString();
            }
            return "SUCCESS";
        }
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<PendingAttendanceModel> getCourseLevelPendingAttendanceReport(Long academicTermId, Long courseVariantId, Long academyLocationId, Long facultyId,
                                                                              Date startDate, Date endDate, String attendanceStatus, DataListCriteria dataListCriteria) {
        List<PendingAttendanceModel> finalRecord=new ArrayList<PendingAttendanceModel>();
        List<Long> courseVariantIds=new ArrayList<Long>();
        List<Long> academyLocationList=new ArrayList<Long>();
        academyLocationList.add(academyLocationId);
        Map<Long, PendingAttendanceModel> recordMap=new HashMap<>();
        Map<Long, Set<Long>> facultyMap=new HashMap<>();
        Date date=new Date();
        // "hh" with "aa" is a 12-hour clock with an AM/PM marker. Both sides of the time check
        // below use this same pattern.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm aa");
        DateFormat dateFormat1=new SimpleDateFormat("yyyy-MM-dd");
        String strAttendaceDate=null;
        SimpleDateFormat simpledateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm aa");
        // With no course variant given, the report covers the variants the service returns for
        // this faculty, location and term. If there are none, the result is empty and the pending
        // query is not run.
        if(courseVariantId==null) {
            List<AttendanceCourseVariantModel> courseVariants = courseVariantService.getAttendanceCourseVariant(null,
                    facultyId, true, academyLocationList, academicTermId, null, null, null, null, null);
            for (AttendanceCourseVariantModel attendanceCourseVariantModel : courseVariants) {
                courseVariantIds.add(attendanceCourseVariantModel.getId());
            }
        }
        else{
            courseVariantIds.add(courseVariantId);
        }
        if(courseVariantIds.isEmpty()){
            return finalRecord;
        }
       List<PendingAttendanceModel> pendingRecord=courseCoveragePlanDAO.findPendingAttendanceRecord(null,null,null,
                null, null,  null,
                facultyId, academyLocationId, startDate,
                endDate, false, courseVariantIds,
                null, null, null);
        Long cvId;
        for(PendingAttendanceModel record:pendingRecord){
            cvId=record.getCourseVariantId();
            strAttendaceDate=dateFormat1.format(record.getDate());
            DateFormat dateFormat2 = new SimpleDateFormat("hh:mm aa");
            String s1=dateFormat2.format(record.getStartTime().getTime());
            String s2=strAttendaceDate + " "+s1;
            try {
                // Now is formatted and parsed back so that both sides are compared at minute
                // precision. Example: a session on today's date starting 09:30 AM is skipped until
                // the clock reaches 09:30 AM. If parsing fails, the error is logged and the record
                // is still counted.
                Date d1=simpledateFormat.parse(dateFormat.format(date.getTime()));
                Date d2=simpledateFormat.parse(s2);
                if(d1.compareTo(d2)<0)continue;
            } catch (ParseException e) {
                LOGGER.error(e);
            }
           // Records are folded into one row per course variant. Section, component, course names
           // and times come from the first record seen for that variant.
           PendingAttendanceModel model= recordMap.get(cvId);
          if(model==null){
              Set<Long> facultyIds=new HashSet<>();
              PendingAttendanceModel attendanceRecord=new PendingAttendanceModel();
              Long countMark=0l;
              Long countPending=0l;
              facultyIds.add(record.getFacultyId());
                // A parent course id, when present, is reported in place of the record's own
                // course id.
                if(record.getParentCourseId()!=null){
                    attendanceRecord.setCourseId(record.getParentCourseId());
                }
                else{
                    attendanceRecord.setCourseId(record.getCourseId());
                }
                attendanceRecord.setSectionId(record.getSectionId());
                attendanceRecord.setCourseVariantId(record.getCourseVariantId());
                attendanceRecord.setComponentId(record.getComponentId());
                attendanceRecord.setCourseName(record.getCourseName());
                attendanceRecord.setCourseVaraintName(record.getCourseVaraintName());
                attendanceRecord.setFacultyId(record.getFacultyId());
                attendanceRecord.setFacultyName(record.getFacultyName());
                attendanceRecord.setFromTime(record.getStartTime());
                attendanceRecord.setToTime(record.getEndTime());
                // Every counted record adds one session, and exactly one of marked or pending, so
                // marked + pending always equals total sessions.
                attendanceRecord.setTotalSession(1L);
                attendanceRecord.setAcademicTermId(record.getAcademicTermId());
              if(record.getAttendanceId()==null){
                  attendanceRecord.setTotalPendings(countPending+1);
                  attendanceRecord.setTotalMarkedAttendance(countMark);
              }
              else{
                  attendanceRecord.setTotalMarkedAttendance(countMark+1);
                  attendanceRecord.setTotalPendings(countPending);
              }
              recordMap.put(cvId, attendanceRecord);
              facultyMap.put(cvId, facultyIds);
          }
          else {
              if (record.getAttendanceId() == null) {
                  model.setTotalPendings(model.getTotalPendings() + 1);
              } else {
                  model.setTotalMarkedAttendance(model.getTotalMarkedAttendance() + 1);
              }
              model.setTotalSession(model.getTotalSession() + 1);
              // When a second faculty shows up on the same variant, the faculty id becomes 0 and
              // the names are joined. Example: "A" then "B" gives "A,B" with id 0. A faculty
              // already seen is not added again.
              if (!facultyMap.get(cvId).contains(record.getFacultyId())) {
                  facultyMap.get(cvId).add(record.getFacultyId());
                  model.setFacultyId(0l);
                  model.setFacultyName(model.getFacultyName() + "," + record.getFacultyName());
              }
          }
        }
        for (Map.Entry<Long, PendingAttendanceModel> entry : recordMap.entrySet()) {
            PendingAttendanceModel model=entry.getValue();
            // attendanceStatus must not be null. Only FULLY_COMPLETED, PENDING and ALL select
            // rows; any other value yields an empty list. Variants with no past sessions never
            // appear.
            if(model.getTotalMarkedAttendance().equals(model.getTotalSession()) && attendanceStatus.equals("FULLY_COMPLETED")){
            	finalRecord.add(model);
            }
            else if(!model.getTotalPendings().equals(0l) && attendanceStatus.equals("PENDING")){
            	finalRecord.add(model);
            }
            else if(attendanceStatus.equals("ALL")){
            	finalRecord.add(model);	
            }

        }
        return finalRecord;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Long getCourseWiseAttendanceReportCount(Long programId, Long batchId, Long periodId, List<Long> courseId, Long sectionId,
                                              List<Long> academyLocationIdList, Date startDate, Date endDate, Long academicTermId, Long studentId, Boolean studentStatus) {
        // filter course variants based on provided filters
        List<Long> pbcpList = programBatchCourseParamDAO.findAllCourseVariantsByFilters(programId, batchId, periodId, courseId, sectionId,
                academyLocationIdList, null, null, academicTermId);
        List<Long> courseVariantIds = new ArrayList<>();
        List<Long> toReturnList = new ArrayList<>();
        // The count is the number of ids the DAO returns, not a sum.
        courseVariantIds.addAll(pbcpList);
        List<Long> periodIds = new ArrayList<>();
        // A null periodId passes an empty period list rather than null.
        if(periodId != null) {
            periodIds.add(periodId);
        }
        // With no matching course variants the count is 0 and the attendance query is not run.
        if(courseVariantIds.size() > 0) {
            List<Long> scaList = studentCourseAttendanceDAO.getCourseWiseAttendanceReportCount(courseVariantIds, programId, batchId, periodIds,
                    startDate, endDate, academicTermId, studentId, true, null, null, null, null, null, studentStatus);
            toReturnList.addAll(scaList);
        }
        return (long)toReturnList.size();
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Long getCourseWiseAttendanceReportBySectionGroupCount(Long sectionGroupId, Long programId, Long batchId, Long periodId, List<Long> courseId,
                                                            Date startDate, Date endDate, Long studentId, Long academyLocationId, Long academicTermId,
                                                            Long courseVariantId, Integer attendancePercentageFrom, Integer attendancePercentageTo,
                                                            Integer minAbsentPercentage, Integer absentAboveNumberOfSessions, Boolean studentStatus) {
        // find applicable course variants based on filters
        List<Long> courseVariantIds = new ArrayList<>();
        List<Long> toReturnList = new ArrayList<>();
        // An explicit course variant skips the section group lookup, and courseId is then not used
        // to narrow the variants.
        if(courseVariantId != null) {
            courseVariantIds.add(courseVariantId);
        } else {
            // find course variants mapped to the section group
            List<CourseVariant> courseVariants = sectionGroupDAO.findCourseVariantBySectionGroupId(sectionGroupId, courseId);
            for (CourseVariant cv : courseVariants) {
                courseVariantIds.add(cv.getId());
            }
        }
        List<Long> periodIds = new ArrayList<>();
        if(periodId != null) {
            periodIds.add(periodId);
        } else {
            // Periods come from the section group only when neither periodId nor programId is
            // given. With a programId the period list stays empty.
            if(programId == null) {
                // get all periods under section group
                List<ProgramBatchPeriodConfiguration> programBatchPeriodConfigurations = sectionGroupDAO.findPeriodsBySectionGroupId(sectionGroupId);
                for (ProgramBatchPeriodConfiguration programBatchPeriodConfiguration : programBatchPeriodConfigurations) {
                    periodIds.add(programBatchPeriodConfiguration.getId());
                }
            }
        }
        // With no course variants the count is 0 and the attendance query is not run.
        if(courseVariantIds.size() > 0) {
            List<Long> scaList = studentCourseAttendanceDAO.getCourseWiseAttendanceReportCount(courseVariantIds, programId, batchId, periodIds,
                    startDate, endDate, academicTermId, studentId, false, attendancePercentageFrom, attendancePercentageTo, minAbsentPercentage,
                    absentAboveNumberOfSessions, academyLocationId, studentStatus);
            toReturnList.addAll(scaList);
        }
        return (long) toReturnList.size();
    }

    @Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSStudentCourseAttendanceConsolidated> getConsolidatedAttendanceReportStudent() {
		return studentCourseAttendanceDAO.getConsolidatedAttendanceReportStudent();
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSStudentCourseAttendanceConsolidated> getConsolidatedAttendanceReportMother() {
		return studentCourseAttendanceDAO.getConsolidatedAttendanceReportMother();
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSStudentCourseAttendanceConsolidated> getConsolidatedAttendanceReportFather() {
		return studentCourseAttendanceDAO.getConsolidatedAttendanceReportFather();
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public SmsCredentialsForJobDTO getSMSGateWayCredentials() {
		return studentCourseAttendanceDAO.getSMSGateWayCredentials();
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSSystemMsgEventConfigForJob> getSysMsgEventConfiguration(Long academyLocationId, String code) {
		return studentCourseAttendanceDAO.getSysMsgEventConfiguration(academyLocationId, code);
	}

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Map<Date,List<String>> getSessionTimeSlot(Long courseVariantId, Long facultyId, Date startDate, Date endDate) {
        Map<Date,List<String>> mapOfSessionSlot = new HashMap<>();
        List<Map> timeSlotList = studentCourseAttendanceDAO.getSessionTimeSlot(courseVariantId, facultyId, startDate, endDate);
        // Slots are grouped by session date, keeping the DAO's row order within a date. Each slot
        // is rendered as "from - to", e.g. "09:00 - 10:00" if the formatter gives that form.
        for (Map map : timeSlotList) {
            String fromTime = null;
            String toTime = null;
            fromTime = OrgDateTimeUtils.getFormattedTime((Date)map.get("slotFrom"));
            toTime = OrgDateTimeUtils.getFormattedTime((Date)map.get("slotTo"));

            // Dates match as map keys only when their millisecond values are equal, so the same
            // day at different times gives separate entries.
            if (mapOfSessionSlot.containsKey((Date) map.get("sessionDate"))) {
                List<String> list = mapOfSessionSlot.get((Date) map.get("sessionDate"));
                list.add(fromTime + " - " + toTime);
            } else {
                List<String> list = new ArrayList<>();
                list.add(fromTime + " - " + toTime);
                mapOfSessionSlot.put((Date) map.get("sessionDate"), list);
            }
        }
        return mapOfSessionSlot;
    }
}
