package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.AllotmentStatus;
import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.HostelDroolStatus;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSBMIStudent;
import in.oblaro.academia.common.wsentity.WSHostelApplicationModel;
import in.oblaro.academia.common.wsentity.WSTransportReport;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.model.StudentAcadmicHistoryModel;
import in.oblaro.academia.server.model.StudentDemographicExcelReportBasicModel;
import in.oblaro.academia.server.model.StudentDemographicExcelReportModel;
import in.oblaro.academia.server.model.StudentDemographicReportModel;
import in.oblaro.academia.server.model.StudentEnrollmentStatusReportModel;
import in.oblaro.academia.server.service.EvaluationPlanRankService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.messaging.model.PersonInfoMsgModel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Student service. Most methods pass straight through to StudentDAO inside a read-only
 * transaction. The report and hostel methods also group and filter rows in memory.
 */
@Service("studentService")
@Component
public class StudentServiceImpl extends GenericIDGenServiceImpl<Student> implements StudentService {

    @Autowired
    @Qualifier("studentDAO")
    private StudentDAO studentDAO;
    @Autowired
    private EvaluationPlanRankService evaluationPlanRankService;

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<WSTransportReport> findStudentDetailsForTransportReport(List<Long> academyLocationList, Long serviceRouteId, String studentNameOrCode) {
        return studentDAO.findStudentDetailsForTransportReport(academyLocationList, serviceRouteId, studentNameOrCode);
    }
      private List<StudentAcadmicHistoryModel> findStudentAcademicHistory(Long studentPersonId, Long admissionId) {
        // The last two filters are always null here, so only the admission and the student person
        // id narrow the history.
        return evaluationPlanRankService.findAllStudentAcademicHistory(admissionId, studentPersonId, null, null);
    }
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<Student> getStudentsDetailForProgBatchAdress(List<Long> studentId, List<String> studentCode) {
        return studentDAO.getStudentsDetailForProgBatchAdress(studentId, studentCode);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<Map> findCurrentProgramBatchSectionOfStudentByStudentId(Long studentId) {
        return studentDAO.findCurrentProgramBatchSectionOfStudentByStudentId(studentId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<Student> findAllByAcademyLocatonId(Long academyLocationId) {
        return studentDAO.fetchTheStudentsForStudentUpdateByImportUtility(academyLocationId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<Map> studentDetailsById(Long studentId) {
        return studentDAO.studentDetailsById(studentId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<Map> findStudentByAcademyLocationId(String studentNameOrCode, List<Long> academyLocationIds, List<Long> programIdList, Long programGroupId, Long intakeYearId, Long academicTermId) {
        return studentDAO.findStudentByAcademyLocationId(studentNameOrCode, academyLocationIds, programIdList, programGroupId, intakeYearId, academicTermId);
    }

    /**
     * Builds the gender-wise demographic export. It keeps one model per program, batch, section,
     * intake year and gender, groups those models by program category, and wraps everything in a
     * single basic model.
     */
    private StudentDemographicExcelReportBasicModel studentGenderWiseReport(List<StudentDemographicReportModel> reportModels, ExportDocumentData exportDocumentData) {
        Map<String, StudentDemographicExcelReportModel> programBatchStdMap = new TreeMap<>();
        Map<String, StudentDemographicExcelReportModel> programBatchNewStdMap = new TreeMap<>();
        Map<Long, Long> programBatchMap = new TreeMap<>();
        Map<String, Integer> genderCountMap = new TreeMap<>();

        Long serialNo = 0L;
        String programBacthStdMapKey = "";

        for (StudentDemographicReportModel reportModel : reportModels) {
            reportModel.setReligionId(1l);
            reportModel.setReligionName("test");
            // A missing program sequence is replaced with 10000 before it is copied into the
            // model, so every model carries a number.
            if (reportModel.getProgramSequence() == null) {
                reportModel.setProgramSequence(10000);
            }
            // Null ids appear as "null" in the key. Two rows with program 12, batch 3, section 7,
            // intake 40 and gender 1 both map to "12-3-7-40-1" and share one model.
            programBacthStdMapKey = reportModel.getProgramId() + "-" + reportModel.getBatchId() + "-" + reportModel.getSectionId() + "-" + reportModel.getIntakeYearId() + "-" + reportModel.getGenderId();
            StudentDemographicExcelReportModel model = programBatchStdMap.get(programBacthStdMapKey);
            if (model == null) {
                model = new StudentDemographicExcelReportModel();
                model.setProgramCategory(reportModel.getProgramCategory());
                model.setIntakeYear(reportModel.getIntakeYear());
                model.setAcademyLocation(reportModel.getAcademyLocation());
                model.setBatchDetails(reportModel.getSectionCode());
                model.setSectionName(reportModel.getSectionCode());
                model.setProgramName(reportModel.getProgramName());
                model.setProgramSequence(reportModel.getProgramSequence());
                model.setAcademyLocation(reportModel.getAcademyLocation());
                model.setReligionId(reportModel.getReligionId());
                model.setReligionName(reportModel.getReligionName());
                model.setIntakeYearId(reportModel.getIntakeYearId());
                model.setGender(reportModel.getGenderCSM());
                model.setGenderId(reportModel.getGenderId());
                programBatchStdMap.put(programBacthStdMapKey, model);
            }
            // This key is built exactly like the model key, so each count covers the rows that fed
            // one model.
            String genderCountKey = reportModel.getProgramId() + "-" + reportModel.getBatchId() + "-" + reportModel.getSectionId() + "-" + reportModel.getIntakeYearId() + "-" + reportModel.getGenderId();
            // Rows without a gender still create a model, but they add nothing to the gender or
            // program category counts.
            if (reportModel.getGenderCSM() != null) {
                if (genderCountMap.containsKey(genderCountKey)) {
                    Integer count = genderCountMap.get(genderCountKey);
                    model.setGenderCount(count + 1);
                    genderCountMap.put(genderCountKey, model.getGenderCount());
                } else {
                    model.setGenderCount(1);
                    genderCountMap.put(genderCountKey, model.getGenderCount());
                }
                model.setGender(reportModel.getGenderCSM());
                model.setGenderId(reportModel.getGenderId());
                model.setProgCatCount(model.getProgCatCount() + 1);
            }
            // These fields are overwritten on every row, so the model ends up with the values of
            // the last row for its key.
            model.setReligionName(reportModel.getReligionName());
            model.setProgramId(reportModel.getProgramId());
            model.setBatchId(reportModel.getBatchId());
            model.setSectionId(reportModel.getSectionId());
            model.setPeriodId(reportModel.getPeriodId());
            model.setProgramCategoryId(reportModel.getProgramCategoryId());
            model.setProgramSequence(reportModel.getProgramSequence());
            model.setReligionId(reportModel.getReligionId());
            model.setIntakeYear(reportModel.getIntakeYear());
            model.setIntakeYearId(reportModel.getIntakeYearId());
        }
        programBatchStdMap = sortByValue(programBatchStdMap);
        programBatchNewStdMap = sortByValue(programBatchNewStdMap);
        for (String key : programBatchStdMap.keySet()) {
            if (programBatchStdMap.get(key).getReligionId() != null) {
                programBatchNewStdMap.put(key, programBatchStdMap.get(key));
            }
        }
        Map<Long, List<StudentDemographicExcelReportModel>> basicModelMap = new HashMap<>();
        List<StudentDemographicExcelReportModel> returnList = new ArrayList<>();
        for (Map.Entry<String, StudentDemographicExcelReportModel>
                entry : programBatchNewStdMap.entrySet()) {
            StudentDemographicExcelReportModel returnModel = entry.getValue();
            // A model without a program id gets no serial number.
            if (returnModel.getProgramId() != null) {
                Long programbatchMapValue = returnModel.getProgramId();
                if (!programBatchMap.containsKey(programbatchMapValue)) {
                    // Serial numbers are handed out per distinct program id, in the order the
                    // entries are iterated. Rows for programs 5, 5, 7 get serial numbers 1, 1, 2.
                    returnModel.setSerialNo(serialNo = serialNo + 1);
                    programBatchMap.put(programbatchMapValue, serialNo);
                } else {
                    returnModel.setSerialNo(programBatchMap.get(programbatchMapValue));
                }
            }
            // Every report param whose key contains "headerName" is copied in. If several keys
            // match, the last one iterated wins.
            for (String key : exportDocumentData.getReportParams().keySet()) {
                if (key.contains("headerName")) {
                    String value = (String) exportDocumentData.getReportParams().get(key);
                    returnModel.setStdReportTiltle(value);
                    returnModel.setReportTiltle(value);
                }
            }
            // Models without a program category id are left out of the export.
            if (returnModel.getProgramCategoryId() != null) {
                if (basicModelMap.containsKey(returnModel.getProgramCategoryId())) {
                    basicModelMap.get(returnModel.getProgramCategoryId()).add(returnModel);

                } else {
                    // each program category gets its own list
                    returnList = new ArrayList<>();
                    returnList.add(returnModel);
                    basicModelMap.put(returnModel.getProgramCategoryId(), returnList);
                }
            }

        }
        StudentDemographicExcelReportBasicModel basicModel = new StudentDemographicExcelReportBasicModel();
        StudentDemographicExcelReportBasicModel basicReportModel = null;
        List<StudentDemographicExcelReportBasicModel> reportList = new ArrayList<>();
        // basicModelMap is a HashMap, so the order of category groups in reportList is
        // unspecified.
        for (Map.Entry<Long, List<StudentDemographicExcelReportModel>> entry : basicModelMap.entrySet()) {
            basicReportModel = new StudentDemographicExcelReportBasicModel();
            basicReportModel.setProgramCategoryId(entry.getKey());
            basicReportModel.setExportList(entry.getValue());
            reportList.add(basicReportModel);
        }
        // The title and academy location come from the first row of whichever group is iterated
        // last. Each group list starts with one element, so get(0) is always present. With no
        // input rows, an empty basic model is returned.
        if (basicReportModel != null && basicReportModel.getExportList() != null) {
            basicModel.setStdReportTitle(basicReportModel.getExportList().get(0).getStdReportTiltle());
            basicModel.setReportList(reportList);
            basicModel.setAcademyLocation(basicReportModel.getExportList().get(0).getAcademyLocation());
        }
        return basicModel;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<PersonInfoMsgModel> findStudentListContactInfo(List<Long> ids, String id) {
        return studentDAO.findStudentListContactInfo(ids, id);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<PersonInfoMsgModel> findParentListContactInfo(List<Long> ids, String id) {
        return studentDAO.findParentListContactInfo(ids, id);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSBMIStudent> findByAcademyLocationId(Long academyLocationId) {
        return studentDAO.findByAcademyLocationId(academyLocationId);
    }

    /**
     * Returns at most one application per student. A student is dropped if any of their
     * applications has a room allotment status other than CHECKED_OUT.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSHostelApplicationModel> findForHostelApplicationRoomAllottment(Long academyLocationId, Long studentId, Long programGroupId, Long intakeYearId, Long academicTermId, Long programId, Long batchId, Long periodId, Long seatTypeId, Long sectionId,String billStatus) {
        List<WSHostelApplicationModel> wsHostelApplicationModels = studentDAO.findForHostelApplicationRoomAllottment(academyLocationId, studentId, programGroupId, intakeYearId, academicTermId, programId, batchId, periodId, seatTypeId, sectionId,billStatus);
        List<WSHostelApplicationModel> wsHostelApplicationModelsResult = new ArrayList<>();
        Map<Long, List<WSHostelApplicationModel>> studentIdWSHostelApplicationModelMap = new HashMap<>();
        for (WSHostelApplicationModel wsHostelApplicationModel : wsHostelApplicationModels) {
            // Applications without a hostel status are reported as PENDING.
            if (wsHostelApplicationModel.getHostelStatus() == null) {
                wsHostelApplicationModel.setHostelStatus(HostelDroolStatus.PENDING);
            }
            Long studentDBId = wsHostelApplicationModel.getStudentId();
            if (!studentIdWSHostelApplicationModelMap.containsKey(studentDBId)) {
                List<WSHostelApplicationModel> wsHostelApplicationModels1 = new ArrayList<>();
                wsHostelApplicationModels1.add(wsHostelApplicationModel);
                studentIdWSHostelApplicationModelMap.put(studentDBId, wsHostelApplicationModels1);
            } else {
                List<WSHostelApplicationModel> wsHostelApplicationModels1 = studentIdWSHostelApplicationModelMap.get(studentDBId);
                wsHostelApplicationModels1.add(wsHostelApplicationModel);
                studentIdWSHostelApplicationModelMap.put(studentDBId, wsHostelApplicationModels1);
            }
        }
        Set<Map.Entry<Long, List<WSHostelApplicationModel>>> studentIdWSHostelApplicationModelsSet = studentIdWSHostelApplicationModelMap.entrySet();
        for (Map.Entry<Long, List<WSHostelApplicationModel>> entry : studentIdWSHostelApplicationModelsSet) {
            List<WSHostelApplicationModel> wsHostelApplicationModels1 = entry.getValue();
            Boolean isProcess = true;
            for (WSHostelApplicationModel wsHostelApplicationModel : wsHostelApplicationModels1) {
                // A null allotment status counts the same as CHECKED_OUT, so the student stays
                // eligible.
                if (wsHostelApplicationModel.getRoomAllotmentStatus() != null && wsHostelApplicationModel.getRoomAllotmentStatus() != AllotmentStatus.CHECKED_OUT) {
                    isProcess = false;
                    break;
                }
            }
            if (isProcess) {
                // keep the application whose bill is the least settled
                WSHostelApplicationModel wsHostelApplicationModelforStatus = null;
                for (WSHostelApplicationModel wsHostelApplicationModel : wsHostelApplicationModels1) {
                    if (wsHostelApplicationModelforStatus == null) {
                        wsHostelApplicationModelforStatus = wsHostelApplicationModel;
                    } else {
                        // The ranking is SETTLED, then PARTLY_SETTLED, then FULLY_PENDING, and a
                        // later row replaces the kept one only if it ranks lower. When two rows
                        // tie, the earlier one is kept. A first row with any other bill status is
                        // never replaced.
                        if ((wsHostelApplicationModelforStatus.getBillStatus() == BillStatus.SETTLED && (wsHostelApplicationModel.getBillStatus() == BillStatus.PARTLY_SETTLED || wsHostelApplicationModel.getBillStatus() == BillStatus.FULLY_PENDING))
                                || (wsHostelApplicationModelforStatus.getBillStatus() == BillStatus.PARTLY_SETTLED && wsHostelApplicationModel.getBillStatus() == BillStatus.FULLY_PENDING))
                            wsHostelApplicationModelforStatus = wsHostelApplicationModel;
                    }
                }
                // Students come out in HashMap order, so the result order is unspecified.
                wsHostelApplicationModelsResult.add(wsHostelApplicationModelforStatus);
            }

        }
        // Only the value "SETTLED" filters the results here. Any other billStatus is applied only
        // through the DAO query.
        if (billStatus != null && !billStatus.equals("") && billStatus.equals("SETTLED")  ){
            for (int i = 0; i < wsHostelApplicationModelsResult.size(); i++) {
                if (wsHostelApplicationModelsResult.get(i).getBillStatus() != BillStatus.SETTLED) {
                    wsHostelApplicationModelsResult.remove(i);
                    // Stepping back re-checks the element that shifted into index i after the
                    // removal.
                    i--;
                }
            }
        }
        return wsHostelApplicationModelsResult;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Map<Long, Long> studentLeavingReportCount(List<Long> batches, String reportType) {
        // The leaving ids are collected first and then counted per batch.
        Set<Long> id = this.studentLeavingReportCountId(batches);
        List<StudentEnrollmentStatusReportModel> leavingCounts = studentDAO.studentLeavingCountSet(id);
        Map<Long, Long> hashmap = new HashMap<>();
        for (StudentEnrollmentStatusReportModel s : leavingCounts) {
            // If the DAO returns two rows for the same batch, the later row overwrites the earlier
            // one.
            hashmap.put(s.getBatchId(), s.getLeavingStudents());
        }
        return hashmap;
    }

    @Override
    public Set<Long> studentLeavingReportCountId(List<Long> batches) {
        List<Long> leavingCountIds = studentDAO.studentLeavingCount(batches);
        List<Long> validTillCountIds = studentDAO.studentLeavingCountValidTill(batches);
        List<Long> schoolLeavingCountIds = studentDAO.studentSchoolLeavingCount(batches);
        TreeSet<Long> treeSet = new TreeSet<>();
        treeSet.addAll(leavingCountIds);
        treeSet.addAll(validTillCountIds);
        treeSet.addAll(schoolLeavingCountIds);
        // The returned set is never empty. When none of the three queries returns an id, it holds
        // only 0.
        if (treeSet.size() == 0) {
            treeSet.add(0l);
        }
        return treeSet;

    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Map<Long, Long> studentStartingAdmissionCount(List<Long> batches, String reportType) {
        // Transfer ids are fetched first and then passed to the admission count query together
        // with the batches.
        List<Long> id = studentDAO.studentStartingTransferCountId(batches);
        List<StudentEnrollmentStatusReportModel> admissionCounts = studentDAO.studentStartingAdmissionReportCount(id, batches);
        Map<Long, Long> hashmap = new HashMap<>();
        for (StudentEnrollmentStatusReportModel s : admissionCounts) {
            // Keyed by batch id. A later row for the same batch replaces the earlier value.
            hashmap.put(s.getBatchId(), s.getStartingStudents());
        }
        return hashmap;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Map<Long, Long> studentStartingTransferCount(List<Long> batches, String reportType) {

        List<StudentEnrollmentStatusReportModel> transferCounts = studentDAO.studentStartingTransferReportCount(batches);
        Map<Long, Long> hashmap = new HashMap<>();
        for (StudentEnrollmentStatusReportModel s : transferCounts) {
            hashmap.put(s.getBatchId(), s.getStartingStudents());
        }
        return hashmap;
    }



}
