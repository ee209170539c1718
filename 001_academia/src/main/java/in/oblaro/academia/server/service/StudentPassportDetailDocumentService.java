/*
 * Service contract for StudentPassportDetailDocument on top of GenericService. It adds a
 * criteria-driven list lookup and a single-record lookup that needs two ids. It also has two
 * removal methods, one taking an id and one taking the entity itself.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.StudentPassportDetailDocument;

import java.util.List;

public interface StudentPassportDetailDocumentService extends GenericService<StudentPassportDetailDocument> {

    List<StudentPassportDetailDocument> findDocumentByStudentPassportDetails(Long studentPassportDetailsDocumentId, DataListCriteria dataListCriteria);

    void documentDelete(Long studentPassportDetailId);

    StudentPassportDetailDocument findDocumentByPassportIdDocId(Long studentPassportDetailsId, Long doumentId);

    void removePassportDocument(StudentPassportDetailDocument studentPassportDetailDocument);
}
