/*
 * Spring service that implements DigsConnectEventLoggerService by passing each lookup straight to
 * DigsConnectEventLoggerDAO. It also hands that same DAO to the GenericServiceImpl base through
 * getBaseDAO. All four lookups run in read-only transactions that join the caller's transaction
 * when one exists and otherwise start their own. No logic is added here, so every result,
 * including null, comes back exactly as the DAO returns it.
 */
package in.oblaro.academia.server.digsconnect.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.digsconnect.DigsConnectRequestModel;
import in.oblaro.academia.server.digsconnect.dao.DigsConnectEventLoggerDAO;
import in.oblaro.academia.server.digsconnect.service.DigsConnectEventLoggerService;
import in.oblaro.academia.server.entity.DigsConnectEventLogger;
import in.oblaro.academia.server.service.impl.GenericServiceImpl;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("digsConnectEventLoggerService")
public class DigsConnectEventLoggerServiceImpl extends GenericServiceImpl<DigsConnectEventLogger>
		implements DigsConnectEventLoggerService {

	/**
	 * The qualifier selects the bean named digsConnectEventLoggerDAO, so injection does not rely
	 * on there being only one bean of this type.
	 */
	@Autowired
	@Qualifier(value = "digsConnectEventLoggerDAO")
	private DigsConnectEventLoggerDAO digsConnectEventLoggerDAO;

	@Override
	public GenericDAO<DigsConnectEventLogger, Long> getBaseDAO() {
		return digsConnectEventLoggerDAO;
	}

	/**
	 * Package-private no-argument constructor; Spring can still create the bean through reflection
	 * and then fill the field by field injection.
	 */
	DigsConnectEventLoggerServiceImpl() {
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public DigsConnectRequestModel getApplicationDetails(Long applicationId) {
		return digsConnectEventLoggerDAO.getApplicationDetails(applicationId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public DigsConnectRequestModel getApplicationDetailsOfferLetter(Long applicationId) {
		return digsConnectEventLoggerDAO.getApplicationDetailsOfferLetter(applicationId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Boolean isHostelApplicable(Long applicationId, String applicationCode) {
		return digsConnectEventLoggerDAO.isHostelApplicable(applicationId, applicationCode);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findApplicationIdByApplicantPersonId(Long personId) {
		return digsConnectEventLoggerDAO.findApplicationIdByApplicantPersonId(personId);
	}

}
