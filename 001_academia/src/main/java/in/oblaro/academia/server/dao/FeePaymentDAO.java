/*
 * FeePayment access relies solely on the Long-keyed operations inherited from GenericDAO, since
 * this interface adds nothing.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.FeePayment;

public interface FeePaymentDAO extends GenericDAO<FeePayment, Long>  {
}
