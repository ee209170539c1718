/*
 * Binds GenericDAO to FeeRefund with a Long type argument and adds no methods.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.FeeRefund;

public interface FeeRefundDAO extends GenericDAO<FeeRefund, Long> {


}
