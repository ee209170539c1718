/*
 * Declares fee plan type lookups over GenericService: by raise-bill type and academy location, by
 * a fee plan id, and several fixed subsets such as program-and-service or all except application.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.server.entity.FeePlanType;

import java.util.List;

public interface FeePlanTypeService extends GenericService<FeePlanType> {

	List<FeePlanType> findAllFeePlanTypesByRaiseBillType(RaiseBillType raiseBillType, Long academyLocationId);

	public List<FeePlanType> findAllProgramAndServiceFeePlanTypes();
	
	public List<FeePlanType> findAllFeePlanTypeExceptApplication();

	public List<FeePlanType> findAllProgramAndCourseFeePlanTypes();
	
	public List<FeePlanType> findAllFeePlanTypesByFeePlanId(Long id);

}
