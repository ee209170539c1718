package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.FDItemDetails;

import java.util.List;

/**
 * Interface for {@link FDItemDetailsDAO} 
 *
 */
public interface FDItemDetailsDAO extends GenericDAO<FDItemDetails, Long>{

	/**
	 * method is used to find list of fd item details
	 * @param locationId
	 * @param dataListCriteria
	 * @return list of fd item details
	 */
	List<FDItemDetails> findByCriteria(Long locationId, DataListCriteria dataListCriteria);

	/**
	 * method is used to find by docket no smart search
	 * @param docketNo
	 * @param locationId
	 * @param categoryId
	 * @param typeId
	 * @return list of fd item details
	 */
	List<FDItemDetails> findByDocketNoSmartSearch(String docketNo, Long locationId, Long categoryId, Long typeId);

	/**
	 * method is used to find by docket no
	 * @param docketNo
	 * @return FDItemDetails
	 */
	FDItemDetails findByDocketNo(String docketNo);
}
