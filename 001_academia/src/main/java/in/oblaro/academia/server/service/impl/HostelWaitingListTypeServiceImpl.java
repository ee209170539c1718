/*
 * Service bean for hostel waiting list types. Both finders delegate to a lazily injected DAO
 * inside read-only transactions, and the same DAO backs the inherited generic operations.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSHostelWaitingListType;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.HostelWaitingListTypeDAO;
import in.oblaro.academia.server.entity.HostelWaitingListType;
import in.oblaro.academia.server.service.HostelWaitingListTypeService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("hostelWaitingListTypeService")
public class HostelWaitingListTypeServiceImpl extends GenericServiceImpl<HostelWaitingListType>
		implements HostelWaitingListTypeService {
	@Autowired
	@Qualifier("hostelWaitingListTypeDAO")
	@Lazy
	private HostelWaitingListTypeDAO hostelWaitingListTypeDAO;

	HostelWaitingListTypeServiceImpl() {
	}

	@Override
	public GenericDAO<HostelWaitingListType, Long> getBaseDAO() {
		return hostelWaitingListTypeDAO;
	}

	/**
	 * Returns the web-service shaped entries exactly as the DAO builds them; this layer does no
	 * mapping.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSHostelWaitingListType> findAllHostelWaitingListType() {
		return hostelWaitingListTypeDAO.findAllHostelWaitingListType();
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSNameValue> findAllHostelWaitingListForApplicant() {
		return hostelWaitingListTypeDAO.findAllHostelWaitingListForApplicant();
	}
}
