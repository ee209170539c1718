/*
 * Extends the generic DistributionMode service with a plain listing of all modes.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.DistributionMode;

import java.util.List;

public interface DistributionModeService extends GenericService<DistributionMode> {

	List<DistributionMode> getDistributionModeList();

}
