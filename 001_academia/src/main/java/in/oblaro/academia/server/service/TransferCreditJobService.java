/*
 * Declares the operations a transfer-credit job needs. It reads pending work, then finds or
 * creates a course variant, a section and a program-batch course parameter to hold the credits. It
 * fills enrollment, course-detail, exam-result and credit-detail entities and saves them in bulk.
 * The find methods return one record. The create methods for variant, section and parameter return
 * a Long id. The set and update methods return nothing, so their effect lands on the arguments
 * passed in or on stored state.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSExamTransferCreditModel;
import in.oblaro.academia.server.entity.AddTransferCreditDetails;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.EvaluationSequenceDetail;
import in.oblaro.academia.server.entity.ExamTransferCredit;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.entity.ProgramBatchCourseDetail;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.model.ExamNameValueModel;
import in.oblaro.academia.server.model.TransferCreditJobModel;

import java.util.List;

public interface TransferCreditJobService {

    /**
     * The pending items come back as TransferCreditJobModel entries. setStudentEnrollmentData and
     * the update methods each take one of these entries at a time.
     */
    public List<TransferCreditJobModel> getAllPendingDataForTransferCredit();

    public List<ExamNameValueModel> findAllTransferCreditPlan();

    /**
     * Takes a batch id, an approval flag and a department code, and returns one CourseVariant
     * rather than a list. findSectionByCourseVaraint, createSection and
     * createProgramBatchCourseParamameter all take that variant later.
     */
    public CourseVariant findCourseVariantForTransferCredit(Long batchId,boolean isApproved,String departmentCode);

    /**
     * Returns the variant's id as a Long. mapAllCourseVariant collects the same type in its first
     * list.
     */
    public Long createCourseVariant(CourseVariant courseVariant);

    /**
     * allStudents is a primitive boolean, so the caller must always pick a value.
     * createPlanAssignmentId is a single Long here but a List in mapAllCourseVariant.
     */
    public Section findSectionByCourseVaraint(Long createPlanAssignmentId, CourseVariant courseVariant, boolean allStudents);

    /**
     * Needs the course variant beside the section, so the variant has to be found or created
     * first.
     */
    public Long createSection(Section section,CourseVariant courseVariant);

    public ProgramBatchCourseParam findParamForTransferCredit(Long academyLocationId, Long programBatchId, Long id);

    /**
     * Takes the section and variant from the earlier steps along with the parameter object, and
     * returns a Long id.
     */
    public Long createProgramBatchCourseParamameter(Section section,CourseVariant courseVariant,ProgramBatchCourseParam programBatchCourseParameter);

    /**
     * Both the list and the single enrollment come in as arguments and nothing is returned, so
     * results reach the caller only through those arguments or stored state.
     */
    public void setStudentEnrollmentData(List<StudentCourseEnrollment> studentCourseEnrollmentList, TransferCreditJobModel transferCreditJobModel, Section section,CourseVariant courseVariant,StudentCourseEnrollment StudentCourseEnrollment, Admission admission, ProgramBatchPeriodConfiguration programBatchPeriodConfiguration);

    public void setProgramBatchCourseDetail(List<ProgramBatchCourseDetail> programBatchCourseDetail, StudentCourseEnrollment studentCourseEnrollment);

    public void mapAllCourseVariant(List<Long> listCourseVariant, Long batchId, List<Long> createPlanAssignmentId);

    public EvaluationSequenceDetail findEventForTransferCredit(Long id);

    public void setStatusInEvent(EvaluationSequenceDetail evaluationSequenceDetail);

    public void createAllStudentCourseEnrollement(List<StudentCourseEnrollment> studentCourseEnrollments);

    public void createAllExaminationResults(List<ExaminationResult> examinationResults);

    public void createAllAddTransferCreditDetails(List<AddTransferCreditDetails> addTransferCreditDetails, List<WSExamTransferCreditModel> examTransferCreditModelList);

    public void createAllExamTransferCredit(List<ExamTransferCredit> examTransferCredits);

    public void createAllProgramBatchCourseDetail(List<ProgramBatchCourseDetail> programBatchCourseDetails);

    /**
     * Takes five entity lists plus the job models that produced them, so the caller builds every
     * list before this one call.
     */
    public void createAllData(List<StudentCourseEnrollment> studentCourseEnrollments, List<ProgramBatchCourseDetail> programBatchCourseDetails, List<AddTransferCreditDetails> addTransferCreditDetails, List<ExamTransferCredit> examTransferCredits, List<ExaminationResult> examinationResults, List<TransferCreditJobModel> transferCreditJobModels);

    /**
     * Takes a job model, its admission, period configuration and course, together with the
     * ExamTransferCredit to fill.
     */
    void updateExamTransferCreditData(TransferCreditJobModel transferCreditJobModel, Admission admission, ProgramBatchPeriodConfiguration programBatchPeriodConfiguration, Course course, ExamTransferCredit examTransferCredit);

    void updateAddTransferCreditDetailsData(TransferCreditJobModel transferCreditJobModel, Admission admission, ProgramBatchPeriodConfiguration programBatchPeriodConfiguration, AddTransferCreditDetails addTransferCreditDetails, Course course);

    /**
     * Joins an evaluation event and an enrollment onto one ExaminationResult passed in by the
     * caller.
     */
    void setExaminationResultData(EvaluationSequenceDetail evaluationSequenceDetail, StudentCourseEnrollment studentCourseEnrollment, ExaminationResult examinationResult);

    /**
     * Unlike createAllData, this has no ExamTransferCredit list and takes
     * WSExamTransferCreditModel entries in place of job models.
     */
    void createAllDataForTransfer(List<StudentCourseEnrollment> studentCourseEnrollments, List<ProgramBatchCourseDetail> programBatchCourseDetails, List<AddTransferCreditDetails> addTransferCreditDetails, List<ExaminationResult> examinationResults, List<WSExamTransferCreditModel> examTransferCreditModels);

    /**
     * Counterpart of updateAddTransferCreditDetailsData that takes a WSExamTransferCreditModel in
     * place of a job model, with the course moved to the last argument.
     */
    void updateTransferCreditDetailsData(WSExamTransferCreditModel wsExamTransferCreditModel, Admission admission, ProgramBatchPeriodConfiguration programBatchPeriodConfiguration, AddTransferCreditDetails addTransferCreditDetails, Course course);

    /**
     * Takes the same arguments as setStudentEnrollmentData, except that a
     * WSExamTransferCreditModel replaces the job model.
     */
    void setStudentEnrollmentForApprove(List<StudentCourseEnrollment> studentCourseEnrollments, WSExamTransferCreditModel wsExamTransferCreditModel, Section section, CourseVariant courseVariant, StudentCourseEnrollment studentCourseEnrollment, Admission admission, ProgramBatchPeriodConfiguration programBatchPeriodConfiguration);
}
