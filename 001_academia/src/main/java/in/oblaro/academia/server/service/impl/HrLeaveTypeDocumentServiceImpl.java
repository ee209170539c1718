package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.HrLeaveTypeDocumentDAO;
import in.oblaro.academia.server.entity.HrLeaveTypeDocument;
import in.oblaro.academia.server.service.HrLeaveTypeDocumentService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

/**
 * The Class HrLeaveTypeDocumentServiceImpl.
 */
@Service("hrLeaveTypeDocumentService")
public class HrLeaveTypeDocumentServiceImpl extends GenericServiceImpl<HrLeaveTypeDocument> implements HrLeaveTypeDocumentService {

	/** The hr leave type documents DAO. */
	@Autowired
	@Qualifier("hrLeaveTypeDocumentsDAO")
	private HrLeaveTypeDocumentDAO hrLeaveTypeDocumentDAO;

	/**
	 * Gets the base DAO.
	 *
	 * @return the base DAO
	 */
	@Override
	public GenericDAO<HrLeaveTypeDocument, Long> getBaseDAO() {
		// The inherited generic operations go through this DAO. It is injected as the bean named
		// hrLeaveTypeDocumentsDAO in the qualifier, not by the field name.
		return hrLeaveTypeDocumentDAO;
	}

	/**
	 * Instantiates a new hr leave type document service impl.
	 */
	HrLeaveTypeDocumentServiceImpl() {
	}

}
