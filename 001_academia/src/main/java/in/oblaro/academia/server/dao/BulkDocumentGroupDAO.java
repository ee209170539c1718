/*
 * Declares BulkDocumentGroup reads: a criteria grid, a lookup by a List of ids, and a lookup by a
 * String.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.BulkDocumentGroup;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface BulkDocumentGroupDAO extends GenericDAO<BulkDocumentGroup, Long> {

	List<BulkDocumentGroup> gridData(DataListCriteria criteria);

	/**
	 * Takes an entire SQL statement as a String and returns the rows as NameValueModel pairs.
	 */
	List<NameValueModel> executeSQLforPath(String sql);

	List<BulkDocumentGroup> findAllByIds(List<Long> receipientIds);

	List<BulkDocumentGroup> findAll(String likeString);

}
