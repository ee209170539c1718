package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;
import in.oblaro.academia.server.dao.EvaluationGroupSequenceDAO;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.ExamTimeSlotGridModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.ExaminationResultService;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Every method runs in a read-only transaction. It joins the caller's transaction if one is open
 * and starts a new one otherwise.
 */
@Service("examinationResultService")
public class ExaminationResultServiceImpl extends GenericServiceImpl<ExaminationResult> implements ExaminationResultService {

    @Autowired
    @Qualifier("examinationResultDAO")
    private ExaminationResultDAO examinationResultDAO;

    @Autowired
    private EvaluationGroupSequenceDAO evaluationGroupSequenceDAO;

    @Autowired
    private AcademiaHelper academiaHelper;

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<NameValueModel> studentAverageReportStudentList(String studentName, Long programId, List<Long> batchIdList, Long periodId, Long academicTermId, EvaluationLevelEnum levelName, String levelValue, List<Long> academyLocationIdList, Long programGroupId) {
        return examinationResultDAO.studentAverageReportStudentList(studentName, programId, batchIdList, periodId, academicTermId, levelName, levelValue, academyLocationIdList, programGroupId);

    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Set<String> whetherAbsentInPassingCriticalEvent(Long admissionId, Long periodId) {
        // Each row adds two keys, "id-secondId" and plain "id", so callers can test either a
        // single id or an exact pair. For example, id 7 and secondId 3 add "7-3" and "7". A null
        // secondId gives a key like "7-null".
        List<NameValueModel> nameValueModels = examinationResultDAO.whetherAbsentInPassingCriticalEvent(admissionId, periodId);
        Set<String> whetherAbsentInPassingCritical = new HashSet<>();
        // The set merges duplicate keys. Several rows with the same id still leave only one plain
        // "id" entry.
        nameValueModels.forEach(nameValueModel -> {
            whetherAbsentInPassingCritical.add(nameValueModel.getId() + "-" + nameValueModel.getSecondId());
            whetherAbsentInPassingCritical.add(nameValueModel.getId().toString());
        });
        return whetherAbsentInPassingCritical;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> findAllEvalGroupByAdmissionId(Long admissionId, String evaluationGroupCode, Long academicTermId) {
        Set<NameValueModel> evaluationGroups = new HashSet<>();
        List<ExamTimeSlotGridModel> eventList = examinationResultDAO.findAllDetailedSequenceForApplicationDetailsByAdmissionId(admissionId, null, null, null);
        List<Long> eventIds = new ArrayList<>();
        List<Long> courseVariantIds = new ArrayList<>();
        List<Long> sectionIds = new ArrayList<>();
        List<Long> periodIds = new ArrayList<>();
        // The four lists stay index-aligned, so position i in each one comes from the same event
        // row. Repeated ids are not removed here.
        for (ExamTimeSlotGridModel model : eventList) {
            eventIds.add(model.getEventId());
            courseVariantIds.add(model.getCourseVariantId());
            sectionIds.add(model.getSectionId());
            periodIds.add(model.getPeriodId());

        }
        // The current date goes to the DAO. The result can therefore change from one call to the
        // next even with the same arguments.
        evaluationGroups.addAll(evaluationGroupSequenceDAO.findAllEvaluationGroupByIds(eventIds, courseVariantIds, sectionIds, new Date(), true, null, periodIds, evaluationGroupCode, academicTermId));
        // The order of the returned groups follows the HashSet, not the DAO query. Duplicates are
        // dropped only as far as NameValueModel equality allows.
        return new ArrayList<>(evaluationGroups);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Long> findAllEvalSeqDetailIdByCVAndLevels(Long evaluationPlan, Long evaluationPlanLevelOneId, Long evaluationPlanLevelTwoId, Long evaluationSequenceId, List<Long> courseVariantIds, List<Long> sectionIds) {
        return examinationResultDAO.findAllEvalSeqDetailIdByCVAndLevels(evaluationPlan, evaluationPlanLevelOneId, evaluationPlanLevelTwoId, evaluationSequenceId, courseVariantIds, sectionIds);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Long> findAllATKTMappedStudentEventByCVAndPlan(Long evaluationPlanId, Long courseVariantIdss) {
        return examinationResultDAO.findAllATKTMappedStudentEventByCVAndPlan(evaluationPlanId, courseVariantIdss);
    }


    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> markRemarkEntryStudentList(String studentName, Long academicTermId, Long academyLocationId, Long facultyId) {
        List<NameValueModel> studentList = examinationResultDAO.markRemarkEntryStudentList(studentName, academicTermId, academyLocationId, facultyId);
        // This changes the DAO's own returned objects in place. A value "B" with code "S01"
        // becomes "S01 / B".
        studentList.stream().forEach(returnList -> {
            returnList.setValue(returnList.getCode() + " / " + returnList.getValue());
        });
        return studentList;

    }


    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> findAllCoursesByStudent(List<Long> academyLocationId, String courseName, Long academicTermId, Long studentId, Boolean whetherChildCourse, Long facultyId) {
        List<NameValueModel> list = examinationResultDAO.findAllCoursesByStudent(academyLocationId, courseName, academicTermId, studentId, whetherChildCourse, facultyId);


        List<NameValueModel> returnList = new ArrayList<>();
        Set<Long> accessCourseIds = academiaHelper.findAllAccessibleCoursesByMultipleAcademyLocation(academyLocationId);
        // keep a course if it or its second id is accessible from the given academy locations
        for (NameValueModel ePlanCourses : list) {
            // && binds tighter than ||. The null check therefore guards only the second-id lookup,
            // and a match on the first id alone is enough to keep the course.
            if (accessCourseIds.contains(ePlanCourses.getId()) || ePlanCourses.getSecondId() != null && accessCourseIds.contains(ePlanCourses.getSecondId())) {
                // Kept courses stay in the DAO's order.
                returnList.add(ePlanCourses);
            }
        }
        return returnList;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> findAllProgramByStudent(List<Long> academyLocationId, String courseName, Long academicTermId, Long studentId) {
        List<NameValueModel> list = examinationResultDAO.findAllProgramByStudent(academyLocationId, courseName, academicTermId, studentId);


        return list;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> findAllPlanByStudent(List<Long> academyLocationId, String planName, Long academicTermId, Long studentId, String planType, List<Long> courseId) {
        List<NameValueModel> list = examinationResultDAO.findAllPlanByStudent(academyLocationId, planName, academicTermId, studentId, planType, courseId);


        return list;
    }

}
