package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.FDManagementItems;

import java.util.Date;
import java.util.List;

/**
 * Interface for {@link FDManagementItemsDAO} 
 *
 */
public interface FDManagementItemsDAO extends GenericIDGenDAO<FDManagementItems, Long>{

	/**
	 * method is used to find list of fd management items
	 * @param dataListCriteria
	 * @param inwardNo
	 * @param itemCategoryId
	 * @param billNo
	 * @param programId
	 * @param sessionId
	 * @param rackNo
	 * @param itemTypeId
	 * @param remark
	 * @param fromDate
	 * @param toDate
	 * @param locationId
	 * @return list of fd management items
	 */
	List<FDManagementItems> gridData(DataListCriteria dataListCriteria, String inwardNo, Long itemCategoryId,
			String billNo, Long programId, Long sessionId, String rackNo, Long itemTypeId, String remark,
			Date fromDate, Date toDate, Long locationId);

	/**
	 * method is used to find list of fd management items
	 * @param inwardNo
	 * @param itemCategoryId
	 * @param locationId
	 * @return list of fd management items
	 */
	List<FDManagementItems> findByInwardNoSmartSearch(String inwardNo, Long itemCategoryId, Long locationId);

	/**
	 * method is used to find list of fd management items
	 * @param billNo
	 * @param itemCategoryId
	 * @param locationId
	 * @return list of fd management items
	 */
	List<FDManagementItems> findByBillNoSmartSearch(String billNo, Long itemCategoryId, Long locationId);

	/**
	 * method is used to find by inward no
	 * @param inwardNo
	 * @return FDManagementItems
	 */
	FDManagementItems findByInwardNo(String inwardNo);
}
