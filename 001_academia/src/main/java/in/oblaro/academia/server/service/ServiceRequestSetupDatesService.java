package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ServiceRequestSetupDates;

import java.util.List;

/**
 * Extends GenericIDGenService rather than GenericService, unlike most services here.
 */
public interface ServiceRequestSetupDatesService extends GenericIDGenService<ServiceRequestSetupDates> {
	
	/**
	 * This method is used to find the service request setup dates by period id and category type.
	 * @param periodId
	 * @param categoryType
	 * @return 
	 */
	public List<ServiceRequestSetupDates> findServiceRequestSetupDatesByPeriodId(Long periodId, Long categoryType);

	/**
	 * sequenceHeaderIds is a list of String and periodId a String, not Long as in the finder
	 * above.
	 */
	public List<ServiceRequestSetupDates> findAllGridData(DataListCriteria criteria, List<String> sequenceHeaderIds,String periodId);

	public void saveOrUpdateEntity(ServiceRequestSetupDates serviceRequestSetupDate);

	public void deleteAll(List<ServiceRequestSetupDates> deleteServiceRequestSetupDates);

	public void saveAll(List<ServiceRequestSetupDates> insertServiceRequestSetupDates);

}
