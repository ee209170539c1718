/*
 * Declares StudentEducationHistoryDetailDocument access: a criteria listing of documents for one
 * history detail and a single lookup by that detail and a document type.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.StudentEducationHistoryDetailDocument;

import java.util.List;

public interface StudentEducationHistoryDetailDocumentDao extends GenericDAO<StudentEducationHistoryDetailDocument, Long>{

	public List<StudentEducationHistoryDetailDocument> findDocumentByStudentEducationHistoryDetail(Long studentEducHistDetId, DataListCriteria criteria);

	public StudentEducationHistoryDetailDocument findDocumentByEducationHistIdDocId(Long studentEducHistDetId, Long docTypeId);

}
