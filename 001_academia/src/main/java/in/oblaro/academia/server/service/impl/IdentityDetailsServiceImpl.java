/*
 * Reads a person's identity records through the DAO and turns each one into a web-service object.
 * Each object gets its linked documents with encrypted ids, plus text versions of its follow-up,
 * issue and valid-till dates. The date pattern defaults to day-month-year and is replaced by the
 * organization's configured date format when an entry with code "DF" exists. The other lookups
 * forward straight to the DAO inside read-only transactions that join any running transaction. The
 * qualified identity details DAO is also handed to the generic base class through getBaseDAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.DateFormat;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSEncryptedDocument;
import in.oblaro.academia.common.wsentity.WSIdentityDetails;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.IdentityDetailsDao;
import in.oblaro.academia.server.entity.CompetitiveExamDetail;
import in.oblaro.academia.server.entity.IdentityDetail;
import in.oblaro.academia.server.entity.IdentityDetailDocument;
import in.oblaro.academia.server.model.IdValueModel;
import in.oblaro.academia.server.service.IdentityDetailsService;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.MappingUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("identityDetailsService")
public class IdentityDetailsServiceImpl extends GenericServiceImpl<IdentityDetail> implements IdentityDetailsService {

	IdentityDetailsServiceImpl() {
	}

	@Autowired
	@Qualifier("identityDetailsDao")
	private IdentityDetailsDao identityDetailsDao;

	@Autowired
	private DozerBeanMapper mapper;

	/**
	 * Injected by type with no qualifier, unlike identityDetailsDao above; only
	 * findPersonIdentityCards reads it.
	 */
	@Autowired
	private IdentityDetailsDao identityDetailsDaoOther;
	
	private static final String DD_MM_YYYY = "dd-MM-yyyy";
	/**
	 * Map key under which updateOrganizationFormat stores the organization's date formatter and
	 * findIdentityDetails looks it up.
	 */
	private static final String DATE_FORMAT = "dateFormat";

	@Autowired
	private OrganizationService organizationService;

	@Override
	public GenericDAO<IdentityDetail, Long> getBaseDAO() {
		return this.identityDetailsDao;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSIdentityDetails> findIdentityDetails(final Long personId,
			final CompetitiveExamDetail.UserType userType, final DataListCriteria dataListCriteria) {
		List<WSIdentityDetails> wSIdentityDetails = new ArrayList<WSIdentityDetails>();
		final List<IdentityDetail> identityDetails = identityDetailsDao.findIdentityDetails(personId, userType,
				dataListCriteria);
		// Fallback pattern, used when the organization has no "DF" formatter entry.
		SimpleDateFormat dateformatter = new SimpleDateFormat(DD_MM_YYYY);
		
		// The organization format is fetched and a new formatter is built on every call, so a
		// changed setting applies from the next request on.
		HashMap<String, SimpleDateFormat> map = updateOrganizationFormat();
		if (map.get(DATE_FORMAT)!= null) {
			dateformatter = map.get(DATE_FORMAT);
		}
		
		for (IdentityDetail identityDetail : identityDetails) {
			WSIdentityDetails wsIdentityDetail = MappingUtil.includeCustomData(mapper, identityDetail, WSIdentityDetails.class); 
			wsIdentityDetail.setDocuments(getDocuments(identityDetail));
			// Each text date is filled only when its source date is set; otherwise the text field
			// keeps whatever value the mapper gave it.
			if(wsIdentityDetail.getActualFollowUpDate()!=null)
				wsIdentityDetail.setStudentActualFollowUpDate(dateformatter.format(wsIdentityDetail.getActualFollowUpDate()));
			if(wsIdentityDetail.getIssuedDate()!=null)
				wsIdentityDetail.setStudentIssuedDate(dateformatter.format(wsIdentityDetail.getIssuedDate()));
			if(wsIdentityDetail.getValidTillDate()!=null)
				wsIdentityDetail.setStudentValidTillDate(dateformatter.format(wsIdentityDetail.getValidTillDate()));

			wSIdentityDetails.add(wsIdentityDetail);
		}

		return wSIdentityDetails;
	}

	/**
	 * Maps each linked document to a WSEncryptedDocument and swaps its plain id for the output of
	 * DAOUtil.encryptData. The mapped id is parsed back with Long.valueOf, so it must be numeric
	 * text. An identity with no documents gives an empty list.
	 */
	private List<WSEncryptedDocument> getDocuments(final IdentityDetail identityDetail) {
		final List<WSEncryptedDocument> wsDocuments = new ArrayList<WSEncryptedDocument>();
		WSEncryptedDocument wsDocument = null;
		for (final IdentityDetailDocument doc : identityDetail.getIdentityDocuments()) {
			wsDocument = mapper.map(doc.getDocument(), WSEncryptedDocument.class);
			wsDocument.setId(DAOUtil.encryptData(Long.valueOf(wsDocument.getId())));
			wsDocuments.add(wsDocument);
		}
		return wsDocuments;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Boolean validateIdentityType(Long idTypeId, Long personId, CompetitiveExamDetail.UserType userType) {
		// Returns true only when the DAO finds no identity of this type for the person and user
		// type, and false when one already exists.
		final IdentityDetail detail = identityDetailsDao.findByIdType(idTypeId, personId, userType);
		if (detail == null)
			return true;
		return false;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public IdentityDetail findById(Long id) {
		return identityDetailsDao.findById(id);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<IdentityDetail> findPersonIdentityCards() {
		return this.identityDetailsDaoOther.findPersonIdentityCards();
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<IdentityDetail> getApplicantIdentityCards(final Long applicationPersonId) {
		return identityDetailsDao.getApplicantIdentityCards(applicationPersonId);
	}
	
	/**
	 * Scans the organization's formatter rows and keeps those whose code is "DF", ignoring case.
	 * Each matching value is resolved through DateFormat.fromCodeName to a pattern. If several
	 * rows match, the last one overwrites the earlier ones. With no match the map stays empty and
	 * the caller keeps its default.
	 */
	private HashMap<String, SimpleDateFormat> updateOrganizationFormat() {
		HashMap<String , SimpleDateFormat> map = new HashMap<>();
		List<IdValueModel> dateTimeFormatters = organizationService.findDateTimeFormatter();
		for (IdValueModel formatter : dateTimeFormatters) {
			if(formatter.getCode().equalsIgnoreCase("DF")) 
				map.put(DATE_FORMAT, new SimpleDateFormat(DateFormat.fromCodeName(formatter.getValue()).getCodeValue()));
		}
		return map;
	}
}
