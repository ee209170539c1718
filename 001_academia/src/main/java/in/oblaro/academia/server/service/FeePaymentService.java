/*
 * Adds no methods to the GenericService contract for FeePayment.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.FeePayment;

public interface FeePaymentService extends GenericService<FeePayment> {
}
