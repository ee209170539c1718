/*
 * Declares queries over ApplicationProgramGroupConfiguration records beyond the generic service: a
 * criteria lookup with a separate total count, a listing of program group IDs, loading by one or
 * many IDs, and filters by end date or by payment, published and academy values.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ApplicationProgramGroupConfiguration;

import java.util.List;

public interface ApplicationProgramGroupConfigurationService extends GenericService<ApplicationProgramGroupConfiguration>{


	List<ApplicationProgramGroupConfiguration> findByCriteria(DataListCriteria criteria);

	Long findTotalApplicationProgramGroupConfigCount();

	List<Long> findAllProgramGroupIds();
	
	/**
	 * Takes a primitive long, so a caller holding a null Long gets a NullPointerException when it
	 * is unboxed at the call site.
	 */
	ApplicationProgramGroupConfiguration loadProgramGroupConfiguration(long id);

	List<ApplicationProgramGroupConfiguration> findByEndDate(String lastSixHours);
	
	List<ApplicationProgramGroupConfiguration> findActiveProgramGroups(Boolean enableSeatWisePayment,Boolean isPublished,Long academy);

	List<ApplicationProgramGroupConfiguration> loadProgramGroupConfiguration(List<Long> programGroupConfigIds);
	
	

}
