/*
 * Declares a GenericService contract for FeeThirdParties with one extra lookup taking a search
 * string and a Long flag.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.FeeThirdParties;

import java.util.List;

public interface FeeThirdPartiesService extends GenericService<FeeThirdParties> {

	List<FeeThirdParties> findAllFeeThirdPartiesByCodeAndName(String search, Long flag);
	
	
}
