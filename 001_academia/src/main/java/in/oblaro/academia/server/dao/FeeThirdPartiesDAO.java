/*
 * Adds one lookup to GenericDAO for FeeThirdParties, filtered by a reference id string and an
 * academy id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.FeeThirdParties;

import java.util.List;

public interface FeeThirdPartiesDAO extends GenericDAO<FeeThirdParties, Long>{

	List<FeeThirdParties> findAllFeeThirdPartiesByCodeAndName(String referenceId, Long academyId);

}
