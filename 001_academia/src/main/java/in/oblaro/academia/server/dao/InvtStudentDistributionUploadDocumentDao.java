/*
 * Declares data access for InvtStudentDistributionDocument entities keyed by Long, with two list
 * queries that each take an id and DataListCriteria.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.InvtStudentDistributionDocument;

import java.util.List;

public interface InvtStudentDistributionUploadDocumentDao extends GenericDAO<InvtStudentDistributionDocument, Long> {
	List<InvtStudentDistributionDocument> findByCriteria(Long outwardBatchId, DataListCriteria dataListCriteria);
	/**
	 * Same shape as findByCriteria, one Long id plus DataListCriteria, but filters on a different
	 * id.
	 */
	public List<InvtStudentDistributionDocument> findAllOutwardDocument(Long loaLetterId, DataListCriteria dataListCriteria);

}
