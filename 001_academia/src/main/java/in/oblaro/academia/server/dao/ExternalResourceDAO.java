package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.ResourceCriteria;
import in.oblaro.academia.server.entity.ExternalResource;

import java.util.List;

/**
 * Interface for {@link ExternalResource}
 * 
 *
 */
public interface ExternalResourceDAO extends GenericDAO<ExternalResource, Long> {

	/**
	 * method is used to find list of ExternalResource
	 * @param searchCriteria
	 * @param dataListCriteria
	 * @return list of ExternalResource
	 */
	List<ExternalResource> findByCriteria(ResourceCriteria searchCriteria, DataListCriteria dataListCriteria);

	/**
	 * method is used to get total count of ExternalResource
	 * @param searchCriteria
	 * @return total count
	 */
	Long count(ResourceCriteria searchCriteria);

	/**
	 * method is used to find Facility Equipment list using academy location id
	 * @param dataListCriteria
	 * @param academiceLocationIds
	 * @param facilityEquipmentTypeId
	 * @param filterText
	 * @return Facility Equipment list
	 */
	List<ExternalResource> findFacilityEquipmentByAcademyLocationIds(DataListCriteria dataListCriteria,
			List<Long> academiceLocationIds, Long facilityEquipmentTypeId, String filterText);

	/**
	 * method is used to find External resources list
	 * @param seqNoList
	 * @return list of External resource
	 */
	List<ExternalResource> findExternalresourcesByResBookingId(List<Long> seqNoList);
}
