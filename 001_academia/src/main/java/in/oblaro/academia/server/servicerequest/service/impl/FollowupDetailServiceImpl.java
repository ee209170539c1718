/*
 * Provides the followup details of a service request as a searchable list and as a matching count.
 * Both are read-only queries delegated to the followup DAO, which getBaseDAO also hands to the
 * generic base class. The two queries take the same search text and request id, so a list page and
 * its total can be built from matching arguments.
 */
package in.oblaro.academia.server.servicerequest.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.service.impl.GenericServiceImpl;
import in.oblaro.academia.server.servicerequest.dao.FollowupDetailDAO;
import in.oblaro.academia.server.servicerequest.entity.FollowupDetail;
import in.oblaro.academia.server.servicerequest.service.FollowupDetailService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("followupDetailService")
public class FollowupDetailServiceImpl extends GenericServiceImpl<FollowupDetail> implements FollowupDetailService {

	@Autowired
	@Qualifier("followupDetailDAO")
	private FollowupDetailDAO followupDetailDAO;

	@Override
	public GenericDAO<FollowupDetail, Long> getBaseDAO() {
		return followupDetailDAO;
	}

	/**
	 * The list criteria reach only this query. The count below takes none, so it counts every
	 * followup matching the text and request id.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FollowupDetail> findAll(String searchText, DataListCriteria dataListCriteria, Long serviceRequestId) {
		return followupDetailDAO.findAll(searchText, dataListCriteria, serviceRequestId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findAllCount(String searchText, Long serviceRequestId) {
		return followupDetailDAO.findAllCount(searchText, serviceRequestId);
	}

}
