package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.FDOutwardItemDetails;

import java.util.List;

/**
 * Interface for {@link FDOutwardItemDetailsDAO} 
 *
 */
public interface FDOutwardItemDetailsDAO extends GenericDAO<FDOutwardItemDetails, Long>{

	/**
	 * method is used to find list of FD outward item details
	 * @param locationId
	 * @param dataListCriteria
	 * @return list of FD outward item details
	 */
	List<FDOutwardItemDetails> findByCriteria(Long locationId, DataListCriteria dataListCriteria);

	/**
	 * method is used to find list of FD outward item details using parameter for smart search
	 * @param internalPacketNo smart search parameter
	 * @param itemCategoryId result
	 * @param locationId
	 * @param itemType
	 * @return list of FD outward item details
	 */
	List<FDOutwardItemDetails> findOutwardByInternalPacketNoSmartSearch(String internalPacketNo, Long itemCategoryId,
			Long locationId, Long itemType);

	/**
	 * method is used to find list of FD outward item details using parameter for smart search
	 * @param docketNo smart search parameter
	 * @param itemCategoryId
	 * @param locationId
	 * @param itemType
	 * @return list of FD outward item details
	 */
	List<FDOutwardItemDetails> findOutwardByDocketNoSmartSearch(String docketNo, Long itemCategoryId, Long locationId,
			Long itemType);

	/**
	 * method is used to find fd outward item details using docket no
	 * @param docketNo
	 * @return outward item details
	 */
	FDOutwardItemDetails findByDocketNo(String docketNo);

	/**
	 * method is used to find fd outward item details using internal packet no
	 * @param internalPacketNo
	 * @return outward item details
	 */
	FDOutwardItemDetails findByInternalPacketNo(String internalPacketNo);
}
