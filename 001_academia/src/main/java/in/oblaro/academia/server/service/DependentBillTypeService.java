/*
 * Adds no methods, so only the inherited generic operations for DependentBillType apply.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.DependentBillType;

public interface DependentBillTypeService extends GenericService<DependentBillType> {
}
