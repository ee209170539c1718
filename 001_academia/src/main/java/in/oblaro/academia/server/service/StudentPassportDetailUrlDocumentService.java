/*
 * Service contract for StudentPassportDetailUrlDocument: it inherits GenericService for that type
 * and adds one list lookup by passport-detail id and DataListCriteria.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.StudentPassportDetailUrlDocument;

import java.util.List;

public interface StudentPassportDetailUrlDocumentService extends GenericService<StudentPassportDetailUrlDocument> {

    List<StudentPassportDetailUrlDocument> findUrlDocumentByStudentPassportDetails(Long studentPassportDetailsId, DataListCriteria dataListCriteria);
}
