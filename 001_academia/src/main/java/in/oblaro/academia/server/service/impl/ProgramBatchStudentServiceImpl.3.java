package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.AttendanceStatus;
import in.oblaro.academia.common.enumeration.AttendanceType;
import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.enumeration.StudentResultStatusEnum;
import in.oblaro.academia.common.model.CourseWiseAttendanceModel;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSViewSchduleModel;
import in.oblaro.academia.server.dao.EvaluationGroupMarksheetDetailsDAO;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.dao.MarksheetJobDetailsDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.StudentProgramAttendanceDAO;
import in.oblaro.academia.server.entity.PlacementCampus;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.StudentProgramAttendanceDetail;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ParentDetailModel;
import in.oblaro.academia.server.model.PlacementCampusStudentsModel;
import in.oblaro.academia.server.model.StudentCourseReport;
import in.oblaro.academia.server.model.StudentDetailModel;
import in.oblaro.academia.server.model.StudentSDModel;
import in.oblaro.academia.server.service.PlacementCampusService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Read-only service for program batch student records. Most methods delegate to
 * ProgramBatchStudentDAO. The attendance dashlet and the course report also merge in data from
 * other DAOs.
 */
@Service("programBatchStudentService")
public class ProgramBatchStudentServiceImpl extends GenericServiceImpl<ProgramBatchStudent> implements ProgramBatchStudentService {

    @Autowired
    @Qualifier("programBatchStudentDAO")
    private ProgramBatchStudentDAO programBatchStudentDAO;

    @Autowired
    private StudentProgramAttendanceDAO studentProgramAttendanceDAO;

    @Autowired
    private MarksheetJobDetailsDAO marksheetJobDetailsDAO;

    @Autowired
    private EvaluationGroupMarksheetDetailsDAO evaluationGroupMarksheetDetailsDAO;

    @Autowired
    private ExaminationResultDAO examinationResultDAO;

    @Autowired
    private PlacementCampusService placementCampusService;

    /**
     * The campus drool rules are applied only when the campus has one and the DAO returned at
     * least one student; otherwise the DAO list is returned as is. The campus is looked up even
     * when the list is empty.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<PlacementCampusStudentsModel> findStudentsRecordByPlacementCampusId(Long placementCampusId, DataListCriteria dataListCriteria) {
        List<PlacementCampusStudentsModel> list = programBatchStudentDAO.findStudentsRecordByPlacementCampusId(placementCampusId, dataListCriteria);
        PlacementCampus campus = placementCampusService.findById(placementCampusId);
        if (campus.getDrool() != null && !list.isEmpty())
            return placementCampusService.droolPlacementModel(list, campus.getDrool());
        else
            return list;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> findAllStudentByPlacementCampusId(Long placementCampusId, String studentName) {
        return programBatchStudentDAO.findAllStudentByPlacementCampusId(placementCampusId, studentName);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ProgramBatchStudent> findProgramBatchStudentsByPeriod(Long periodId, Long sectionId) {
        return programBatchStudentDAO.findProgramBatchStudentsByPeriod(periodId, sectionId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ProgramBatchStudent> findAllForManualPromotion(Long academyLocationId, Long programId, Long batchId, Long periodId, Long sectionId, DataListCriteria dataListCriteria, Long intakeYearId, Long academicTermId, String promotionStatus, Long programGroupId, Long studentId, Boolean isFromPromotion, Long programCoordinatorId,Set<Long> inProgressAdmissionIds) {
        return programBatchStudentDAO.findAllForManualPromotion(academyLocationId, programId, batchId, periodId, sectionId, dataListCriteria, intakeYearId, academicTermId, promotionStatus, programGroupId, studentId, isFromPromotion, programCoordinatorId,inProgressAdmissionIds);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ProgramBatchStudent> findProgBatchStd(Long sectionId, List<Long> admissionIds) {
        return programBatchStudentDAO.findProgBatchStd(sectionId, admissionIds);
    }


    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ProgramBatchStudent> findProgramBatchStudentsByCourseIdAndSectionId(Long courseId, Long sectionId) {
        return programBatchStudentDAO.findProgramBatchStudentsByCourseIdAndSectionId(courseId, sectionId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public ProgramBatchStudent findCurrentRecordByAdmissionId(Long admissionId) {
        return programBatchStudentDAO.findCurrentRecordByAdmissionId(admissionId, null);
    }

    /**
     * Per-student attendance totals for a section. Every enrolled student appears, including those
     * with no attendance. Those students keep zero totals and no percentage.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<CourseWiseAttendanceModel> getStudentCompleteDayDashlet(Long academyLocationId, Long facultyId, Long periodId, Long sectionId, AttendanceType attendanceType) {
        List<StudentProgramAttendanceDetail> attendances = studentProgramAttendanceDAO.findBySectionId(sectionId, null, null, attendanceType);
        List<CourseWiseAttendanceModel> courseWiseAttendanceModel = new ArrayList<>();
        Map<Long, CourseWiseAttendanceModel> dataMap = new HashMap<>();
        Map<Long,String> fatherMap=new HashMap<>();
        Map<Long,String> motherMap=new HashMap<>();
        List<StudentSDModel>parentList=programBatchStudentDAO.getStudentParentDetail(sectionId);
        // When a student has several parents with the same relationship, the last one read is
        // kept. Students with no FATHER or MOTHER row get a null name.
        for (StudentSDModel studentSDModel : parentList) {
            if(studentSDModel.getRelationship()!=null&&studentSDModel.getRelationship().equals(Relationship.FATHER)) {
                fatherMap.put(studentSDModel.getStudentId(), studentSDModel.getSalutation().getSalutationName()+" "+studentSDModel.getName());

            }else if(studentSDModel.getRelationship()!=null&&studentSDModel.getRelationship().equals(Relationship.MOTHER)) {
                motherMap.put(studentSDModel.getStudentId(), studentSDModel.getSalutation().getSalutationName()+" "+studentSDModel.getName());
            }
        }

        // dataMap is keyed by admissionId, which is also what the attendance rows are matched on.
        // A second row with the same admission replaces the first.
        List<Map> students = programBatchStudentDAO.findBySectionId(sectionId, null, null, null);
        for (Map map : students) {
            Long admissionId = (Long) map.get("admissionId");
            Long studentId = (Long) map.get("studentId");
            String sCode = (String) map.get("studentCode");
            String admissionCode = (String) map.get("admissionCode");
            String contactNo = (String) map.get("mobileNumber");
            String studentName = (String) map.get("studentName");
            // A missing mobile number is sent as an empty string, never null.
            if (contactNo == null || contactNo.isEmpty()) {
                contactNo = "";
            }
            String emailId = (String) map.get("emailId");
            CourseWiseAttendanceModel cwAtteModel = new CourseWiseAttendanceModel();
            cwAtteModel.setContactNo(contactNo);
            cwAtteModel.setEmailId(emailId);
            cwAtteModel.setStudentCode(sCode);
            cwAtteModel.setStudentName(studentName);
            cwAtteModel.setAdmissionCode(admissionCode);
            cwAtteModel.setTotalPresent(0L);
            cwAtteModel.setTotalSessions(0L);
            // The model's studentId field holds the admission id, and its id field holds the
            // student id.
            cwAtteModel.setStudentId(admissionId);
            cwAtteModel.setId(studentId);
            cwAtteModel.setBirthDate((Date) map.get("birthDate"));
            cwAtteModel.setFatherName(fatherMap.get(studentId));
            cwAtteModel.setMotherName(motherMap.get(studentId));
            dataMap.put(admissionId, cwAtteModel);
        }

        for (StudentProgramAttendanceDetail attendanceRecords : attendances) {
            // Attendance rows whose admission is not among the section's students are ignored.
            CourseWiseAttendanceModel scObj = dataMap.get(attendanceRecords.getAdmission().getId());
            if (scObj != null) {
                if (AttendanceStatus.PRESENT.equals(attendanceRecords.getAttendanceMarkingType().getAttendanceStatus())) {
                    scObj.setTotalPresent(scObj.getTotalPresent() +1);
                }
                scObj.setTotalSessions(scObj.getTotalSessions() + 1);
            }
        }

        for (Map.Entry<Long, CourseWiseAttendanceModel> entry : dataMap.entrySet()) {
            CourseWiseAttendanceModel model = entry.getValue();
            // Sessions are checked for zero so there is no division by zero. The division is on
            // longs and truncates: 7 present out of 9 gives 700/9 = 77, stored as 77.0.
            if (model.getTotalSessions() > 0) {
                model.setAttendancePercentage(Double.parseDouble( ((model.getTotalPresent()*100)/model.getTotalSessions()) +""));
            }
            courseWiseAttendanceModel.add(model);
        }
        return courseWiseAttendanceModel;
    }

    /**
     * Turns students eligible for the evaluation plan into options labelled "printName /
     * studentCode". Each option's id and code are those of the admission, not the student.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> findEligibleStudentsForOther(Long programId, Long batchId, Long periodId, Long sectionId, Long admissionId, String studentName, Long academyLocationId, Long evaluationPlanId) {
        List<NameValueModel> returnModel = new ArrayList<>();
        List<ProgramBatchStudent> programBatchStudents = programBatchStudentDAO.findAllByEvalPlanId(evaluationPlanId, programId, batchId, periodId, sectionId, admissionId, studentName, academyLocationId);
        for (ProgramBatchStudent programBatchStudent : programBatchStudents) {
            NameValueModel model = new NameValueModel();
            model.setId(programBatchStudent.getAdmission().getId());
            model.setValue(programBatchStudent.getAdmission().getStudent().getPrintName()+" / "+programBatchStudent.getAdmission().getStudent().getCode());
            model.setCode(programBatchStudent.getAdmission().getCode());
            returnModel.add(model);
        }
        return returnModel;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> findAllPeriodsByEvaluationProgramBatch(Long academyLocationId, Long batchId, StudentResultStatusEnum studentTypeEnum, String name, Long academicTermId) {
        return programBatchStudentDAO.findAllPeriodsByEvaluationProgramBatch(academyLocationId, batchId, studentTypeEnum, name, academicTermId);
    }

    /**
     * Builds one report row per program period sequence. Course counts are running totals that
     * restart whenever periodId changes from the previous row, so they are only per-period totals
     * if the DAO returns a period's rows next to each other. Each row overwrites the keyMap entry
     * for its programPeriodSeq, so the last row of a period wins and carries that period's full
     * counts. For example, periods 3,3,3 (two mandatory, one optional) followed by 4 leave the
     * period-3 entry with total 3, mandatory 2 and optional 1. The returned list follows HashMap
     * order, not sequence order.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<StudentCourseReport> findByPeriodStudentCourseReport(Long programId, Long batchId, Long periodId, Long admissionId, String resultStatus, DataListCriteria dataListCriteria, Long portalId, Boolean wheatherPeriodWise, Long studentId, Long academyLocationId) {
        List<StudentCourseReport> reports = programBatchStudentDAO.findByPeriodStudentCourseReport(programId, batchId, periodId, admissionId, null, resultStatus, wheatherPeriodWise, studentId, academyLocationId);
        List<NameValueModel> publishData = marksheetJobDetailsDAO.checkMarksheetPublishStatus(programId, batchId, periodId, studentId, admissionId, academyLocationId);
        List<NameValueModel> evaluationGroupPublishData = evaluationGroupMarksheetDetailsDAO.checkEvaluationGroupMarksheetPublishStatus(programId, batchId, periodId, studentId, admissionId, academyLocationId);
        Map<String, NameValueModel> publishDataSet = new HashMap<>();
        for (NameValueModel nameValueModel : publishData) {
            publishDataSet.put(nameValueModel.getId()+"-"+nameValueModel.getSecondId(), nameValueModel);
        }
        if (reports != null && !reports.isEmpty()) {
            // The admission id passed in may be null; when there are reports, the first report's
            // admission is used for the evaluation-group lookup instead. Rows for other admissions
            // are then matched only against that admission's group data.
            admissionId = reports.get(0).getAdmissionId();
        }
        Map<String, NameValueModel> publishGroupDataSet = getPublishGroupDataSet(evaluationGroupPublishData, programId, batchId, admissionId);
        Map<Integer, StudentCourseReport> keyMap = new HashMap<>();
        Long countId = null;
        Integer totalCount = 0, optionalCount = 0, mandatoryCount = 0;
        Map<String, String> courseCodeMap = new HashMap<>();
        for (StudentCourseReport model : reports) {
            if (countId != null && countId.equals(model.getPeriodId())) {
                if (model.getWhetherOptional() != null ) {
                    totalCount ++;
                    if (!model.getWhetherOptional()) {
                        mandatoryCount ++;
                    } else {
                        optionalCount ++;
                    }
                }
            } else {
                mandatoryCount = 0;
                optionalCount = 0;
                if (model.getWhetherOptional() != null ) {
                    totalCount = 1;
                    if (!model.getWhetherOptional()) {
                        mandatoryCount = 1;
                    } else {
                        optionalCount = 1;
                    }
                }
                countId = new Long(model.getPeriodId());
            }
            courseCodeMap.put(model.getCourseCode(), model.getCourseCode());
            model.setTotalNoOfCourse(totalCount.longValue());
            model.setNoOfOptionalCourse(optionalCount.longValue());
            model.setNoOfMandatoryCourse(mandatoryCount.longValue());
            // Keys must be built the same way as in publishDataSet: admissionId-periodId, e.g.
            // "12-3". A period-level marksheet takes precedence over an evaluation-group one.
            if (publishDataSet.containsKey(model.getAdmissionId()+"-"+model.getPeriodId())) {
                StudentCourseReport model1 = DAOUtil.getCopyOfInstance(model);
                model1.setSgpa(model.getSgpa());
                model1.setObtainedMarks(model.getObtainedMarks());
                model1.setResultStatus(model.getStatus());
                model1.setMarksheetPath(publishDataSet.get(model1.getAdmissionId()+"-"+model1.getPeriodId()).getValue());
                model1.setMarksheetType(publishDataSet.get(model1.getAdmissionId()+"-"+model1.getPeriodId()).getCode());
                keyMap.put(model1.getProgramPeriodSeq(), model1);
            } else if (publishGroupDataSet != null && !publishGroupDataSet.isEmpty() && publishGroupDataSet.containsKey(model.getAdmissionId()+"-"+model.getBatchId()+"-"+model.getPeriodId())) {
                StudentCourseReport model1 = DAOUtil.getCopyOfInstance(model);
                model1.setSgpa(model.getSgpa());
                model1.setObtainedMarks(model.getObtainedMarks());
                model1.setResultStatus(model.getStatus());
                // The path comes from getCode, which getPublishGroupDataSet filled with the
                // group's publish value.
                model1.setMarksheetPath(publishGroupDataSet.get(model1.getAdmissionId()+"-"+model1.getBatchId()+"-"+model1.getPeriodId()).getCode());
                model1.setMarksheetType("MARKSHEET");
                model1.setTemplateType("EVALUATION_EVENT");
                keyMap.put(model1.getProgramPeriodSeq(), model1);
            } else {
                StudentCourseReport model1 = DAOUtil.getCopyOfInstance(model);
                model1.setSgpa(null);
                model1.setAccumulatedCGPA(null);
                model1.setRevisedAccCGPA(null);
                model1.setRevisedSGPA(null);
                model1.setAccumulatedCGPA(null);
                model1.setObtainedMarks(null);
                model1.setResultStatus(null);
                model1.setMarksheetPath(null);
                keyMap.put(model1.getProgramPeriodSeq(), model1);
            }
        }
        List<StudentCourseReport> returnList = new ArrayList<>();
        returnList.addAll(keyMap.values());
        return returnList;
    }

    /**
     * Runs one DAO query per published evaluation group and keys each result as
     * id-secondId-longValue. Overwriting code with the group's value is what later becomes the
     * marksheet path. If two groups yield the same key, the later one wins.
     */
    private Map<String, NameValueModel> getPublishGroupDataSet(List<NameValueModel> evaluationGroupPublishData, Long programId, Long batchId, Long admissionId) {
        Map<String, NameValueModel> publishGroupDataSet = new HashMap<>();
        for (NameValueModel nameValueModel : evaluationGroupPublishData) {
            List<NameValueModel> groupData = examinationResultDAO.findAllAssessmentGroupMarksheetByCriteria(nameValueModel.getSecondId(), programId, batchId, admissionId);
            for (NameValueModel data : groupData) {
                data.setCode(nameValueModel.getValue());
                publishGroupDataSet.put(data.getId()+"-"+data.getSecondId()+"-"+data.getLongValue(), data);
            }
        }
        return publishGroupDataSet;
    }

    /**
     * Rows are numbered from 1 in DAO order. When there is no admission, the name, code and
     * admission date stay unset. The remaining fields are filled only when their parent object is
     * present.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<StudentDetailModel> getStudents(List<Long> programIds, List<Long> batchIds, List<Long> periodIds, List<Long> sectionIds, Long academyLocationId) {
        List<StudentDetailModel> studentDetailModels = new ArrayList<>();
        List<ProgramBatchStudent> programBatchStudents = programBatchStudentDAO.getStudents(programIds, batchIds, periodIds, sectionIds, academyLocationId);
        StudentDetailModel studentDetailModel = null;
        int count = 1;
        for (ProgramBatchStudent programBatchStudent : programBatchStudents) {
            studentDetailModel = new StudentDetailModel();
            studentDetailModel.setCount(count++);
            if (programBatchStudent.getAdmission() != null) {
                studentDetailModel.setStudentName(programBatchStudent.getAdmission().getStudent().getPrintName() != null ? programBatchStudent.getAdmission().getStudent().getPrintName() : null);
                studentDetailModel.setStudentCode(programBatchStudent.getAdmission().getStudent().getCode() != null ? programBatchStudent.getAdmission().getStudent().getCode() : null);
                studentDetailModel.setFirstName(programBatchStudent.getAdmission().getStudent().getFirstName() != null ? programBatchStudent.getAdmission().getStudent().getFirstName() : null);
                studentDetailModel.setLastName(programBatchStudent.getAdmission().getStudent().getLastName() != null ? programBatchStudent.getAdmission().getStudent().getLastName() : null);
                studentDetailModel.setAdmissionDate(programBatchStudent.getAdmission().getAdmissionDate());
            }
            if (programBatchStudent.getBatch().getProgram() != null) {
                studentDetailModel.setProgramName(programBatchStudent.getBatch().getProgram().getProgramName() != null ? programBatchStudent.getBatch().getProgram().getProgramName() : null);
            }
            if (programBatchStudent.getBatch() != null) {
                studentDetailModel.setBatchName(programBatchStudent.getBatch().getBatchName() != null ? programBatchStudent.getBatch().getBatchName() : null);
            }
            if (programBatchStudent.getProgramBatchPeriodConfiguration() != null) {
                studentDetailModel.setPeriodName(programBatchStudent.getProgramBatchPeriodConfiguration().getProgramPeriodName() != null ? programBatchStudent.getProgramBatchPeriodConfiguration().getProgramPeriodName() : null);
            }
            if (programBatchStudent.getSection() != null) {
                studentDetailModel.setSectonName(programBatchStudent.getSection().getSectionCode() != null ? programBatchStudent.getSection().getSectionCode() : null);
            }
            studentDetailModels.add(studentDetailModel);
        }
        return studentDetailModels;
    }

    /**
     * Numbers the DAO rows from 1 in the order returned by setting count on each returned model.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<StudentDetailModel> getStudentDetailsForLoader(List<Long> programIds, List<Long> batchIds, List<Long> periodIds, List<Long> sectionIds, Long academyLocationId) {
        List<StudentDetailModel> programBatchStudents = programBatchStudentDAO.getStudentDetailsForLoader(programIds, batchIds, periodIds, sectionIds, academyLocationId);
        int count = 1;
        for (StudentDetailModel programBatchStudent : programBatchStudents) {
            programBatchStudent.setCount(count++);
        }
        return programBatchStudents;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ParentDetailModel> getParentDetailInfo(List<Long> programIds, List<Long> batchIds, List<Long> periodIds, List<Long> sectionIds) {

        return programBatchStudentDAO.getParentDetailInfo(programIds,batchIds,periodIds,sectionIds);
    }

    @Override 
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ProgramBatchStudent> getActiveStudentByCode(Long pbstId, Long batchId, String studentCode, Long progBatchPeriodConfigId) {
        return programBatchStudentDAO.getActiveStudentByCode(pbstId, batchId, studentCode, progBatchPeriodConfigId);
    }

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findAllActiveStudentsForDisciplinaryAddstudents(Long programId, List<Long> academyLocationList, String code) {
	   return programBatchStudentDAO.findAllActiveStudentsForDisciplinaryAddstudents(programId, academyLocationList, code);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllActiveStudents(Long programId, Long batchId, Long periodId, Long intakeYearId, Long academicTermId, List<Long> academyLocationList, String code) {
	   return programBatchStudentDAO.findAllActiveStudents(programId, batchId, periodId, intakeYearId, academicTermId, academyLocationList, code);
	}
	
	@Override 
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSViewSchduleModel> findStudentsByFilters(Long programId, Long batchId, Long periodId, Long intakeYearId, Long academicTermId, List<Long> academyLocationList, Long studentId) {
        return programBatchStudentDAO.findStudentsByFilters(programId, batchId, periodId, intakeYearId, academicTermId, academyLocationList, studentId);
    }
}
