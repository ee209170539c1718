/*
 * Service contract for StudentPassportDetail on top of GenericService. Besides a criteria-driven
 * list per student, it returns DocumentModel objects for a student id and passport id, and one
 * detail matched by two ids.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.DocumentModel;
import in.oblaro.academia.server.entity.StudentPassportDetail;

import java.util.List;

public interface StudentPassportDetailService extends GenericService<StudentPassportDetail> {

    List<StudentPassportDetail> findStudentPassportDetail(Long studentId, DataListCriteria dataListCriteria);

    List<DocumentModel> getDocumentsByStudentId(Long studentId, Long passportId);

    StudentPassportDetail findPassportDetailByPersonIdDocId(Long studentPassportDetailsId, Long doumentId);

}
