/*
 * Declares AdmissionProgramCourse operations over GenericService: a lookup by application program
 * shaped by DataListCriteria, a count for the same program, and a bulk save of a list.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.AdmissionProgramCourse;

import java.util.List;

public interface AdmissionProgramCourseService extends GenericService<AdmissionProgramCourse> {

    List<AdmissionProgramCourse> findByApplicationId(Long applicationProgramId, DataListCriteria dataListCriteria);

    Long findAllCount(Long applicationProgramId);

    void saveOrUpdateAll(List<AdmissionProgramCourse> programCourses);
}
