/*
 * Declares no queries of its own, so DependentBillType access comes only from GenericDAO.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.DependentBillType;

public interface DependentBillTypeDAO extends GenericDAO<DependentBillType, Long> {

}
