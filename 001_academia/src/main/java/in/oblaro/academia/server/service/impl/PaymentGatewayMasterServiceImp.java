/*
 * Read-only lookups of payment gateway master records, each forwarded to the injected DAO inside a
 * read-only transaction that joins any running one, while getBaseDAO lets GenericServiceImpl use
 * the same DAO. The exam lookup is the only one that adds logic: it queries with a true flag first
 * and falls back to a false flag.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.PaymentGatewayMasterDAO;
import in.oblaro.academia.server.entity.PaymentGatewayMaster;
import in.oblaro.academia.server.service.PaymentGatewayMasterService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("paymentGatewayMasterService")
public class PaymentGatewayMasterServiceImp extends  GenericServiceImpl<PaymentGatewayMaster> implements PaymentGatewayMasterService {

	@Autowired
	@Qualifier("paymentGatewayMasterDAO")
	private PaymentGatewayMasterDAO paymentGatewayMasterDAO;
	
	PaymentGatewayMasterServiceImp()
	{
		
	}
		
	@Override
	public GenericDAO<PaymentGatewayMaster, Long> getBaseDAO() {
		return paymentGatewayMasterDAO;
	}
	
	@Override
	@Transactional(readOnly=true,propagation=Propagation.REQUIRED)
	public List<PaymentGatewayMaster> findAcademyLoactionAndURL() {
		return paymentGatewayMasterDAO.findAcademyLoactionAndURL();
	}
	
	@Override
	@Transactional(readOnly=true,propagation=Propagation.REQUIRED)
	public List<PaymentGatewayMaster> findAllByAcademyLocationIds(List<Long> academyLocationIds) {
		return paymentGatewayMasterDAO.findAllByAcademyLocationIds(academyLocationIds);
	}
	

	@Override
	@Transactional(readOnly=true,propagation=Propagation.REQUIRED)
	public List<PaymentGatewayMaster> findAllPaymentGatewayMaster() {

		return paymentGatewayMasterDAO.findAllPaymentGatewayMaster();
	}
	
	@Override
	@Transactional(readOnly=true,propagation=Propagation.REQUIRED)
	public List<PaymentGatewayMaster> findAllByAcademyLocationIdsForExam(Long academyLocationId)
	{
		List<PaymentGatewayMaster> paymentGatewayMasters = paymentGatewayMasterDAO.findAllByAcademyLocationIdsForExam(academyLocationId, true);
		// A null or an empty list both trigger the fallback. For example, if the true query
		// returns no rows for location 5, the same location is queried again with false, and that
		// second result is returned as it is, even if it is empty or null.
		if(paymentGatewayMasters == null || paymentGatewayMasters.isEmpty())
		{
			paymentGatewayMasters = paymentGatewayMasterDAO.findAllByAcademyLocationIdsForExam(academyLocationId, false);
		}
		return paymentGatewayMasters;
	}


}
