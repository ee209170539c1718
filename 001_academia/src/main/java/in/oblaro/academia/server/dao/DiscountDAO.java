/*
 * Declares no queries of its own, so Discount access comes only from GenericDAO.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.Discount;

public interface DiscountDAO extends GenericDAO<Discount, Long> {

}
