/*
 * Adds no methods; only GenericDAO's inherited ones apply to IncomeSlabs.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.IncomeSlabs;

public interface IncomeSlabDAO extends GenericDAO<IncomeSlabs, Long> {

}
