/*
 * Spring service for exam concession form details whose generic operations, inherited from
 * GenericServiceImpl, run against the DAO returned by getBaseDAO.
 */
package in.oblaro.academia.server.servicerequest.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.service.impl.GenericServiceImpl;
import in.oblaro.academia.server.servicerequest.dao.ExamConcessionFormDetailDAO;
import in.oblaro.academia.server.servicerequest.entity.ExamConcessionFormDetail;
import in.oblaro.academia.server.servicerequest.service.ExamConcessionFormDetailService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service(value = "examConcessionFormDetailService")
public class ExamConcessionFormDetailServiceImpl extends GenericServiceImpl<ExamConcessionFormDetail> implements
		ExamConcessionFormDetailService {

	@Autowired
	private ExamConcessionFormDetailDAO examConcessionFormDetailDAO;

	 ExamConcessionFormDetailServiceImpl() {
		// make it package access
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public GenericDAO<ExamConcessionFormDetail, Long> getBaseDAO() {
		// Every inherited generic method goes through this DAO, so it must stay the injected exam
		// concession form DAO for those methods to act on the right entity.
		return this.examConcessionFormDetailDAO;
	}
}
