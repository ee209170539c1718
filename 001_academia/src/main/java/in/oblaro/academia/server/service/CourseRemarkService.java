/*
 * Declares the service contract for CourseRemark records, linking remarks to courses, plans,
 * programs and batches through NameValueModel lists. It also covers a create step for imports, a
 * lookup that yields EvaluationLevelEnum constants for a set of course ids, and a list of remark
 * strings by variant id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.CourseRemark;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;
import java.util.Set;

public interface CourseRemarkService extends GenericService<CourseRemark> {

    public List<NameValueModel> findAllRemarkByCourseId(Long courseId, Long variantId, Long batchId, Long programId);

    /**
     * Takes a list of Long ids together with one programId and a DataListCriteria.
     */
    public List<NameValueModel> findAllPlanByRemarkId(List<Long> values, Long programId, DataListCriteria dataListCriteria);

    public List<CourseRemark> findCourseRemarkByRemark(Long remarkId);

    /**
     * findAllCourseByRemarkId and findAllProgramByRemarkId share one parameter list: a course id,
     * a DataListCriteria and a list of program ids.
     */
    public List<NameValueModel> findAllCourseByRemarkId(Long courseId, DataListCriteria dataListCriteria, List<Long> programIds);

    public List<NameValueModel> findAllRemarkByPlanId(Long id, Long batchId);

    public List<NameValueModel> findAllProgramByRemarkId(Long courseId, DataListCriteria dataListCriteria, List<Long> programIds);

    public List<NameValueModel> findAllRemarkByProgramId(Long programId, Long batchId);

    /**
     * Declared void, so an import caller gets no id or status back from this call.
     */
    public void createCourseRemarkForImport(CourseRemark courseRemark);

    /**
     * Returns enum constants rather than ids. flag is a boxed Boolean, so the language also
     * accepts null for it.
     */
    public List<EvaluationLevelEnum> findEvaluationLevelEnum(Set<Long> courseIds, Boolean flag);

    public List<String> findAllRemarkByCourseVId(Long variantId);

}
