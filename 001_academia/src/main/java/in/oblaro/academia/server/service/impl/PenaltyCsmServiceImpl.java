/*
 * Penalty lookup service that forwards to a DAO chosen by bean name; the same DAO backs the
 * GenericServiceImpl base.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.PenaltyCsmDAO;
import in.oblaro.academia.server.entity.PenaltyCSM;
import in.oblaro.academia.server.service.PenaltyCSMService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("penaltyCsmService")
public class PenaltyCsmServiceImpl extends GenericServiceImpl<PenaltyCSM> implements PenaltyCSMService {

	/**
	 * The qualifier picks the bean named penaltyCsmDAO when several candidates of this type exist.
	 */
	@Autowired
	@Qualifier("penaltyCsmDAO")
	private PenaltyCsmDAO penaltyCsmDAO;

    /**
     * Spring calls this constructor; the DAO field is injected only after it returns.
     */
    PenaltyCsmServiceImpl() {
        
    }
    
	@Override
	public GenericDAO<PenaltyCSM, Long> getBaseDAO() {
		return penaltyCsmDAO;
	}
	/**
	 * Looks up a penalty by its value string within a read-only transaction.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public PenaltyCSM findPenaltyByValue(String value) {
		return penaltyCsmDAO.findPenaltyByValue(value);
	}
}
