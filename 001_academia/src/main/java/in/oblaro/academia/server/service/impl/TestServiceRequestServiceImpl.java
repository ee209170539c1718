/*
 * Spring service for Document entities that uses TestServiceRequestDAO as its base DAO. The
 * class-level transaction makes the methods declared here run read-only, joining a caller's
 * transaction when one exists.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.TestServiceRequestDAO;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.service.TestServiceRequestService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("testServiceRequestService")
@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
public class TestServiceRequestServiceImpl extends GenericServiceImpl<Document> implements TestServiceRequestService {

	/**
	 * The qualifier selects the bean named testServiceRequestDAO when more than one
	 * TestServiceRequestDAO bean could match.
	 */
	@Autowired @Qualifier("testServiceRequestDAO")
	private TestServiceRequestDAO dao;
	
	TestServiceRequestServiceImpl() {
		super();
	}
	
	@Override
	public GenericDAO<Document, Long> getBaseDAO() {
		return dao;
	}
	
}
