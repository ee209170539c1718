/*
 * Registers the fee payment service, whose own code only supplies the fee payment DAO as the base
 * DAO; the other operations come from GenericServiceImpl.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.FeePaymentDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.FeePayment;
import in.oblaro.academia.server.service.FeePaymentService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service("feePaymentService")
public class FeePaymentServiceImpl extends GenericServiceImpl<FeePayment> implements FeePaymentService {

	@Autowired
	@Qualifier(value = "feePaymentDAO")
	private FeePaymentDAO feePaymentDAO;

	FeePaymentServiceImpl() {
	}

	@Override
	public GenericDAO<FeePayment, Long> getBaseDAO() {
		return feePaymentDAO;
	}

}
