/*
 * Binds GenericService to FeeRefund and declares nothing further.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.FeeRefund;

public interface FeeRefundService extends GenericService<FeeRefund> {

}
