package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.FDItemDocument;

import java.util.List;

/**
 * Interface for {@link FDItemDocumentDAO} 
 *
 */
public interface FDItemDocumentDAO extends GenericDAO<FDItemDocument, Long>{

	/**
	 * method is used to find list of FDItemDocument
	 * @param itemId
	 * @param dataListCriteria
	 * @return list of FDItemDocument
	 */
	List<FDItemDocument> findByCriteria(Long itemId, DataListCriteria dataListCriteria);

}
