/*
 * Spring service bean for hostel status change reasons. It adds nothing to the inherited generic
 * service except handing that base class its injected DAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.HostelStatusChangeReasonDAO;
import in.oblaro.academia.server.entity.HostelStatusChangeReason;
import in.oblaro.academia.server.service.HostelStatusChangeReasonService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service("hostelStatusChangeReasonService")
public class HostelStatusChangeReasonServiceImpl extends GenericServiceImpl<HostelStatusChangeReason> implements HostelStatusChangeReasonService
{

	/**
	 * Injected by bean name, so the DAO registered as hostelStatusChangeReasonDAO is used even if
	 * other beans share its type.
	 */
	@Autowired
	@Qualifier("hostelStatusChangeReasonDAO")
	private HostelStatusChangeReasonDAO hostelStatusChangeReasonDAO;

	HostelStatusChangeReasonServiceImpl()
	{
	}

	@Override
	public GenericDAO<HostelStatusChangeReason, Long> getBaseDAO()
	{
		return hostelStatusChangeReasonDAO;
	}
}
