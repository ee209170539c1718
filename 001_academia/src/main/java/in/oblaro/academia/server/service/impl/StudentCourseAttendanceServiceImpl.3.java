package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.AttendanceStatus;
import in.oblaro.academia.common.enumeration.AttendanceType;
import in.oblaro.academia.common.model.StudentAttendanceCourseModel;
import in.oblaro.academia.common.model.StudentAttendanceExportModel;
import in.oblaro.academia.common.util.OrgDateTimeUtils;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.server.dao.AttendanceAcademyLocationSettingDAO;
import in.oblaro.academia.server.dao.CourseCoveragePlanDAO;
import in.oblaro.academia.server.dao.LeaveReportDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseFacultyDAO;
import in.oblaro.academia.server.dao.StudentCourseAttendanceDAO;
import in.oblaro.academia.server.dao.StudentCourseAttendanceDetailDAO;
import in.oblaro.academia.server.dao.StudentCourseAttendanceTopicDAO;
import in.oblaro.academia.server.document.service.impl.ReportTemplateServiceImpl;
import in.oblaro.academia.server.entity.AttendanceAcademyLocationSetting;
import in.oblaro.academia.server.entity.CourseCoveragePlan;
import in.oblaro.academia.server.entity.StudentCourseAttendance;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.reportmodel.SubReport;
import in.oblaro.academia.server.security.ContextListener;
import in.oblaro.academia.server.service.StudentCourseAttendanceService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateUtil;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("studentCourseAttendanceService")
public class StudentCourseAttendanceServiceImpl extends GenericServiceImpl<StudentCourseAttendance>
        implements StudentCourseAttendanceService {
    @Autowired
    @Qualifier("studentCourseAttendanceDAO")
    private StudentCourseAttendanceDAO studentCourseAttendanceDAO;
    @Autowired
    private LeaveReportDAO leaveReportDAO;
    @Autowired
    private ReportTemplateServiceImpl reportTemplateService;
    @Autowired
    private StudentCourseAttendanceTopicDAO studentCourseAttendanceTopicDAO;
    @Autowired
    private StudentCourseAttendanceDetailDAO studentCourseAttendanceDetailDAO;
    @Autowired
    private ProgramBatchCourseFacultyDAO programBatchCourseFacultyDAO;
    @Autowired
    private AttendanceAcademyLocationSettingDAO attendanceAcademyLocationSettingDAO;
    @Autowired
    private CourseCoveragePlanDAO courseCoveragePlanDAO;
    @Autowired
    private AcademiaHelper academiaHelper;
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public String deleteCourseLevelAttendance(List<Long> attendanceIds) {

        List<StudentCourseAttendance> attendanceRecords = studentCourseAttendanceDAO.findAll(attendanceIds);
        try {
            for(StudentCourseAttendance records: attendanceRecords){
                leaveReportDAO.deleteAllInstance(leaveReportDAO.getLeaveReportRecord(null, null, null,
                        records.getCourse().getId(), records.getSection().getId(), records.getDateOfAttendance(),
                        records.getFromTime(),records.getToTime(), records.getAcademyLocation().getId()));
            }
            deleteAllAttendanceRelevantData(attendanceIds);
            return "success";
        } catch (Exception e) {
            return "unsuccess";
        }
    }

    private void deleteAllAttendanceRelevantData(List<Long> attendanceIds) {
        Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
        List<AttendanceAcademyLocationSetting> attendanceSetting = this.attendanceAcademyLocationSettingDAO.findByAcademyLocationId(academyLocationId, AttendanceType.COURSE_LEVEL);
        if (attendanceSetting != null && !attendanceSetting.isEmpty()) {

            List<CourseCoveragePlan> courseCoveragePlanrecord = this.courseCoveragePlanDAO.findByAttendanceId(attendanceIds);
            for(CourseCoveragePlan courseCoveragePlan : courseCoveragePlanrecord) {
                courseCoveragePlan.setStudentCourseAttendance(null);
                courseCoveragePlan.setWhetherQRGenerated(false);
                this.courseCoveragePlanDAO.update(courseCoveragePlan);
            }
            this.studentCourseAttendanceTopicDAO.deleteAllInstance(this.studentCourseAttendanceTopicDAO.findByAttendanceId(attendanceIds));
            this.studentCourseAttendanceDetailDAO.deleteAllInstance(this.studentCourseAttendanceDetailDAO.findByAttendanceIds(attendanceIds));
            this.studentCourseAttendanceDAO.deleteAll(attendanceIds);
        }
    }
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public byte[] generateStudentCourseAttendanceReport(ExportDocumentData exportDocumentData) {
        Long courseId = null, courseVariantId = null, sectionId = null, componentId = null, facultyId = null;
        Date startDate = null, endDate = null;
        Integer minAbsentPercentage = null,  minPresentPercentage = null;
        Long academyLocationId = null;
        String exportType = "BLANK";
        Boolean activeStatus = null;
        Long attendanceGroupId = null;
        Map<String, Object> paramsMap = exportDocumentData.getReportParams();

        if (paramsMap != null) {
            if(paramsMap.get("courseId") != null) {
                courseId = Long.valueOf((long) ((Integer) paramsMap.get("courseId")));
            }
            if(paramsMap.get("courseVariantId") != null) {
                courseVariantId = Long.valueOf((long) ((Integer) paramsMap.get("courseVariantId")));
            }
            if(paramsMap.get("activeStatus") != null) {
                activeStatus = (Boolean) paramsMap.get("activeStatus");
            }
            if(paramsMap.get("startDate") != null){
                startDate =  DateUtil.parseDate((String) paramsMap.get("startDate"));
            }
            if(paramsMap.get("endDate") != null){
                endDate =  DateUtil.parseDate((String) paramsMap.get("endDate"));
            }
            if(paramsMap.get("exportType") != null && !((String) paramsMap.get("exportType")).isEmpty()){
                exportType = (String) paramsMap.get("exportType");
            }
            if(paramsMap.get("facultyId") != null) {
                facultyId = Long.valueOf((long) ((Integer) paramsMap.get("facultyId")));
            }
            if(paramsMap.get("minAbsentPercentage") != null) {
                minAbsentPercentage = Integer.parseInt((String) paramsMap.get("minAbsentPercentage"));
            }
            if(paramsMap.get("minPresentPercentage") != null) {
                minPresentPercentage = Integer.parseInt((String) paramsMap.get("minPresentPercentage"));
            }
            if(paramsMap.get("academyLocationId") != null) {
                academyLocationId = Long.valueOf((long) ((Integer) paramsMap.get("academyLocationId")));
            } else {
                academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
            }
            if(paramsMap.get("attendanceGroupId") != null) {
                attendanceGroupId = Long.valueOf((long) ((Integer) paramsMap.get("attendanceGroupId")));
            }

        }

        List<StudentAttendanceExportModel> returnList;
        if(exportType.equalsIgnoreCase("BLANK") || exportType.equalsIgnoreCase("ATTENDANCE_REGISTER_REPORT_EXCEL")){

            returnList = generateBlankSheet(courseId, sectionId, componentId, startDate, endDate, courseVariantId);

        } else if(exportType.equalsIgnoreCase("ATTENDANCE_REGISTER_REPORT_PDF")){

            returnList = generateBlankSheetPdf(courseId, sectionId, componentId, startDate, endDate, courseVariantId);

        } else {

            returnList = generateFilledReport(courseId, sectionId, componentId, startDate, endDate, facultyId, academyLocationId, attendanceGroupId, courseVariantId, activeStatus);
            returnList = filterByMinimumAbsentAndPersentPercentage(returnList, minPresentPercentage, minAbsentPercentage);

        }

        exportDocumentData.setReportTitle("Attendance Register Report");
        exportDocumentData.setAcademyLocationId(academyLocationId);
        if(exportType.equalsIgnoreCase("ATTENDANCE_REGISTER_REPORT_PDF")){

            List<SubReport> listForCommonReport = new ArrayList<>();
            SubReport subReport = new SubReport();
            subReport.setReportList(returnList);
            listForCommonReport.add(subReport);
            return reportTemplateService.generatePdfReport(exportDocumentData, ContextListener.RESOURCE_PATH, null, listForCommonReport);
        } else {
            return reportTemplateService.generateXcelXLSXReport(exportDocumentData, returnList, null);
        }
    }
    private List<StudentAttendanceExportModel> filterByMinimumAbsentAndPersentPercentage(
            List<StudentAttendanceExportModel> summary, Integer minPresentPercentage, Integer minAbsentPercentage) {
        List<StudentAttendanceExportModel> finalSummary = new ArrayList<>();

        Integer percentage = 0;
        if (summary.size() > 0 && minPresentPercentage != null && minPresentPercentage > 0) {
            for (StudentAttendanceExportModel attendanceSummary : summary) {
                Double doublevalueOfPercentage = Double.parseDouble(attendanceSummary.getPresentPercentage());
                percentage = doublevalueOfPercentage.intValue();
                if (percentage >= minPresentPercentage) {
                    finalSummary.add(attendanceSummary);
                }
            }
        } else if (summary.size() > 0 && minAbsentPercentage != null && minAbsentPercentage > 0) {
            for (StudentAttendanceExportModel attendanceSummary : summary) {
                Double doublevalueOfPercentage = Double.parseDouble(attendanceSummary.getAbsentPercentage());
                percentage = doublevalueOfPercentage.intValue();
                if (percentage >= minAbsentPercentage) {
                    finalSummary.add(attendanceSummary);
                }
            }
        } else {
            finalSummary = summary;
        }
        return finalSummary;
    }

    private List<StudentAttendanceExportModel> generateFilledReport(Long courseId, Long sectionId, Long componentId, Date startDate,
                                                                    Date endDate, Long facultyId, Long academyLocationId, Long attendanceGroupId, Long courseVariantId, Boolean activeStatus) {

        List<Long> courseVariantIds = new ArrayList<>();
        if(courseVariantId != null)
            courseVariantIds.add(courseVariantId);
        List<StudentAttendanceExportModel> returnList = new ArrayList<>();
        List<StudentAttendanceCourseModel> attendanceDetails = this.studentCourseAttendanceDetailDAO.getCourseAttendanceReportForExport(courseId, componentId, sectionId, courseVariantIds, startDate, endDate, facultyId, academyLocationId, attendanceGroupId, activeStatus);
        Map<String, StudentAttendanceExportModel> subModelMap = new HashMap<>();
        StudentAttendanceExportModel subModel = null;
        Set<String> faculties = new HashSet<>();
        String faculty = "";
        for(StudentAttendanceCourseModel model : attendanceDetails) {
            if(subModelMap.get(model.getAdmissionCode()) != null) {
                subModel = subModelMap.get(model.getAdmissionCode());
            } else {
                subModel = new StudentAttendanceExportModel();
                subModel.setTotalPresents("0");
                subModel.setTotalAbsents("0");
                subModel.setTotalLeaves("0");
                subModel.setGrandTotalPresents("0");
                subModelMap.put(model.getAdmissionCode(), subModel);
            }

            if(model.getAttendanceMarkingTypeId().equals(1L)){
                int count = Integer.parseInt(subModel.getTotalPresents());
                int preCount = Integer.parseInt(subModel.getGrandTotalPresents());
                subModel.setTotalPresents(String.valueOf(count+1));
                subModel.setGrandTotalPresents(String.valueOf(preCount+1));
            } else if(model.getAttendanceMarkingTypeId().equals(2L)){
                int count = Integer.parseInt(subModel.getTotalAbsents());
                subModel.setTotalAbsents(String.valueOf(count+1));
            } else {
                int count = Integer.parseInt(subModel.getTotalLeaves());
                subModel.setTotalLeaves(String.valueOf(count+1));
                if(AttendanceStatus.PRESENT.equals(model.getMarkingTypeStatus())) {
                    int preCount = Integer.parseInt(subModel.getGrandTotalPresents());
                    subModel.setGrandTotalPresents(String.valueOf(preCount+1));
                }
            }
            faculties.add(model.getFacultyName());
        }
        faculty = StringUtils.join(faculties,", ");
        for (Map.Entry<String, StudentAttendanceExportModel> entry : subModelMap.entrySet()) {
            StudentAttendanceExportModel model = entry.getValue();
            Integer totalAttendances = Integer.valueOf(model.getTotalAbsents()) + Integer.valueOf(model.getTotalPresents()) + Integer.valueOf(model.getTotalLeaves());
            float presentper = (float) (Integer.valueOf(model.getGrandTotalPresents()) * 100.0 / totalAttendances);
            model.setPresentPercentage(String.valueOf( Math.floor(presentper * 100) / 100));

        }
        List<StudentAttendanceCourseModel> tempList = new ArrayList<>();
        tempList.addAll(attendanceDetails);
        // number of students present per session, keyed by date and time slot
        Map<String, Integer> granTotalMap = new HashMap<>();
        for(StudentAttendanceCourseModel model :tempList) {
            String dateTime = DateUtil.formatDateToDDMMYYYY(model.getDateOfAttendance() )+ model.getFromTime() + model.getToTime();
            if(granTotalMap.get(dateTime) == null ){
                granTotalMap.put(dateTime,0);
            }
            if(AttendanceStatus.PRESENT.equals(model.getMarkingTypeStatus())) {
                Integer count = granTotalMap.get(dateTime);
                granTotalMap.put(dateTime, ++count);
            }
        }

        Integer sNo = 1;
        String tempAdmissionCode = null;
        for(StudentAttendanceCourseModel sacm : attendanceDetails) {
            if(tempAdmissionCode != null
                    && !tempAdmissionCode.equals(sacm.getAdmissionCode())) {
                sNo++;
                tempAdmissionCode = sacm.getAdmissionCode();
            }
            StudentAttendanceExportModel exortModel = new StudentAttendanceExportModel();
            exortModel.setFacultyName(faculty);
            exortModel.setSubjectCode(sacm.getCourseName());
            exortModel.setCourseVariant(sacm.getCourseVariantName());
            exortModel.setSectionCode(sacm.getSectionCode());
            exortModel.setSrNo(sNo);
            exortModel.setAdmissionCode(sacm.getAdmissionCode());
            exortModel.setStudentCode(sacm.getStudentCode());
            exortModel.setStudentName(sacm.getStudentName());
            exortModel.setAttendanceDate(sacm.getDateOfAttendance());
            exortModel.setStartDate(startDate);
            exortModel.setEndDate(endDate);
            String time = OrgDateTimeUtils.getFormattedTime(sacm.getFromTime()) + "-" +
                    OrgDateTimeUtils.getFormattedTime(sacm.getToTime()) + "";
            exortModel.setAttendanceTime(time);

            String status = sacm.getAttendanceStatus();
            exortModel.setAttendanceStatus(status);
            exortModel.setProgramName(sacm.getProgramName());
            exortModel.setBatchName(sacm.getBatchName());
            exortModel.setPeriodName(sacm.getPeriodName());
            if(subModelMap.get(sacm.getAdmissionCode()) != null) {
                StudentAttendanceExportModel sub = subModelMap.get(sacm.getAdmissionCode());
                exortModel.setTotalPresents(sub.getTotalPresents());
                exortModel.setTotalAbsents(sub.getTotalAbsents());
                exortModel.setTotalLeaves(sub.getTotalLeaves());
                exortModel.setPresentPercentage(sub.getPresentPercentage());
                exortModel.setAbsentPercentage(sub.getAbsentPercentage());
            }
            String dateTime = DateUtil.formatDateToDDMMYYYY(sacm.getDateOfAttendance()) + sacm.getFromTime() + sacm.getToTime();
            if(granTotalMap.get(dateTime) != null) {
                exortModel.setGrandTotalPresents(String.valueOf(granTotalMap.get(dateTime)));
            }
            if(tempAdmissionCode == null){
                tempAdmissionCode = sacm.getAdmissionCode();
            }
            returnList.add(exortModel);

        }
        return returnList;
    }

    private List<StudentAttendanceExportModel> generateBlankSheet(Long courseId, Long sectionId, Long componentId, Date startDate, Date endDate, Long courseVariantId) {

        StudentAttendanceExportModel exportModel = null;
        List<StudentAttendanceExportModel> returnList = new ArrayList<>();
        List<StudentAttendanceExportModel> studentList = new ArrayList<>();
        Integer sNo = 1;
        String facultyName = "";
        String courseCode = "";
        String courseVariantCode = "";
        String sectionCode = "";
        Set<String> faculties = new HashSet<>();
        List<Map> courseCoveragePlan = this.courseCoveragePlanDAO.getCourseWiseSession(courseVariantId, startDate, endDate);
        List<Map> facultyDetails = programBatchCourseFacultyDAO.findFaculties(courseId, componentId, sectionId, courseVariantId);
        for(Map faculty : facultyDetails) {
            faculties.add((String) faculty.get("facultyName"));
            courseCode =  (String) faculty.get("courseCode");
            courseVariantCode = (String) faculty.get("courseVariantCode");
            sectionCode = (String) faculty.get("sectionCode");
        }
        facultyName = StringUtils.join(faculties,", ");
        StudentAttendanceExportModel std = null;
        String  lastCode  = "";
        String currentCode = "";
        boolean once = true;
        for(Map ccp : courseCoveragePlan) {
            std = new StudentAttendanceExportModel();
            if(sNo == 1 && once){
                lastCode = (String) ccp.get("admissionCode");
                currentCode =(String) ccp.get("admissionCode");
                once = false;
            }else {
                lastCode = currentCode;
                  currentCode = (String) ccp.get("admissionCode");
            }
            if(lastCode.equals(currentCode)) {
                std.setSrNo(sNo);
            } else {
                 sNo++;
            std.setSrNo(sNo);
            }
            std.setFacultyName(facultyName);
            std.setSubjectCode(courseCode);
            std.setCourseVariant(courseVariantCode);
            std.setSectionCode(sectionCode);
            std.setSrNo(sNo);
            std.setAdmissionCode((String) ccp.get("admissionCode"));
            std.setStudentCode((String) ccp.get("studentCode"));
            std.setStudentName((String) ccp.get("studentPrintName"));
            std.setStartDate(startDate);
            std.setEndDate(endDate);
            std.setSlotFrom((Date) ccp.get("slotFrom"));
            std.setSlotTo((Date) ccp.get("slotTo"));
            std.setSessionDate((Date) ccp.get("sessionDate"));
            std.setSessionSlot(
                    new SimpleDateFormat("hh:mm a").format((Date) ccp.get("slotFrom"))
                            + " - "
                            + new SimpleDateFormat("hh:mm a").format((Date) ccp.get("slotTo")));
            std.setProgramName((String) ccp.get("programName"));
            std.setBatchName((String) ccp.get("batchName"));
            std.setPeriodName((String) ccp.get("periodName"));
            studentList.add(std);
        }
        for(StudentAttendanceExportModel student : studentList) {
            for (Date fromDate = startDate; fromDate.compareTo(endDate) < 1; fromDate = DateUtils.addDays(fromDate, 1)) {
                exportModel = DAOUtil.getCopyOfInstance(student);
                exportModel.setAttendanceDate(fromDate);
                returnList.add(exportModel);
            }
        }
        return returnList;
    }

}
