/*
 * Records requests by a student to repeat failed exam work, and after each saved request pushes a
 * pass/fail outcome into the student's course enrollment through StudentCourseEnrollmentService.
 * saveFailedCourseDetails branches on whether the repetition is for a whole course or for an
 * assessment, and for a course on whether it is complete or partial. Each branch maps the incoming
 * model into one or more ExaminationRepetition rows, one per replacement course variant, course
 * component or detailed sequence. Rows tied to a replacement variant are saved through
 * updateRepetition. Rows without one first pass a duplicate check and are then created. Both kinds
 * are saved with PENDING approval, and the same enrollment update follows every save. The
 * remaining methods hand reads straight to the DAO inside read-only transactions.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ApprovalStatus;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.ExamCourseCompletionStatus;
import in.oblaro.academia.common.enumeration.ExamCourseRepetitionType;
import in.oblaro.academia.common.enumeration.ExamRepetitionForEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ExaminationRepetitionDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.CourseComponent;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.EvaluationSequenceDetail;
import in.oblaro.academia.server.entity.ExaminationRepetition;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.model.DetailedSequenceRepeatedModel;
import in.oblaro.academia.server.model.FailedCourseExamRepetitionModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.ExaminationRepetitionService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;

import java.util.List;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Generic CRUD comes from GenericServiceImpl, which reaches storage through getBaseDAO; here that
 * is the repetition DAO.
 */
@Service("examinationRepetitionService")
public class ExaminationRepetitionServiceImpl extends GenericServiceImpl<ExaminationRepetition> implements ExaminationRepetitionService {
    /**
     * Message thrown when the duplicate check finds an existing repetition for the same admission,
     * course and variant, narrowed by component or sequence detail where given.
     */
    private static final String APPLICATION_ALREADY_APPLIED = "Application already Applied.";
    /**
     * Selected by bean name; serves both the custom queries below and the inherited generic
     * operations.
     */
    @Autowired
    @Qualifier("examinationRepetitionDAO")
    private ExaminationRepetitionDAO examinationRepetitionDAO;
    /**
     * Receives the pass/fail completion update after each repetition is saved.
     */
    @Autowired
    private StudentCourseEnrollmentService studentCourseEnrollmentService;
    /**
     * map(source, Class) builds a new ExaminationRepetition from the model's matching properties,
     * so each loop iteration below works on its own object.
     */
    @Autowired
    private DozerBeanMapper mapper;

    ExaminationRepetitionServiceImpl() {
    }

    /**
     * Supplies the DAO that the inherited GenericServiceImpl operations use.
     */
    @Override
    public GenericDAO<ExaminationRepetition, Long> getBaseDAO() {
        return examinationRepetitionDAO;
    }

    /**
     * All items are saved in one transaction, joining the caller's transaction if one is open.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void createAll(List<ExaminationRepetition> examinationRepetitions) throws ValidationException {
        for(ExaminationRepetition examinationRepetition: examinationRepetitions){
            examinationRepetitionDAO.create(examinationRepetition);
            // The enrollment update runs after each create, so it sees the row that was just
            // written within the same transaction.
            updateCourseCompletitionStatusInPorgAndCourseModule(examinationRepetition);
        }
    }

    /**
     * Derives two opposite flags. Failed is true only when the status is non-null and not PASS,
     * compared without regard to case, so "fail" gives failed=true and passed=false. A null status
     * or "pass" gives passed=true. Admission and course variant must be non-null because their ids
     * are read.
     */
    private void updateCourseCompletitionStatusInPorgAndCourseModule(ExaminationRepetition examinationRepetition) {
        Boolean whetherPassed = false;
        Boolean whetherFailed = false;
        if (examinationRepetition.getCourseCompletionStatus() != null && !examinationRepetition.getCourseCompletionStatus().equalsIgnoreCase(ExamCourseCompletionStatus.PASS.toValue())) {
            whetherFailed = true;
        } else {
            whetherPassed = true;
        }
        studentCourseEnrollmentService.updatePassFailCompletion(examinationRepetition.getAdmission().getId(), examinationRepetition.getSectionId(), examinationRepetition.getCourseVariant().getId(), examinationRepetition.getMarkObtained(), whetherPassed, whetherFailed, examinationRepetition.getWhetherCompleted(), examinationRepetition.getId());
    }

    /**
     * Used by saveFailedCourseDetails as its duplicate guard; callers pass null for component or
     * sequence detail when those don't apply.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Boolean isCourseWithAdmissionIdExistInRepetition(Long admissionId, Long courseId, Long courseVariantId, Long courseComponentId, Long evaluationSequenceDetailId) {
        return examinationRepetitionDAO.isCourseWithAdmissionIdExistInRepetition(admissionId, courseId, courseVariantId, courseComponentId, evaluationSequenceDetailId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> findDetailSequencesByAdmissionId(Long admissionId) {
        return examinationRepetitionDAO.findDetailSequencesByAdmissionId(admissionId);
    }

    /**
     * returnId stays 0 when nothing is saved: repetitionFor null or neither COURSE nor ASSESSMENT,
     * a COURSE request whose type is neither COMPLETE nor PARTIAL, or an ASSESSMENT request with
     * no sequences. When several rows are saved, the id of the last one is returned.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Long saveFailedCourseDetails(FailedCourseExamRepetitionModel failedCourseExamRepetitionModel) {
        Long returnId = 0L;
        // If repetitionFor is null, control reaches the ASSESSMENT test, where
        // equalsIgnoreCase(null) is false, so nothing is saved.
        if (failedCourseExamRepetitionModel.getRepetitionFor() != null && failedCourseExamRepetitionModel.getRepetitionFor().equalsIgnoreCase(ExamRepetitionForEnum.COURSE.toValue())) {
            if (failedCourseExamRepetitionModel.getRepetitionType() != null && failedCourseExamRepetitionModel.getRepetitionType().equalsIgnoreCase(ExamCourseRepetitionType.COMPLETE.toValue())) {
                // With replacement variants, one row is written per variant id through
                // updateRepetition, with no duplicate check.
                if (failedCourseExamRepetitionModel.getRepetitionCourseVariantIds() != null && !failedCourseExamRepetitionModel.getRepetitionCourseVariantIds().isEmpty()) {
                    //If the failed course has too many repeatable courses in that case we will update all the repeatables
                    for (Long repetitionCourseVariant : failedCourseExamRepetitionModel.getRepetitionCourseVariantIds()) {
                        ExaminationRepetition examinationRepetition = mapper.map(failedCourseExamRepetitionModel, ExaminationRepetition.class);
                        CourseVariant courseVariant = new CourseVariant();
                        courseVariant.setId(repetitionCourseVariant);
                        examinationRepetition.setRepetitionCourseVariant(courseVariant);
                        // updateRepetition sets PENDING and saves through the DAO update; returnId
                        // is overwritten on each pass.
                        returnId = updateRepetition(examinationRepetition).getId();
                        updateCourseCompletitionStatusInPorgAndCourseModule(examinationRepetition);
                    }
                } else {
                    // Without replacement variants, a single row is created after a check on
                    // admission, course and variant, with null passed for component and sequence
                    // detail.
                    ExaminationRepetition examinationRepetition = mapper.map(failedCourseExamRepetitionModel, ExaminationRepetition.class);
                    if (isCourseWithAdmissionIdExistInRepetition(examinationRepetition.getAdmission().getId(), examinationRepetition.getCourse().getId(), examinationRepetition.getCourseVariant().getId(), null, null)) {
                        throw new AcademiaApplicationException(APPLICATION_ALREADY_APPLIED, ErrorCodeEnum.VALIDATION_EXCEPTION);
                    }
                    // New requests always start as PENDING approval.
                    examinationRepetition.setApprovalStatus(ApprovalStatus.PENDING.toValue());
                    // create returns the generated id, which becomes the result.
                    returnId = examinationRepetitionDAO.create(examinationRepetition);
                    updateCourseCompletitionStatusInPorgAndCourseModule(examinationRepetition);
                }
            } else if (ExamCourseRepetitionType.PARTIAL.toValue().equalsIgnoreCase(failedCourseExamRepetitionModel.getRepetitionType())) {
                // getCourseComponentIds must be non-null here. Rows multiply: 2 components with 3
                // replacement variants give 6 updates.
                for (Long courseComponent : failedCourseExamRepetitionModel.getCourseComponentIds()) {
                    if (failedCourseExamRepetitionModel.getRepetitionCourseVariantIds() != null && !failedCourseExamRepetitionModel.getRepetitionCourseVariantIds().isEmpty()) {
                        //If the failed course has too many repeatable courses in that case we will update all the repeatables
                        for (Long repetitionCourseVariant : failedCourseExamRepetitionModel.getRepetitionCourseVariantIds()) {
                            ExaminationRepetition examinationRepetition = mapper.map(failedCourseExamRepetitionModel, ExaminationRepetition.class);
                            CourseVariant courseVariant = new CourseVariant();
                            CourseComponent component = new CourseComponent();
                            courseVariant.setId(repetitionCourseVariant);
                            examinationRepetition.setRepetitionCourseVariant(courseVariant);
                            component.setId(courseComponent);
                            examinationRepetition.setCourseComponent(component);
                            returnId = updateRepetition(examinationRepetition).getId();
                            updateCourseCompletitionStatusInPorgAndCourseModule(examinationRepetition);
                        }
                    } else {
                        ExaminationRepetition examinationRepetition = mapper.map(failedCourseExamRepetitionModel, ExaminationRepetition.class);
                        CourseComponent component = new CourseComponent();
                        component.setId(courseComponent);
                        examinationRepetition.setCourseComponent(component);
                        // The check includes the component id, so the same course can be repeated
                        // once per distinct component.
                        if (!isCourseWithAdmissionIdExistInRepetition(examinationRepetition.getAdmission().getId(), examinationRepetition.getCourse().getId(), examinationRepetition.getCourseVariant().getId(), examinationRepetition.getCourseComponent().getId(), null)) {
                            examinationRepetition.setApprovalStatus(ApprovalStatus.PENDING.toValue());
                            returnId = examinationRepetitionDAO.create(examinationRepetition);
                            updateCourseCompletitionStatusInPorgAndCourseModule(examinationRepetition);
                        } else {
                            throw new AcademiaApplicationException(APPLICATION_ALREADY_APPLIED, ErrorCodeEnum.VALIDATION_EXCEPTION);
                        }
                    }
                }
            }
        } else if (ExamRepetitionForEnum.ASSESSMENT.toValue().equalsIgnoreCase(failedCourseExamRepetitionModel.getRepetitionFor())) {
            // One or more rows are written per detailed sequence entry; a null or empty list saves
            // nothing and leaves the result 0.
            if (failedCourseExamRepetitionModel.getDetailedSequenceRepeateds() != null && !failedCourseExamRepetitionModel.getDetailedSequenceRepeateds().isEmpty()) {
                for (DetailedSequenceRepeatedModel detailedSequenceRepeatedModel : failedCourseExamRepetitionModel.getDetailedSequenceRepeateds()) {
                    if (failedCourseExamRepetitionModel.getRepetitionCourseVariantIds() != null && !failedCourseExamRepetitionModel.getRepetitionCourseVariantIds().isEmpty()) {
                        //If the failed course has too many repeatable courses in that case we will update all the repeatables
                        for (Long repetitionCourseVariant : failedCourseExamRepetitionModel.getRepetitionCourseVariantIds()) {
                            ExaminationRepetition examinationRepetition = mapper.map(failedCourseExamRepetitionModel, ExaminationRepetition.class);
                            CourseVariant courseVariant = new CourseVariant();
                            EvaluationSequenceDetail evaluationSequenceDetail = new EvaluationSequenceDetail();
                            // Each row carries both the failed sequence detail id and its
                            // equivalent detail id, both taken from the current sequence entry.
                            EvaluationSequenceDetail equiEvaluationSequenceDetail = new EvaluationSequenceDetail();
                            evaluationSequenceDetail.setId(detailedSequenceRepeatedModel.getDetailSequenceId());
                            courseVariant.setId(repetitionCourseVariant);
                            examinationRepetition.setRepetitionCourseVariant(courseVariant);
                            equiEvaluationSequenceDetail.setId(detailedSequenceRepeatedModel.getEquivalentDetailSequenceId());
                            examinationRepetition.setEquiEvaluationSequenceDetail(equiEvaluationSequenceDetail);
                            examinationRepetition.setEvaluationSequenceDetail(evaluationSequenceDetail);
                            examinationRepetition.setEquiEvaluationSequenceDetail(equiEvaluationSequenceDetail);
                            returnId = updateRepetition(examinationRepetition).getId();
                            updateCourseCompletitionStatusInPorgAndCourseModule(examinationRepetition);
                        }
                    } else {
                        // This path sets only the evaluation sequence detail, not the equivalent
                        // one.
                        ExaminationRepetition examinationRepetition = mapper.map(failedCourseExamRepetitionModel, ExaminationRepetition.class);
                        EvaluationSequenceDetail evaluationSequenceDetail = new EvaluationSequenceDetail();
                        evaluationSequenceDetail.setId(detailedSequenceRepeatedModel.getDetailSequenceId());
                        examinationRepetition.setEvaluationSequenceDetail(evaluationSequenceDetail);
                        // The check is keyed on the sequence detail id with component null, so
                        // each sequence can be requested once per admission, course and variant.
                        if (!isCourseWithAdmissionIdExistInRepetition(examinationRepetition.getAdmission().getId(), examinationRepetition.getCourse().getId(), examinationRepetition.getCourseVariant().getId(), null, examinationRepetition.getEvaluationSequenceDetail().getId())) {
                            examinationRepetition.setApprovalStatus(ApprovalStatus.PENDING.toValue());
                            returnId = examinationRepetitionDAO.create(examinationRepetition);
                            updateCourseCompletitionStatusInPorgAndCourseModule(examinationRepetition);
                        } else {
                            throw new AcademiaApplicationException(APPLICATION_ALREADY_APPLIED, ErrorCodeEnum.VALIDATION_EXCEPTION);
                        }
                    }
                }
            }
        }
        return returnId;
    }

    /**
     * Resets approval to PENDING on every call, whatever status the caller set, then returns the
     * DAO update's result, whose id callers use.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public ExaminationRepetition updateRepetition(ExaminationRepetition examinationRepetition) {
        examinationRepetition.setApprovalStatus(ApprovalStatus.PENDING.toValue());
        return examinationRepetitionDAO.update(examinationRepetition);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ExaminationRepetition> findAllExaminationRepetitionByAdmissionId(Long admissionId, Long courseId, Long courseVariantId) {
        return examinationRepetitionDAO.findAllExaminationRepetitionByAdmissionId(admissionId, courseId, courseVariantId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> findAllNewCourseVarientsByAdmissionId(Long admissionId) {
        return examinationRepetitionDAO.findAllNewCourseVarientsByAdmissionId(admissionId);
    }

    /**
     * The approval status string is passed through to the query unchanged.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ExaminationRepetition> findAllRepeatStudentWhichAreApprovedByPNC(DataListCriteria dataListCriteria, String approvalStatus) {
        return examinationRepetitionDAO.findAllRepeatStudentWhichAreApprovedByPNC(dataListCriteria, approvalStatus);
    }
}
