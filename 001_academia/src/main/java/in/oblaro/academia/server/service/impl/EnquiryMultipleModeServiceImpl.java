/*
 * Service for the modes attached to an enquiry that exposes its DAO as the base DAO and offers one
 * write, removing the mode rows the DAO ties to a given enquiry id inside a read-write
 * transaction.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.EnquiryMultipleModeDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.EnquiryMultipleMode;
import in.oblaro.academia.server.service.EnquiryMultipleModeService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service(value = "enquiryMultipleModeService")
public class EnquiryMultipleModeServiceImpl extends GenericServiceImpl<EnquiryMultipleMode>
		implements EnquiryMultipleModeService {

	/**
	 * Injected by type with no qualifier, so the context needs a single unambiguous
	 * EnquiryMultipleModeDAO bean.
	 */
	@Autowired
	private EnquiryMultipleModeDAO enquiryMultipleModeDAO;

	EnquiryMultipleModeServiceImpl() {
		super();
	}

	@Override
	public GenericDAO<EnquiryMultipleMode, Long> getBaseDAO() {
		return this.enquiryMultipleModeDAO;
	}

	/**
	 * REQUIRED joins the caller's transaction if one exists, so the delete commits or rolls back
	 * together with it.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void deleteEnquiryMultipleModeByEnquiryId(Long enquiryId) {

		this.enquiryMultipleModeDAO.deleteEnquiryMultipleModeByEnquiryId(enquiryId);

	}

}
