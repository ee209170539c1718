package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSSpecializationList;
import in.oblaro.academia.server.entity.ProgramBatchCourseSpecial;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;
import java.util.Map;

/**
 * Program Batch Course Specialization User for
 * backend using Generic Design Pattern.
 */



public interface ProgramBatchCourseSpecialDAO extends GenericDAO<ProgramBatchCourseSpecial, Long>{

    /**
     * The result is a boxed Boolean, and using it directly in a condition throws
     * NullPointerException if null is returned.
     */
    Boolean whetherDuplicate(ProgramBatchCourseSpecial models);
    /**
     * The batch specialization id and the course id are both Long, so swapping them still
     * compiles.
     */
    List<ProgramBatchCourseSpecial> loadCourseSpecializationGrid(Long batchSpecializationId, Long courseId);
    
    List<Map> findAssociatedPrograms(Long courseId);

    List<WSSpecializationList> getSpecializationByBatchId(Long batchId);

    List<WSNameValue> findAllSpecialization(Long courseId, Long stuAdm);

    WSNameValue findCourseSpecializationByBatchId(Long programBatchSpecialId);

    List<NameValueModel> findAllSpecializationCoursesByBatchId(Long batchSpecializationId);

    /**
     * Specializations mapped to the batch under one pathway. A null pathwaysId or an empty
     * pathwaysCsmType leaves that filter out; pathwaysCsmType matches the pathway's code or value.
     */
    List<ProgramBatchCourseSpecial> getSpecializationByBatchIdAndPathwaysId(Long batchId, Long pathwaysId, String pathwaysCsmType);
}
