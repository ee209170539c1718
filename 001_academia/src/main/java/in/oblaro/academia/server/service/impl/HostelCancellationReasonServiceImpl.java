/*
 * Provides the hostel cancellation reason service, which adds no methods of its own and only binds
 * the generic service base to the cancellation reason DAO chosen by bean name.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.HostelCancellationReasonDAO;
import in.oblaro.academia.server.entity.HostelCancellationReason;
import in.oblaro.academia.server.service.HostelCancellationReasonService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service("hostelCancellationReasonService")
public class HostelCancellationReasonServiceImpl extends GenericServiceImpl<HostelCancellationReason> implements HostelCancellationReasonService{

	@Autowired
	@Qualifier("hostelCancellationReasonDAO")
	private HostelCancellationReasonDAO hostelCancellationReasonDAO;
	
	HostelCancellationReasonServiceImpl() {
        super();
    }

	/**
	 * Supplies the generic parent service with the injected cancellation reason DAO.
	 */
	@Override
    public GenericDAO<HostelCancellationReason, Long> getBaseDAO() {
        return hostelCancellationReasonDAO;
    }
	
	
}
