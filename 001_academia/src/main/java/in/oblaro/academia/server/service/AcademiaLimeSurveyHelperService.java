package in.oblaro.academia.server.service;

import in.oblaro.academia.server.dao.AcademiaLimeSurveyDAO;
import in.oblaro.academia.server.dao.AcademiaLimeSurveyParticipantDAO;
import in.oblaro.academia.server.entity.AcademiaLimeSurvey;
import in.oblaro.academia.server.entity.AcademiaLimeSurveyParticipant;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Each method runs in its own new transaction. A caller's transaction is suspended, and the write
 * commits even if the caller later rolls back. This holds only for calls made through the Spring
 * bean, not from inside this class.
 */
@Service
public class AcademiaLimeSurveyHelperService {
	
	@Autowired
	private AcademiaLimeSurveyDAO academiaLimeSurveyDAO;
	
	@Autowired
	private AcademiaLimeSurveyParticipantDAO academiaLimeSurveyParticipantDAO;
	
	/**
	 * To create limesurvey model 
	 * @param academiaLimeSurvey
	 * 
	 */
	@Transactional(readOnly = false,propagation = Propagation.REQUIRES_NEW)
	public void createSurvey(AcademiaLimeSurvey academiaLimeSurvey) {
		academiaLimeSurveyDAO.create(academiaLimeSurvey);
	}
	
	/**
	 * To create surveys in list
	 * @param academiaLimeSurveyList
	 * 
	 */
	@Transactional(readOnly = false,propagation = Propagation.REQUIRES_NEW)
	public void createAllSurvey(List<AcademiaLimeSurvey> academiaLimeSurveyList) {
		academiaLimeSurveyDAO.createAll(academiaLimeSurveyList);
	}
	
	/**
	 * To update limesurvey 
	 * @param academiaLimeSurvey
	 * 
	 */
	@Transactional(readOnly = false,propagation = Propagation.REQUIRES_NEW)
	public void updateSurvey(AcademiaLimeSurvey academiaLimeSurvey) {
		academiaLimeSurveyDAO.update(academiaLimeSurvey);
	}
	
	/**
	 * To update limesurveys in list
	 * @param academiaLimeSurveyList
	 * 
	 */
	@Transactional(readOnly = false,propagation = Propagation.REQUIRES_NEW)
	public void updateAllSurvey(List<AcademiaLimeSurvey> academiaLimeSurveyList) {
		academiaLimeSurveyDAO.updateAll(academiaLimeSurveyList);
	}
	
	/**
	 * To update limesurvey active status and inprogress status
	 * @param ids
	 * 
	 */
	@Transactional(readOnly = false,propagation = Propagation.REQUIRES_NEW)
	public void updateSurveyActivateInProgress(List<Long> ids) {
		academiaLimeSurveyDAO.updateSurveyActivateInProgress(ids);
	}
	
	/**
	 * To get surveys in list
	 * @param ids
	 * @return
	 * 
	 */
	@Transactional(readOnly = true,propagation = Propagation.REQUIRES_NEW)
	public List<AcademiaLimeSurvey> getAllSurveys(List<Long> ids){
		// This is a fresh read-only transaction, so rows the suspended caller wrote but has not
		// committed are not seen.
		return academiaLimeSurveyDAO.findAll(ids);
	}
	
	/**
	 * To get participants by limesurvey id
	 * @param surveyId
	 * @return
	 */
	@Transactional(readOnly = true,propagation = Propagation.REQUIRES_NEW)
	public List<AcademiaLimeSurveyParticipant> getParticipantsBySurveyId(Long surveyId){
		return academiaLimeSurveyParticipantDAO.getParticipantsBySurveyId(surveyId);
	}
	
	/**
	 * To update participants in list
	 * @param surveyParticipants
	 */
	@Transactional(readOnly = false,propagation = Propagation.REQUIRES_NEW)
	public void updateAllParticipants(List<AcademiaLimeSurveyParticipant> surveyParticipants) {
		// The changes commit when this returns, whatever the caller's transaction later does.
		academiaLimeSurveyParticipantDAO.updateAll(surveyParticipants);
	}

}
