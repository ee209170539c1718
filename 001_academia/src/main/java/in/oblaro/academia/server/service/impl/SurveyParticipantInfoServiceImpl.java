/*
 * Persists survey participant records and reads them back for grids and counts. The four createFor
 * methods store a record through the inherited create and differ only in the event code on their
 * @Messaging annotation, one per audience. findAllSurveyInformationForUserSpecific loads grid
 * rows, then for each row runs the count query for that row's user type and copies in the count
 * whose survey title matches. The other methods pass straight to the participant DAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.SurveyUserType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.annotations.Messaging;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.SurveyParticipantInfoDAO;
import in.oblaro.academia.server.entity.SurveyParticipantInfo;
import in.oblaro.academia.server.model.SurveyParticipantInfoGridModel;
import in.oblaro.academia.server.service.SurveyParticipantInfoService;

import java.util.Iterator;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("surveyParticipantInfoService")
public class SurveyParticipantInfoServiceImpl extends GenericServiceImpl<SurveyParticipantInfo> implements SurveyParticipantInfoService{

	@Autowired
    @Qualifier("surveyParticipantInfoDAO")
    private SurveyParticipantInfoDAO surveyParticipantInfoDAO;
	
	SurveyParticipantInfoServiceImpl() {
	}
	
	/**
	 * Binds the inherited create and other generic methods to the participant DAO.
	 */
	@Override
	public GenericDAO<SurveyParticipantInfo, Long> getBaseDAO() {
		return surveyParticipantInfoDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<SurveyParticipantInfoGridModel> fetchIndividualSurveys(DataListCriteria dataListCriteria,Long userId,String type,Boolean status) {
		// The user id, type and status filters go to the DAO unchanged.
		return surveyParticipantInfoDAO.fetchIndividualSurveys(dataListCriteria,userId,type,status);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	@Messaging(eventCode = "LIME_SURVEY_STUDENTS")
	public Long createForStudent(SurveyParticipantInfo surveyParticipantInfo) {
		return create(surveyParticipantInfo);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	@Messaging(eventCode = "LIME_SURVEY_APPLICANT")
	public Long createForApplicant(SurveyParticipantInfo surveyParticipantInfo) {
		return create(surveyParticipantInfo);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	@Messaging(eventCode = "LIME_SURVEY_FACULTIES")
	public Long createForFaculty(SurveyParticipantInfo surveyParticipantInfo) {
		return create(surveyParticipantInfo);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	@Messaging(eventCode = "LIME_SURVEY_ENQUIRER")
	public Long createForEquirer(SurveyParticipantInfo surveyParticipantInfo) {
		return create(surveyParticipantInfo);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<SurveyParticipantInfoGridModel> findAllSurveyInformationForUserSpecific(DataListCriteria dataListCriteria,SurveyUserType type) {
		
		List<SurveyParticipantInfoGridModel> list = surveyParticipantInfoDAO.findAllSurveyInformationForUserSpecific(dataListCriteria,type);

		// The count query for a row's type is run again for every row, so n faculty rows mean n
		// identical faculty count queries.
		for (SurveyParticipantInfoGridModel gridModel : list) {
			
			Long count = null;
			
			// count rows are Object[]: [0] = count, [2] = survey title
			if (gridModel.getUserType() == SurveyUserType.FACULTY) {
				// Only the faculty count query takes the requested type; the student, applicant
				// and enquirer queries take no argument.
				List<SurveyParticipantInfo> countList = findAllSurveyInformationForUserSpecificCount(type);
				for (Iterator iterator = countList.iterator(); iterator.hasNext();) {
					Object[] row = (Object[]) iterator.next();
					count = (Long) row[0];
					String srtitle = (String) row[2];
					// Titles are compared ignoring case; if several count rows match, the last
					// match's count is the one kept.
					if(srtitle.equalsIgnoreCase(gridModel.getSurveyTitle()))
					{
					gridModel.setFacultyCount(count);
					}
				}
			}
			if (gridModel.getUserType() == SurveyUserType.STUDENT) {
				List<SurveyParticipantInfo> countList = findAllStudentSurveyCount();
				for (Iterator iterator = countList.iterator(); iterator.hasNext();) {
					Object[] row = (Object[]) iterator.next();
					count = (Long) row[0];
					String srtitle = (String) row[2];
					if(srtitle.equalsIgnoreCase(gridModel.getSurveyTitle()))
					{
					gridModel.setStudentCount(count);
					}
				}
			}
			if (gridModel.getUserType() == SurveyUserType.APPLICANT) {
				List<SurveyParticipantInfo> countList = findAllApplicantSurveyCount();
				for (Iterator iterator = countList.iterator(); iterator.hasNext();) {
					Object[] row = (Object[]) iterator.next();
					count = (Long) row[0];
					String srtitle = (String) row[2];
					if(srtitle.equalsIgnoreCase(gridModel.getSurveyTitle()))
					{
					gridModel.setApplicantCount(count);
					}
				}
			}
			if (gridModel.getUserType() == SurveyUserType.ENQUIRER) {
				List<SurveyParticipantInfo> countList = findAllEnquirerSurveyCount();
				for (Iterator iterator = countList.iterator(); iterator.hasNext();) {
					Object[] row = (Object[]) iterator.next();
					count = (Long) row[0];
					String srtitle = (String) row[2];
					if(srtitle.equalsIgnoreCase(gridModel.getSurveyTitle()))
					{
					gridModel.setEnquirerCount(count);
					}
				}
			}
		}
		return list;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<SurveyParticipantInfo> findAllSurveyInformationForUserSpecificCount(SurveyUserType type) {
		return surveyParticipantInfoDAO.findAllSurveyInformationForUserSpecificCount(type);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<SurveyParticipantInfo> findAllStudentSurveyCount() {
		return surveyParticipantInfoDAO.findAllStudentSurveyCount();
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<SurveyParticipantInfo> findAllApplicantSurveyCount() {
		return surveyParticipantInfoDAO.findAllApplicantSurveyCount();
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<SurveyParticipantInfo> findAllEnquirerSurveyCount() {
		return surveyParticipantInfoDAO.findAllEnquirerSurveyCount();
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<SurveyParticipantInfo> getParticipantList(final DataListCriteria dataListCriteria,Long surveyMasterId) {
		return surveyParticipantInfoDAO.getParticipantList(dataListCriteria,surveyMasterId);
	}

	
}
