/*
 * Binds GenericService to AggregationCsm and declares no additional methods.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.AggregationCsm;

public interface AggregationCsmService extends GenericService<AggregationCsm> {

}
