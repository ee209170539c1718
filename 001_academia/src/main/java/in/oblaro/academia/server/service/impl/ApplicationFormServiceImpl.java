/*
 * Spring service for application forms that hands persistence to applicationFormDAO through
 * getBaseDAO and adds form-specific steps around it. Creation fills in the issuing academy
 * location from the logged-in user when the caller left it empty, then defers to the inherited
 * create in a transaction of its own. Token generation looks up the table name mapped for
 * ApplicationForm and asks the sequence generator for an id keyed by that table and the form id.
 * Sale references are read through applicationDAO according to the chosen reference type.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ApplicationFormSaleRefType;
import in.oblaro.academia.common.model.ApplicationModel;
import in.oblaro.academia.server.dao.ApplicationDAO;
import in.oblaro.academia.server.dao.ApplicationFormDAO;
import in.oblaro.academia.server.dao.GenericIDGenDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.ApplicationForm;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.helper.EntitySequenceGenerator;
import in.oblaro.academia.server.service.ApplicationFormService;
import in.oblaro.academia.server.util.ReflectionUtil;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("applicationFormService")
public class ApplicationFormServiceImpl extends GenericIDGenServiceImpl<ApplicationForm> implements ApplicationFormService {

	@Autowired
	@Qualifier("applicationFormDAO")
	private ApplicationFormDAO			applicationFormDAO;

	@Autowired
	@Qualifier("applicationDAO")
	@Lazy
	private ApplicationDAO				applicationDAO;

	@Autowired
	private EntitySequenceGenerator		entitySequenceGenerator;

	@Autowired
	private AcademiaHelper				academiaHelper;

	ApplicationFormServiceImpl() {
	}

	@Override
	public GenericIDGenDAO<ApplicationForm, Long> getBaseDAO() {
		return this.applicationFormDAO;
	}

	/**
	 * REQUIRES_NEW suspends any caller transaction, so this insert commits or rolls back on its
	 * own, apart from the caller's work.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRES_NEW)
	public Long create(ApplicationForm entity) throws ValidationException {
		// If academies location has not been set and the user is associated with
		// location, set it
		if (entity.getIssuedFromAcademyLocation() == null) {
			final Long academyLocationId = this.academiaHelper.getLoggedInAcademyLocationId();
			if (academyLocationId != null) {
				// Only the id goes on a fresh AcademyLocation, so no location row is loaded: with
				// a logged-in location id of 7 the form gets an AcademyLocation whose id is 7 and
				// whose other fields are unset. A null id leaves the form without a location.
				AcademyLocation academyLocation = new AcademyLocation();
				academyLocation.setId(academyLocationId);
				entity.setIssuedFromAcademyLocation(academyLocation);
			}
		}
		return super.create(entity);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String generateToken(Long applicationFormId) {
		String tableName = ReflectionUtil.getTableName(ApplicationForm.class);
		return this.entitySequenceGenerator.generateUniqueIdByIdtabelName(tableName, applicationFormId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ApplicationModel> findApplicationFormSaleReferences(ApplicationFormSaleRefType saleRefType, Long applicationFormID) {
		// A null saleRefType makes this switch throw NullPointerException, and any constant other
		// than the two below yields an empty list, never null.
		switch (saleRefType) {
		case APPLICANT:
			return this.applicationDAO.findApplicationReferences(applicationFormID);
		case SALE_REF:
			return this.applicationDAO.findEnquiredReferences(applicationFormID);
		default:
			return new ArrayList<>();
		}
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public int countApplicationProgramsByFormId(long applicationFormId) {
		return this.applicationFormDAO.countApplicationProgramsByFormId(applicationFormId);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public ApplicationForm getApplicationDetailsFromToken(String token) {
		return this.applicationFormDAO.getApplicationDetailsFromToken(token);
	}
}
