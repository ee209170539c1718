/*
 * Declares data access for InvtItemMasterDetailUploadDocument entities keyed by Long, with a list
 * query and a count.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.InvtItemMasterDetailUploadDocument;

import java.util.List;

public interface InvtItemMasterDetailUploadDocumentDAO extends GenericDAO<InvtItemMasterDetailUploadDocument, Long> {
	List<InvtItemMasterDetailUploadDocument> findByCriteria(Long itemMasterDetailId, DataListCriteria dataListCriteria);
	/**
	 * Takes only one id, without DataListCriteria, so the total it returns cannot depend on paging
	 * options.
	 */
	Long count(Long itemMasterRequestDetailId);
}
