/*
 * Service for enquiry modes that exposes the qualified DAO as its base DAO and lists the modes
 * through it inside a read-only transaction, joining the caller's transaction when one is open.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.EnquiryModeDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.EnquiryMode;
import in.oblaro.academia.server.service.EnquiryModeService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service(value = "enquiryModeService")
public class EnquiryModeServiceImpl extends GenericServiceImpl<EnquiryMode> implements EnquiryModeService {

	@Autowired
	@Qualifier(value = "enquiryModeDAO")
	private EnquiryModeDAO enquiryModeDAO;

	EnquiryModeServiceImpl() {
		super();
	}

	@Override
	public GenericDAO<EnquiryMode, Long> getBaseDAO() {
		return this.enquiryModeDAO;
	}

	/**
	 * Returns the DAO's list as it comes, with no filtering or sorting done here.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<EnquiryMode> findAll() {
		return enquiryModeDAO.findAll();
	}

}
