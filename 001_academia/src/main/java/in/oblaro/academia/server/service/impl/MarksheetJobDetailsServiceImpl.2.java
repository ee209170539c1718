package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.FinanceHoldType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSMarksheetJobDetails;
import in.oblaro.academia.server.dao.CourseCoveragePlanDAO;
import in.oblaro.academia.server.dao.EvaluationGroupProgramBatchesDAO;
import in.oblaro.academia.server.dao.EvaluationPlanRankDAO;
import in.oblaro.academia.server.dao.EvaluationStudentRemarkDAO;
import in.oblaro.academia.server.dao.ExaminationReportDocumentDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.GradeDAO;
import in.oblaro.academia.server.dao.MarksheetJobDetailsDAO;
import in.oblaro.academia.server.dao.PeriodTermDefinitionDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseFacultyDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseParamameterDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.StudentCourseAttendanceDetailDAO;
import in.oblaro.academia.server.dao.StudentFinanceHoldDAO;
import in.oblaro.academia.server.entity.MarksheetJobDetails;
import in.oblaro.academia.server.marksheetgeneration.MarksheetModelInjector;
import in.oblaro.academia.server.model.MarksheetJobDetailsModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.ExaminationReportDocumentService;
import in.oblaro.academia.server.service.ExaminationResultService;
import in.oblaro.academia.server.service.HardDeleteFilesService;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.service.StudentApplyManageHoldService;
import in.oblaro.academia.server.service.StudentFinanceHoldService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.util.ExaminationUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Lazy;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

public class MarksheetJobDetailsServiceImpl extends GenericServiceImpl<MarksheetJobDetails> {

    @Autowired
    @Qualifier("marksheetJobDetailsDAO")
    private MarksheetJobDetailsDAO marksheetJobDetailsDAO;

    @Autowired
    private ProgramBatchStudentDAO programBatchStudentDAO;

    @Autowired
    private EvaluationPlanRankDAO evaluationPlanRankDAO;
    
    @Autowired
    public ProgramBatchCourseFacultyDAO programBatchCourseFacultyDAO;

    @Value("${document.constant.marksheet.location}")
    private String pdfLocation;
    
    @Autowired
    private EvaluationGroupProgramBatchesDAO evaluationGroupProgramBatchesDAO;
    
    @Autowired
    private StudentFinanceHoldService studentFinanceHoldService;
    
    @Autowired
    private MarksheetModelInjector marksheetModelInjector;
    
    @Autowired
    private EvaluationStudentRemarkDAO evaluationStudentRemarkDAO;

    @Autowired
    private ExaminationResultService examinationResultService;

    @Autowired
    private ExaminationReportDocumentService examinationReportDocumentService;
    
    @Autowired
    private HardDeleteFilesService hardDeleteFilesService;

    @Autowired
    private StudentCourseAttendanceDetailDAO studentCourseAttendanceDetailDAO;

    @Autowired
    private ExaminationUtil examinationUtil;
    
    @Autowired
    private GradeDAO gradeDAO;

    @Autowired
    private CourseCoveragePlanDAO courseCoveragePlanDAO;

    @Autowired
    private DozerBeanMapper mapper;

    @Autowired
    private StudentApplyManageHoldService studentApplyManageHoldService;

    @Autowired @Lazy
    private ProgramBatchCourseParamameterDAO programBatchCourseParamameterDAO;
    
    @Autowired @Lazy
    private StudentFinanceHoldDAO studentFinanceHoldDAO;
    
    @Autowired @Lazy
    private ExaminationReportDocumentDAO examinationReportDocumentDAO;
    
    @Autowired @Lazy
    private UserTriggeredEventProcessorService userTriggeredEventProcessorService;
    
    @Autowired
    @Qualifier("periodTermDefinitionDAO")
    private PeriodTermDefinitionDAO periodTermDefinitionDAO;

    private static final String DD_MM_YYYY = "dd-MM-yyyy";
	private static final String DATE_FORMAT = "dateFormat";

    @Autowired
    private OrganizationService organizationService;

    @Override
    public GenericDAO<MarksheetJobDetails, Long> getBaseDAO() {
        return marksheetJobDetailsDAO;
    }

    /**
     * Read-only lookup of job details by id through the DAO.
     */
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<MarksheetJobDetails> findAllByIds(List<Long> ids) {
        return marksheetJobDetailsDAO.findAll(ids);
    }

    /**
     * Builds one row per admission: mapped students from the saved job details first, then the
     * remaining students of the program, batch and period as unmapped rows.
     */
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public List<WSMarksheetJobDetails> findAllExamJobDetails(DataListCriteria dataListCriteria, Long jobId, Long programId, Long batchId, Long periodId,
            List<Long> sectionIds, Long marksheetLevelId, Boolean isConsiderProgramTransfer, Boolean studentStatus, Boolean admissionStatus) {
        List<WSMarksheetJobDetails> returnList = new ArrayList<WSMarksheetJobDetails>();
        List<MarksheetJobDetailsModel> allSavedStudent = new ArrayList<MarksheetJobDetailsModel>();
        List<Long> admissionIds = new ArrayList<Long>();
        List<Long> admissionIdsWithCalculationFalse = new ArrayList<Long>();
        // Without a marksheet level nothing counts as mapped, so every student comes from the
        // unmapped query further down and has no calculation flag.
        if (marksheetLevelId != null) {
            allSavedStudent = marksheetJobDetailsDAO.findAllExamJobDetails(jobId, programId, batchId, periodId, sectionIds, null, marksheetLevelId, null, null, studentStatus, admissionStatus);
            List<NameValueModel> listModel = evaluationPlanRankDAO.findAllAdmissionIdsForNotNullCalculationDone(programId, batchId, periodId, sectionIds);
            // The check flag splits admissions into calculation done and not done; both lists stay
            // empty when the level id is null.
            listModel.stream().filter(model -> model.getCheck()).map(NameValueModel::getId).forEach(admissionIds::add);
            listModel.stream().filter(model -> !model.getCheck()).map(NameValueModel::getId).forEach(admissionIdsWithCalculationFalse::add);
        }

        Set<Long> admissionIdNotIn = new HashSet<Long>();
        // pushing all student under feeHold into list
        List<Map> financeHoldList = studentFinanceHoldService.findAllStudentOfPeriodFinanceHoldForExam(
                Arrays.asList(FinanceHoldType.RESULT_PUBLISH,FinanceHoldType.MAKRSHEET_PUBLISH), periodId, batchId);
        Set<Long> finanaceHoldMap = new HashSet<Long>(financeHoldList.size());
        Set<Long> finanaceHoldStudentMap = new HashSet<Long>(financeHoldList.size());
        financeHoldList.forEach(map -> {
            // Each map must hold Long values under "admissionId" and "id"; the casts throw for any
            // other type.
            finanaceHoldMap.add((Long) map.get("admissionId"));
            finanaceHoldStudentMap.add((Long) map.get("id"));
        });

        Set<Long> studentHoldMap = new HashSet<>();
        Set<Long> studentIds = allSavedStudent.stream().map(MarksheetJobDetailsModel::getStudentId).collect(Collectors.toSet());
        // Apply-manage holds are looked up only for the student ids of mapped rows, so unmapped
        // students are marked Hold only from the finance-hold results.
        studentHoldMap.addAll(studentApplyManageHoldService.findAllStudentByHold(Arrays.asList(
                FinanceHoldType.RESULT_PUBLISH,FinanceHoldType.MAKRSHEET_PUBLISH), studentIds, null));

        String marksheetLevelName = null;
        String marksheetJobNameAll = null;
        String jobIdValue = null;
        boolean autoSchemeSelection = false;

        // Only the first row per admission id is returned. Later rows for the same admission are
        // skipped, and the job and level values picked up below come from the last admission kept.
        for (MarksheetJobDetailsModel model : allSavedStudent) {
            if (!admissionIdNotIn.contains(model.getAdmissionId())) {
                admissionIdNotIn.add(model.getAdmissionId());
                model.setIsStudentMapped(true);
                marksheetJobNameAll = model.getMarksheetJobName();
                marksheetLevelName = model.getMarksheetLevelName();
                autoSchemeSelection = model.getAutoSchemeSelection();
                jobIdValue = model.getMarksheetLevelName();
                // With a period, finance holds match on admission id; without one, they match on
                // student id. Apply-manage holds always match on student id.
                if (periodId != null && (finanaceHoldMap.contains(model.getAdmissionId()) || studentHoldMap.contains(model.getStudentId()))) {
                    model.setFinanceHoldStatus("Hold");
                } else if (periodId == null && (finanaceHoldStudentMap.contains(model.getStudentId()) || studentHoldMap.contains(model.getStudentId()))) {
                    model.setFinanceHoldStatus("Hold");
                }
                // The not-done list is checked first, so an admission in both lists gets false. An
                // admission in neither gets null rather than false.
                if (admissionIdsWithCalculationFalse.contains(model.getAdmissionId())) {
                    model.setCalculationDone(false);
                } else if (admissionIds.contains(model.getAdmissionId())) {
                    model.setCalculationDone(true);
                } else {
                    model.setCalculationDone(null);
                }
                // Change the dispalyed date acc to organisation format
                SimpleDateFormat dateformatter = new SimpleDateFormat(DD_MM_YYYY);
				HashMap<String, SimpleDateFormat> map = updateOrganizationFormat();
				if (map.get(DATE_FORMAT) != null) {
					dateformatter = map.get(DATE_FORMAT);
				}
                if (model.getExamResultDate() != null) {
                    model.setExaminationResultDate(dateformatter.format(model.getExamResultDate()));
                }
                if (model.getPublishDate() != null) {
                    model.setExaminationPublishDate(dateformatter.format(model.getPublishDate()));
                }

                WSMarksheetJobDetails wsMarksheetJobDetails = mapper.map(model, WSMarksheetJobDetails.class);
                returnList.add(wsMarksheetJobDetails);
            }
        }
        // add un mapped student into return list
        List<MarksheetJobDetailsModel> allStudent = programBatchStudentDAO.getStudentListBySpecificCriteria(dataListCriteria, programId, batchId, periodId, null,
                sectionIds, admissionIdNotIn, studentStatus, true, admissionStatus);
        for (MarksheetJobDetailsModel marksheetJobDetails : allStudent) {
            if (!admissionIdNotIn.contains(marksheetJobDetails.getAdmissionId())) {
                // Unmapped rows take the job name, level and scheme flag of the last mapped row.
                // These stay null or false when no row was mapped.
                marksheetJobDetails.setMarksheetJobName(marksheetJobNameAll);
                marksheetJobDetails.setMarksheetLevelId(marksheetLevelId);
                marksheetJobDetails.setMarksheetLevelName(marksheetLevelName);
                marksheetJobDetails.setMarksheetJobId(jobId);
                marksheetJobDetails.setMarksheetLevelName(jobIdValue);
                marksheetJobDetails.setIsStudentMapped(false);
                marksheetJobDetails.setAutoSchemeSelection(autoSchemeSelection);
                if (finanaceHoldMap.contains(marksheetJobDetails.getAdmissionId())) {
                    marksheetJobDetails.setFinanceHoldStatus("Hold");
                }
                // This student-id match applies only without a period; the admission-id match
                // above applies whether or not a period is given.
                if (periodId == null && finanaceHoldStudentMap.contains(marksheetJobDetails.getStudentId())) {
                    marksheetJobDetails.setFinanceHoldStatus("Hold");
                }
                // Adding the id here keeps a later row for the same admission from being returned
                // twice.
                admissionIdNotIn.add(marksheetJobDetails.getAdmissionId());
                WSMarksheetJobDetails wsMarksheetJobDetails = mapper.map(marksheetJobDetails, WSMarksheetJobDetails.class);
                returnList.add(wsMarksheetJobDetails);
            }
        }
        return returnList;
    }

    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<MarksheetJobDetailsModel> findListOfJobDetails() {
        return marksheetJobDetailsDAO.findJobDetailsToPrintAllMarksheet();
    }

    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public String findBatchFilePath() {
        // The script sits directly under the configured marksheet location, for example
        // <location>/BATCH_FILE.sh where the separator is "/".
        return pdfLocation + File.separator + "BATCH_FILE.sh";
    }
    
    // Joins the faculty names of the course variant with ", "
    private String findFacultiesForMarksheetByCourseVariantId(Long courseVariantId, Long periodId, Long sectionId) {
        // The result is null for an empty list. The first value is taken as it is, even when null,
        // and later values are appended only while the running result is non-null, so a null first
        // value gives null. Values "A", null, "B" give "A, B".
        List<NameValueModel> faculties = programBatchCourseFacultyDAO.findFacultiesForMarksheetByCourseVariantId(courseVariantId, periodId, sectionId);
        String facultyName = null;
        boolean check = true;
        for(NameValueModel faculty : faculties) {
            if(check) {
                facultyName = faculty.getValue();
                check = false;
            } else {
                if(facultyName != null && faculty.getValue() != null) {
                    facultyName = facultyName.concat(", " + faculty.getValue());
                }
            }
        }
        return facultyName;
    }

}
