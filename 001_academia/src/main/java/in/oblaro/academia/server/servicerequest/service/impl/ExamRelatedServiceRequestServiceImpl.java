/*
 * Gives exam-related service requests the generic id-generating service behaviour by supplying
 * their DAO; the class adds no operations of its own.
 */
package in.oblaro.academia.server.servicerequest.service.impl;

import in.oblaro.academia.server.dao.GenericIDGenDAO;
import in.oblaro.academia.server.service.impl.GenericIDGenServiceImpl;
import in.oblaro.academia.server.servicerequest.dao.ExamRelatedServiceRequestDAO;
import in.oblaro.academia.server.servicerequest.entity.ExamRelatedServiceRequest;
import in.oblaro.academia.server.servicerequest.service.ExamRelatedServiceRequestService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service("examRelatedServiceRequestService")
public class ExamRelatedServiceRequestServiceImpl extends GenericIDGenServiceImpl<ExamRelatedServiceRequest>
		implements ExamRelatedServiceRequestService {

	/**
	 * The qualifier selects the bean named examRelatedServiceRequestDAO, which getBaseDAO returns.
	 */
	@Autowired
	@Qualifier("examRelatedServiceRequestDAO")
	private ExamRelatedServiceRequestDAO examRelatedServiceRequestDAO;

	/**
	 * Package-private no-argument constructor; Spring can still create the bean through
	 * reflection.
	 */
	ExamRelatedServiceRequestServiceImpl() {

	}

	@Override
	public GenericIDGenDAO<ExamRelatedServiceRequest, Long> getBaseDAO() {

		return examRelatedServiceRequestDAO;
	}
}
