package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.wsentity.WSNameValueModel;
import in.oblaro.academia.server.dao.CourseFeeDefinationDAO;
import in.oblaro.academia.server.dao.CourseVariantDAO;
import in.oblaro.academia.server.dao.FeeStageHeadConfigurationDAO;
import in.oblaro.academia.server.dao.ProgramDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.model.TransStatementAccountModel;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import java.util.ArrayList;
import java.util.List;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("studentCourseEnrollmentService")
public class StudentCourseEnrollmentServiceImpl extends GenericServiceImpl<StudentCourseEnrollment>
        implements StudentCourseEnrollmentService {

    @Autowired
    @Qualifier("studentCourseEnrollmentDAO")
    private StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;

    @Autowired
    private CourseVariantDAO courseVariantDAO;

    @Autowired
    private ProgramDAO programDAO;

    @Autowired
    private CourseFeeDefinationDAO courseFeeDefinationDAO;

    @Autowired
    @Qualifier("feeStageHeadConfigurationDAO")
    private FeeStageHeadConfigurationDAO feeStageHeadConfigurationDAO;


    /**
     * Builds the statement-of-account rows for an admission: one row per enrolled course
     * followed by a program row; the first row also carries the fee totals.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public List<TransStatementAccountModel> getStudentDetailByPeriodIdAndAdmissionId(TransStatementAccountModel programCourseModel, Long periodId, Long admissionId) {

        Double tutionFees = 0.0;
        Double programCost = 0.0;
        Double moduleCost = 0.0;
        Double totalTutionFees = 0.0;
        Double totalProgramCost = 0.0;
        Double totalModuleCost = 0.0;
        String programCode = "";
        String programNameOtherLanguage = "";
        // Enrollments are looked up by admission only: the period argument is passed as null and
        // periodId is not used anywhere in this method.
        List<StudentCourseEnrollment> studentCourseEnrollments = studentCourseEnrollmentDAO.getStudentDetailByPeriodIdAndAdmissionId(null, admissionId);

        List<TransStatementAccountModel> resultList = new ArrayList<>();
        TransStatementAccountModel statementModel = (TransStatementAccountModel) programCourseModel.clone();
        if (studentCourseEnrollments != null && !studentCourseEnrollments.isEmpty()) {
            // The program row takes its id, name and code from the first enrollment, so every
            // enrollment of the admission is expected to sit under the same program.
            Long programId = studentCourseEnrollments.get(0).getProgramBatchPeriodConfiguration().getBatch().getProgram().getId();
            String programName = studentCourseEnrollments.get(0).getProgramBatchPeriodConfiguration().getBatch().getProgram().getProgramName();
            programCode = studentCourseEnrollments.get(0).getProgramBatchPeriodConfiguration().getBatch().getProgram().getProgramCode();
            programNameOtherLanguage = studentCourseEnrollments.get(0).getProgramBatchPeriodConfiguration().getBatch().getProgram().getProgramNameLanguageOne();
            statementModel.setCourseName(programName);
            statementModel.setCourseCode(programCode);
            statementModel.setProgramId(programId);
            statementModel.setCourseNameOtherLanguage(programNameOtherLanguage);
            for (StudentCourseEnrollment studentCourseEnrollment : studentCourseEnrollments) {
                TransStatementAccountModel tsam = (TransStatementAccountModel) programCourseModel.clone();
                tsam.setCourseName(studentCourseEnrollment.getCourseVariant().getCourse().getCourseName());
                tsam.setCourseCode(studentCourseEnrollment.getCourseVariant().getCourse().getCourseCode());
                tsam.setCourseNameOtherLanguage(studentCourseEnrollment.getCourseVariant().getCourse().getCourseNameLanguageOne());
                CourseVariant courseVariantData = courseVariantDAO.findCoursesByCourseVariantId(studentCourseEnrollment.getCourseVariant().getId());
                Long courseIdOrParentId = null;
                // Fee sub-heads are looked up on the parent course when one exists, otherwise on
                // the course itself, so a child course reports its parent's fees.
                if (courseVariantData.getCourse().getParentCourse() != null) {
                    courseIdOrParentId = courseVariantData.getCourse().getParentCourse().getId();
                } else {
                    courseIdOrParentId = courseVariantData.getCourse().getId();
                }
                List<WSNameValueModel> courseFeesubheads = courseFeeDefinationDAO.findCourseFeeSubHeadsbyCourseId(courseIdOrParentId);
                // Labels are matched case-insensitively and every matching sub-head is summed. For
                // example, 500 and 250 give 750, and no match gives 0.0.
                tutionFees = courseFeesubheads.stream()
                        .filter(courseFeesubhead -> "Study Fees Payable".equalsIgnoreCase(courseFeesubhead.getSecondValue()))
                        .mapToDouble(courseFeesubhead -> courseFeesubhead.getDoubleValue())
                        .sum();
                moduleCost = courseFeesubheads.stream()
                        .filter(courseFeesubhead -> "Cost of Module".equalsIgnoreCase(courseFeesubhead.getSecondValue()))
                        .mapToDouble(courseFeesubhead -> courseFeesubhead.getDoubleValue())
                        .sum();
                tsam.setTutionFees(tutionFees);
                tsam.setModuleCost(moduleCost);
                totalTutionFees = totalTutionFees + tutionFees;
                totalModuleCost = totalModuleCost + moduleCost;
                resultList.add(tsam);
            }

        } else {
            // With no enrollments, the program row's name and id come from the passed model, and
            // only the code is read from the stored program.
            statementModel.setCourseName(statementModel.getProgramName());
            statementModel.setCourseName(statementModel.getProgramName());
            Program program = programDAO.findById(statementModel.getProgramId());
            statementModel.setCourseCode(program.getProgramCode());
            statementModel.setProgramId(statementModel.getProgramId());
            statementModel.setCourseNameOtherLanguage(statementModel.getProgramNameOtherLanguage());
        }
        // Program fee heads use their own labels ("Study FEES", "MODULE COST", "PROGRAM COST"),
        // distinct from the course sub-head labels above.
        List<WSNameValueModel> programAmountList = feeStageHeadConfigurationDAO.findFeeHeadAndAmountByProgramId(statementModel.getProgramId());
        if (programAmountList != null && !programAmountList.isEmpty()) {
            tutionFees = programAmountList.stream()
                    .filter(programAmount -> "Study FEES".equalsIgnoreCase(programAmount.getSecondValue()))
                    .mapToDouble(programAmount -> programAmount.getDoubleValue())
                    .sum();
            moduleCost = programAmountList.stream()
                    .filter(programAmount -> "MODULE COST".equalsIgnoreCase(programAmount.getSecondValue()))
                    .mapToDouble(programAmount -> programAmount.getDoubleValue())
                    .sum();
            programCost = programAmountList.stream()
                    .filter(programAmount -> "PROGRAM COST".equalsIgnoreCase(programAmount.getSecondValue()))
                    .mapToDouble(programAmount -> programAmount.getDoubleValue())
                    .sum();
            // When the program has no fee heads, these setters are skipped and the program row
            // keeps whatever fee values the passed model carried.
            statementModel.setTutionFees(tutionFees);
            statementModel.setProgramCost(programCost);
            statementModel.setModuleCost(moduleCost);
            // Totals add the program amounts to the course sums. For example, course tuition of
            // 300 and 200 plus program tuition of 1000 gives 1500. Program cost comes only from
            // the program row.
            totalTutionFees = totalTutionFees + tutionFees;
            totalProgramCost = totalProgramCost + programCost;
            totalModuleCost = totalModuleCost + moduleCost;
        }
        statementModel.setTotalTutionFees(totalTutionFees);
        statementModel.setTotalModuleCost(totalModuleCost);
        statementModel.setTotalProgramCost(totalProgramCost);
        // The program row is always appended last, after all course rows.
        resultList.add(statementModel);
        // Totals are also copied onto the first row. When there are no enrollments, the program
        // row is itself the first row.
        if (resultList != null && !resultList.isEmpty()) {
            resultList.get(0).setTotalTutionFees(totalTutionFees);
            resultList.get(0).setTotalModuleCost(totalModuleCost);
            resultList.get(0).setTotalProgramCost(totalProgramCost);
            return resultList;
        }
        return null;
    }
}
