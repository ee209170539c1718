/*
 * Declares the lookups behind marks moderation, filtered by program, batch, period, plan, course
 * and student ids with location ids and name or search text, plus an update taking a
 * WSManageMarksModerationModel. Although it extends GenericService typed to ExaminationResult, six
 * of its nine methods return NameValueModel pairs, and the grid query returns
 * ManageMarksModerationModel rows.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSManageMarksModerationModel;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.model.ManageMarksModerationModel;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface ProgramLevelMarkModerationService extends GenericService<ExaminationResult> {

    List<NameValueModel> findAllPrograms(Long locationId, String programName, Long programId);

    /**
     * Returns Batch entities instead of the NameValueModel pairs its neighbours return, and takes
     * a text argument besides the batch name.
     */
    List<Batch> findBatchByProgramIdAndNameWithQry(Long academyLocationId, String batchName,Long programId,String text );

    List<NameValueModel> findAllPeriodBybatchId(Long batchId, Long periodId, Long programId, Long academyLocationId, String periodName);

    List<NameValueModel> findAllPlans(String planName, Long batchId, String periodName, Long periodId, Long academyLocationId, Long programId, Long planId);

    List<NameValueModel> findAllCourses(Long batchId, Long periodId, Long programId, Long academyLocationId, Long planId, Long courseId, String courseName);

    List<NameValueModel> findAllCVByPlanALandCoursePLMM(Long planId, Long programId, List<Long> academyLocationIds, Long academyLocationId, Long programCourseId, Long programMaterialId, String courseVersoinName, Long batchId);

    /**
     * The academicEligible and financialsEligible flags are boxed Booleans, so null is a possible
     * argument, and its meaning is set by the implementation.
     */
    List<NameValueModel> findAllStudents(Long cvFileId, Long programCourseId, Long academyLocationId, Long planId, Long periodId, List<Long> programMaterialIds, List<Long> programCourseIds, Boolean academicEligible, Boolean financialsEligible, String studentName, Long batchId);

    /**
     * Only this lookup takes DataListCriteria, along with search text, single ids, and lists of
     * material and course ids.
     */
    List<ManageMarksModerationModel> findAllMarksModerationByProgramId(DataListCriteria criteria, Long programId, Long batchId, List<Long> programMaterialIds, List<Long> programCourseIds, Long courseFileVersionId, Long academyLocationId, Long periodId, String searchText, Long assessmentId, Long cvFileId, Long clearMaterialCache);

    Boolean updateModerationMarks(WSManageMarksModerationModel wsManageMarksModerationModel);
}
