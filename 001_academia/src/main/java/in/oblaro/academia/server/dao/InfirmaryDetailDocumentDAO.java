/*
 * Declares a paged, criteria-driven listing of documents belonging to one infirmary detail id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.InfirmaryDetailDocument;

import java.util.List;

public interface InfirmaryDetailDocumentDAO extends GenericDAO<InfirmaryDetailDocument, Long>{

	List<InfirmaryDetailDocument> findByCriteria(Long infirmaryDetailId, DataListCriteria criteria);

}
