/*
 * Declares lesson-plan operations beyond the generic service: grid queries, name-value lookups,
 * create and update, validation and publish status changes, and report generation plus zip
 * packaging. Every report method takes ExportDocumentData; the single-document ones return one
 * byte array and the bulk ones return a list of byte arrays.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSLessonPlan;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.LessonPlan;
import in.oblaro.academia.server.model.LessonPlanGridModel;

import java.io.IOException;
import java.util.List;

import javax.ws.rs.core.Response;

public interface LessonPlanService extends GenericService<LessonPlan> {
    /**
     * Takes a long set of boxed id and string filters plus a list of learning-outcome ids, with
     * DataListCriteria and a Long status last, and returns LessonPlanGridModel rows.
     */
    List<LessonPlanGridModel> gridData(Long academyId, Long academicTermId, Long programId, Long courseId, Long sectionId, Long courseVariantId, String code, String name, Long topicId, Long attainmentId, Long learningTargetId,
                                  List<Long> learningOutcomeIds, DataListCriteria dataListCriteria, Long status);
    List<WSNameValue> lessonPlanTerms(Long courseId, String courseVariant, Long academicTermId);

    List<WSNameValue> lessonPlanUnitTiles(Long courseId, String courseVariant, Long academicTermId);

    List<WSNameValue> lessonPlanDurations();

    List<WSNameValue> lessonPlanTopics(Long topicId, String code,Long programId);

    @Override
    Long create(LessonPlan lessonPlan);

    List<WSNameValue> findAllActiveCourseByLessonPlanId(List<Long> departmentId, Long academyId, String course, String programCode,
                                                        Long programId, Boolean isRalationshipManager);

    List<LessonPlan> findLessonPlanByAcademicTerm(Long academicTermId, Long programId, Long courseId);

    LessonPlan lessonPlanFindById(Long lessonPlanId);

    byte[] generateLessonPlanReports(ExportDocumentData exportDocumentData);

    /**
     * Takes both a stored LessonPlan and the incoming WSLessonPlan, so the caller must already
     * hold the existing entity, for example from lessonPlanFindById.
     */
    void lessonPlanUpdate(LessonPlan existingLessonPlan,WSLessonPlan wsLessonPlan);

    /**
     * Acts on a list of lesson plan ids in one call and reports its outcome as a String.
     */
    String updateValidateStatus(List<Long> lessonPlanIds, Boolean validate, Boolean isResetApprovalStage, Long loggedInUserId);

    String updatePublishStatus(List<Long> lessonPlanIds, Boolean isCoordinator,Boolean isValidated);

    byte[] generateLessonPlanReportPDF(ExportDocumentData exportDocumentData);

    /**
     * Has the same parameters as gridData, with one extra list of approval-level ids at the end.
     */
    List<LessonPlanGridModel> gridDataByAL(Long academyId, Long academicTermId, Long programId, Long courseId, Long sectionId, Long courseVariantId, String code, String name, Long topicId, Long attainmentId, Long learningTargetId,
                                           List<Long> learningOutcomeIds, DataListCriteria dataListCriteria, Long status, List<Long> leaveApprovalLevel);

    byte[] generateLessonPlanExcleReports(ExportDocumentData exportDocumentData);

    List<byte[]> generateLessonPlanReportDoc(ExportDocumentData exportDocumentData);

    List<byte[]> generateLessonPlanReportPDFInBulk(ExportDocumentData exportDocumentData);

    /**
     * Returns a JAX-RS Response and declares the checked IOException, so callers must catch or
     * propagate it; isWord and isPdf are boxed flags passed with the download links and zip name.
     */
    Response generateZipFormat(List<String> downloadLinks, String zipFileName, Boolean isWord, Boolean isPdf) throws IOException;

    List<WSNameValue> lessonPlanUnitTilesWithAcademicTerm(Long courseId, String courseVariant, Long academicTermId, Long programId, Long facultyId);

    List<WSNameValue> findAllProgramListByCourseId(Long courseId);

    List<LessonPlan> findLessonPlanByIds(List<Long> lessonPlanIds);

    List<LessonPlan> findLessonPlanByTermAcademyAndCourseId(Long academicTermId, Long programId, Long courseId);
}
