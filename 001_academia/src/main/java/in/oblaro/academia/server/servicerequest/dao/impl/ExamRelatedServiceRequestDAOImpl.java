/*
 * Binds the ExamRelatedServiceRequest entity to GenericIDGenDAOImpl and adds no queries of its
 * own; all behaviour comes from the inherited methods.
 */
package in.oblaro.academia.server.servicerequest.dao.impl;

import in.oblaro.academia.server.dao.impl.GenericIDGenDAOImpl;
import in.oblaro.academia.server.servicerequest.dao.ExamRelatedServiceRequestDAO;
import in.oblaro.academia.server.servicerequest.entity.ExamRelatedServiceRequest;

import org.springframework.stereotype.Repository;

@Repository("examRelatedServiceRequestDAO")
public class ExamRelatedServiceRequestDAOImpl extends GenericIDGenDAOImpl<ExamRelatedServiceRequest, Long> implements ExamRelatedServiceRequestDAO {
	public ExamRelatedServiceRequestDAOImpl() {
		super(ExamRelatedServiceRequest.class);
	}

}
