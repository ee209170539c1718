/*
 * Declares data access for ServiceRequestSetupDates entities with Long keys through
 * GenericIDGenDAO rather than GenericDAO.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ServiceRequestSetupDates;

import java.util.List;

public interface ServiceRequestSetupDatesDao extends GenericIDGenDAO<ServiceRequestSetupDates, Long> {
	List<ServiceRequestSetupDates> findServiceRequestSetupDatesByPeriodId(Long academicPeriodId, Long serviceRequestId);

    /**
     * Takes the field names to search as a list, alongside the search text and DataListCriteria.
     */
    List<ServiceRequestSetupDates> findAllGridData(DataListCriteria criteria, List<String> searchFields, String searchText);

}
