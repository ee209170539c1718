/*
 * Lists enquiry program masters through the qualified DAO inside a read-only transaction. Unlike
 * the other services here, it does not extend GenericServiceImpl and has no getBaseDAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.EnquiryProgramDAO;
import in.oblaro.academia.server.entity.EnqProgramMaster;
import in.oblaro.academia.server.service.EnquiryProgramService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service(value = "enquiryProgramService")
public class EnquiryProgramServiceImpl implements EnquiryProgramService {

	@Autowired
	@Qualifier(value = "enquiryProgramDAO")
	private EnquiryProgramDAO enquiryProgramDAO;

	/**
	 * The constructor is package-private, and Spring can still create the bean reflectively.
	 */
	EnquiryProgramServiceImpl() {
		super();
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<EnqProgramMaster> findAll() {
		return enquiryProgramDAO.findAll();
	}

}
