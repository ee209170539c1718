/*
 * Declares StudentPassportDetailDocument persistence with Long keys, listing documents for one
 * passport id under DataListCriteria or fetching one by passport and document ids.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.StudentPassportDetailDocument;

import java.util.List;

public interface StudentPassportDetailDocumentDao extends GenericDAO<StudentPassportDetailDocument, Long>{

	List<StudentPassportDetailDocument> findDocumentByStudentPassportDetails(Long passportId,
			DataListCriteria criteria);

	StudentPassportDetailDocument findDocumentByPassportIdDocId(Long passportDetailsId, Long documentId);

}
