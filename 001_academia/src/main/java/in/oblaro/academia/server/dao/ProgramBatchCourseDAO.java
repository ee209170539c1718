/*
 * Declares data access for ProgramCourse entities keyed by Long. Its queries are scoped by program
 * batch or program, and return entities, ProgramBatchCourseModel or ProgramCourseLoaderModel
 * views, course ids or a count.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ProgramCourse;
import in.oblaro.academia.server.model.ProgramBatchCourseModel;
import in.oblaro.academia.server.model.ProgramCourseLoaderModel;

import java.util.List;

/**
 * ProgramBatchCourseDAO interface to provide all operations related to Program
 * Batch Course for backend using Generic Design Pattern.
 */
public interface ProgramBatchCourseDAO extends GenericDAO<ProgramCourse, Long>{
    List<ProgramCourse> findByCriteria(DataListCriteria criteria, Long programBatchId, String status);

    /**
     * Returns a list rather than a boolean, so an existence check means testing the result for
     * emptiness.
     */
    List<ProgramCourse> findCourseExist(Long courseId, Long programBatchId);

    List<ProgramBatchCourseModel> findProgramCourseByBatch(Long programBatchId);

    public List<ProgramBatchCourseModel> findProgramCourseByBatchNew(Long programBatchId);

    List<ProgramCourseLoaderModel> getProgramCourseDetails(Long programId, String programCode);

    /**
     * Returns a boxed Long, and unboxing it into a long throws NullPointerException if null comes
     * back.
     */
    Long findCountByBatchId(Long programBatchId);
    
    public List<Long> findCourseIdsFromProgramCourses(Long programBatchId);
    
    public List<ProgramBatchCourseModel> findByCriteriaNew(Long programBatchId);
}
