/*
 * Exposes only the inherited GenericService operations for IncomeSlabs, adding nothing.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.IncomeSlabs;

public interface IncomeSlabService extends GenericService<IncomeSlabs> {
}
