/*
 * Declares ApplicationProgramGroupConfiguration lookups: listing by criteria with a separate total
 * count, listing of group ids, loads by one id or a list of ids, and filters by end date or by
 * pause and approval flags.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ApplicationProgramGroupConfiguration;

import java.util.List;

public interface ApplicationProgramGroupConfigurationDAO  extends GenericDAO<ApplicationProgramGroupConfiguration, Long> {
	
	List<ApplicationProgramGroupConfiguration> findByCriteria(DataListCriteria dataListCriteria);
	
	Long findTotalApplicationProgramGroupConfigCount();
	
	List<Long> findAllProgramGroupIds();
	/**
	 * Takes a primitive long, so a null Long argument throws NullPointerException when unboxed.
	 * The List<Long> overload below returns a list instead.
	 */
	public  ApplicationProgramGroupConfiguration loadProgramGroupConfiguration(long programGroupId);

	List<ApplicationProgramGroupConfiguration> findByEndDate(String todaysYearMonthDate);
	List<ApplicationProgramGroupConfiguration> findActiveProgramGroups(Boolean setPaused, Boolean isApprovalRequired, Long programGroupId);
	 public  List<ApplicationProgramGroupConfiguration>  loadProgramGroupConfiguration(List<Long> pgcIdList);
}
