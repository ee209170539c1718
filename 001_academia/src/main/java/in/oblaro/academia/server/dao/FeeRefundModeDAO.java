/*
 * Binds GenericDAO to FeeRefundMode with a Long type argument and adds no methods.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.FeeRefundMode;

public interface FeeRefundModeDAO extends GenericDAO<FeeRefundMode, Long> {

}
