package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.HrLeaveDocumentMasterDAO;
import in.oblaro.academia.server.entity.HrLeaveDocumentMaster;
import in.oblaro.academia.server.service.HrLeaveDocumentMasterService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

/**
 * The Class HrLeaveDocumentMasterServiceImpl.
 */
@Service("hrLeaveDocumentMasterService")
public class HrLeaveDocumentMasterServiceImpl extends GenericServiceImpl<HrLeaveDocumentMaster> implements HrLeaveDocumentMasterService {

	/** The hr leave document master DAO. */
	@Autowired
	@Qualifier("hrLeaveDocumentMasterDAO")
	private HrLeaveDocumentMasterDAO hrLeaveDocumentMasterDAO;

	/**
	 * Gets the base DAO.
	 *
	 * @return the base DAO
	 */
	@Override
	public GenericDAO<HrLeaveDocumentMaster, Long> getBaseDAO() {
		// The inherited generic operations of the base service run through this DAO, the bean
		// named hrLeaveDocumentMasterDAO in the qualifier.
		return hrLeaveDocumentMasterDAO;
	}

	/**
	 * Instantiates a new hr leave document master service impl.
	 */
	HrLeaveDocumentMasterServiceImpl() {
	}

}
