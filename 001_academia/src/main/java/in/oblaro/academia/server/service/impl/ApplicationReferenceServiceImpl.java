/*
 * Spring service for an application's references, or referees. It runs criteria searches and
 * counts, finds the highest reference order and looks up a reference by its id string, passing
 * each of these to the DAO. From an encrypted reference id it also builds a referee view: it takes
 * the first match, marks whether the submission deadline has passed and attaches the
 * selection-process documents for that referee's order. The documents come from
 * ProgramSelectionProcessDocumentService, which is the only dependency outside the DAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.util.DateTimeUtils;
import in.oblaro.academia.common.wsentity.WSApplicantReferee;
import in.oblaro.academia.common.wsentity.WSProgramSelectionProcessDocument;
import in.oblaro.academia.server.dao.ApplicationReferenceDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.ApplicationReference;
import in.oblaro.academia.server.service.ApplicationReferenceService;
import in.oblaro.academia.server.service.ProgramSelectionProcessDocumentService;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("applicationReferenceService")
public class ApplicationReferenceServiceImpl extends GenericServiceImpl<ApplicationReference> implements ApplicationReferenceService {

	@Autowired
	@Qualifier(value = "applicationReferenceDAO")
	private ApplicationReferenceDAO applicationReferenceDAO;

	@Autowired
	private ProgramSelectionProcessDocumentService programSelectionProcessDocumentService;

	ApplicationReferenceServiceImpl() {

	}

	@Override
	public GenericDAO<ApplicationReference, Long> getBaseDAO() {
		return applicationReferenceDAO;
	}

	/**
	 * The search text and application id narrow the search alongside the criteria; use the same
	 * two values with the count method so that paging totals agree with the list.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ApplicationReference> findByCriteria(String searchText, DataListCriteria dataListCriteria,Long applicationId) {
		return applicationReferenceDAO.findByCriteria(searchText, dataListCriteria,applicationId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Long findTotalApplicationReferenceCount(String searchText,Long applicationId) {
		return applicationReferenceDAO.findTotalApplicationReferenceCount(searchText,applicationId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public WSApplicantReferee findApplicationReferenceUsingEncryptedReferenceId(String encryptedReferenceId) {
		// When nothing matches, this blank object is returned instead of null, so callers get a
		// referee whose fields are all unset.
		WSApplicantReferee wsApplicantReferee = new WSApplicantReferee();
		List<WSApplicantReferee> findByEncryptedReferenceId = applicationReferenceDAO.findByEncryptedReferenceId(encryptedReferenceId);
		// Only the first row is used and any others are ignored; a null first row is handled the
		// same as no match.
		if (findByEncryptedReferenceId.size() > 0 && findByEncryptedReferenceId.get(0) != null) {
			wsApplicantReferee = findByEncryptedReferenceId.get(0);
			if(wsApplicantReferee.getSubmissionDeadline() != null) {
				// Today's date is formatted and parsed back through DateTimeUtils so that it is
				// compared in the same form the utility produces. With a null deadline,
				// isDateExpire is left unset.
				Date currentDate=DateTimeUtils.parseDate(DateTimeUtils.formatDate(new Date()));
				// after is strict: if the current value equals the deadline, the flag is false, so
				// a reference counts as expired only once that value is past the deadline.
				wsApplicantReferee.setIsDateExpire(currentDate.after(wsApplicantReferee.getSubmissionDeadline()));
			}
			// The reference order is narrowed to an int and then widened to a long to match the
			// lookup's parameter. The lookup receives the seat configuration id, the referee id,
			// TRUE and that order, in this sequence.
			List<WSProgramSelectionProcessDocument> findByApplicationIdAndPBST = programSelectionProcessDocumentService.findByApplicationIdAndPBST(wsApplicantReferee.getProgramBatchSeatConfigurationId(), wsApplicantReferee.getId(), Boolean.TRUE,(long) wsApplicantReferee.getReferenceOrder().intValue());
			wsApplicantReferee.setWsProgramSelectionProcessDocument(findByApplicationIdAndPBST);
		}
		return wsApplicantReferee;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Integer findMaxReferenceOrderByApplicationId(Long applicationId) {
		return applicationReferenceDAO.findMaxReferenceOrderApplicationReference(applicationId);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public ApplicationReference findApplicationReferenceByApplicationReferenceId(String applicationReferenceId) {
		return applicationReferenceDAO.findApplicationReferenceByApplicationReferenceId(applicationReferenceId);	
	}

}
