/*
 * Thin service over the online payment DAO. Each query method passes its id straight to the
 * matching DAO call inside a transaction, and getBaseDAO hands the same DAO to the inherited
 * generic operations.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.OnlinePaymentDAO;
import in.oblaro.academia.server.entity.OnlinePayment;
import in.oblaro.academia.server.service.OnlinePaymentService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("onlinePaymentService")
public class OnlinePaymentServiceImpl extends GenericServiceImpl<OnlinePayment> implements OnlinePaymentService {

	@Autowired
	@Qualifier("onlinePaymentDAO")
	OnlinePaymentDAO onlinePaymentDAO;

	OnlinePaymentServiceImpl() {
		super();

	}

	@Override
	public GenericDAO<OnlinePayment, Long> getBaseDAO() {
		return this.onlinePaymentDAO;
	}

	@Override
	@Transactional
	public List<OnlinePayment> findUnsettledOnlinePaymentByApplicantId(Long applicantId) {
		// Plain @Transactional uses the defaults, so unlike the other queries this call is not
		// marked read-only.
		return this.onlinePaymentDAO.findUnsettledOnlinePaymentByApplicantId(applicantId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<OnlinePayment> findByOnlinepaymentMasterID(Long onlinePaymentMasterId) {

		return this.onlinePaymentDAO.findByOnlinepaymentMasterID(onlinePaymentMasterId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Boolean findOnlinepaymentID(Long onlinePaymentMasterId) {
		// Returns true only when the DAO gives null; an empty list counts as found and yields
		// false.
		List<OnlinePayment> onlinePayment = this.onlinePaymentDAO.findOnlinepaymentID(onlinePaymentMasterId);
		if (onlinePayment == null) {
			return true;
		}
		return false;
	}

}
