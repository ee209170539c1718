/*
 * Serves hostel checkout reason lookups: a name search returns name-value pairs straight from the
 * checkout reason DAO in a read-only transaction. The same DAO is bound to the generic service
 * base.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.HostelCheckoutReasonDAO;
import in.oblaro.academia.server.entity.HostelCheckoutReason;
import in.oblaro.academia.server.service.HostelCheckoutReasonService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("hostelCheckoutReasonService")
public class HostelCheckoutReasonServiceImpl extends GenericServiceImpl<HostelCheckoutReason> implements HostelCheckoutReasonService{

	@Autowired
	@Qualifier("hostelCheckoutReasonDAO")
	private HostelCheckoutReasonDAO hostelCheckoutReasonDAO;
	
	HostelCheckoutReasonServiceImpl() {
        super();
    }

	@Override
    public GenericDAO<HostelCheckoutReason, Long> getBaseDAO() {
        return hostelCheckoutReasonDAO;
    }

	@Override
	@Transactional(readOnly=true, propagation=Propagation.REQUIRED)
	public List<WSNameValue> findChechOutReasonByName(String name) {
		
		// The name is forwarded as given, so the DAO decides how names match. The result is
		// already in WSNameValue form, so nothing is mapped here.
		return hostelCheckoutReasonDAO.findChechOutReasonByName(name);
	}

}
