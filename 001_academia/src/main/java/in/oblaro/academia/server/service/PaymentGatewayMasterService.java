/*
 * Extends the generic PaymentGatewayMaster service with four list queries. Two take no arguments,
 * one filters by a list of alIds, and the exam variant takes a single alId.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.PaymentGatewayMaster;

import java.util.List;

public interface PaymentGatewayMasterService extends GenericService<PaymentGatewayMaster> {
    List<PaymentGatewayMaster> findAcademyLoactionAndURL();
    List<PaymentGatewayMaster> findAllByAcademyLocationIds(List<Long> alIds);
    List<PaymentGatewayMaster> findAllByAcademyLocationIdsForExam(Long alId);
    List<PaymentGatewayMaster> findAllPaymentGatewayMaster();
}
