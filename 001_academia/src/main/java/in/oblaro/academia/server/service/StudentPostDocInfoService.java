/*
 * Service contract for StudentPostDocInfo on top of GenericService, with a per-student lookup
 * overloaded to return either model rows or entities.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.StudentPostDocInfo;
import in.oblaro.academia.server.model.StudentPostDocInfoModel;

import java.util.List;

public interface StudentPostDocInfoService extends GenericService<StudentPostDocInfo> {

    List<StudentPostDocInfoModel> findStudentPostDocInfoDetails(Long studentId);

    List<StudentPostDocInfo> findStudentPostDocInfoDetails(Long studentId, DataListCriteria dataListCriteria);

    /**
     * Returns a single Long for a student id.
     */
    Long findByFinancialResourceChildById(Long studentId);
}
