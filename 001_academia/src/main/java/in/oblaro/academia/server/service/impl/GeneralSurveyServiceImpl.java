/*
 * Creates, updates and reads quick polls (general surveys) together with the academy locations
 * each one is published to. Creating and updating first run validate, which rejects a poll when
 * another poll shares one of its locations for an audience role both enable. Location ids are
 * turned into GeneralSurveyAcademyLocation rows attached to the survey before the DAO persists it.
 * When a survey has no location links, findALsByGeneralSurveyId fills them from the academy
 * location service and reads them back.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.GeneralSurveyDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.GeneralSurveyAcademyLocation;
import in.oblaro.academia.server.entity.GeneralSurveyCSM;
import in.oblaro.academia.server.entity.WSGeneralSurvey;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.GeneralSurveyAcademyLocationService;
import in.oblaro.academia.server.service.GeneralSurveyService;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("generalSurveyService")
public class GeneralSurveyServiceImpl extends GenericServiceImpl<GeneralSurveyCSM> implements GeneralSurveyService {

	public GeneralSurveyServiceImpl() {
		super();
	}

	@Autowired
	private GeneralSurveyDAO generalSurveyDAO;

	@Autowired
	private GeneralSurveyAcademyLocationService generalSurveyAcademyLocationService;

	@Autowired
	private AcademyLocationService academyLocationService;

	/**
	 * Named logger shared with other services; failures are logged and then rethrown, so the
	 * caller still sees them and the transaction rolls back.
	 */
	private static final Logger feesAndToolEventLogger = LogManager.getLogger("FeesAndToolEventLogger");

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Long create(GeneralSurveyCSM generalSurveyCSM) {
		return generalSurveyDAO.create(generalSurveyCSM);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<GeneralSurveyCSM> findAll() {
		return generalSurveyDAO.findAll();
	}

	/**
	 * Save Quick Poll Details
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Long createGeneralSurvey(GeneralSurveyCSM standardMasterRecordInstance, List<Long> academyLocationIds) {
		// Validation runs before any links are attached, so a ValidationException leaves the
		// survey untouched and nothing is written.
		validate(standardMasterRecordInstance, academyLocationIds);
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			// Each id becomes a link whose AcademyLocation carries only that id, with no location
			// row loaded here, and whose survey side points at the instance being saved.
			Set<GeneralSurveyAcademyLocation> surveyALs = academyLocationIds.stream().map(alid -> {
				GeneralSurveyAcademyLocation gsAL = new GeneralSurveyAcademyLocation();
				AcademyLocation academyLocation = new AcademyLocation();
				academyLocation.setId(alid);
				gsAL.setAcademyLocation(academyLocation);
				gsAL.setGeneralSurvey(standardMasterRecordInstance);
				return gsAL;
			}).collect(Collectors.toSet());
			// The publish date is stamped only when locations are given; a survey created with no
			// locations keeps whatever publish date it arrived with.
			standardMasterRecordInstance.setPublishDate(new Date());
			standardMasterRecordInstance.setGeneralSurveyAcademyLocation(surveyALs);
		}
		return generalSurveyDAO.create(standardMasterRecordInstance);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public String updateGeneralSurvey(GeneralSurveyCSM standardMasterRecordInstance, List<Long> academyLocationId) {
		// Validation failures are logged and rethrown unchanged, so none of the copying or saving
		// below runs.
		try {
			validate(standardMasterRecordInstance, academyLocationId);
		} catch (Exception e) {
			feesAndToolEventLogger.error("Exception : {} ", e);
			throw e;
		}
		// Changes are copied onto the stored survey instead of saving the incoming object, so
		// fields not listed here keep their stored values.
		GeneralSurveyCSM generalSurvey = generalSurveyDAO
				.findByGeneralSurveyId(standardMasterRecordInstance.getId());
		generalSurvey.setSurveyName(standardMasterRecordInstance.getSurveyName());
		generalSurvey.setSurveyToken(standardMasterRecordInstance.getSurveyToken());
		generalSurvey.setSurveyUrl(standardMasterRecordInstance.getSurveyUrl());
		generalSurvey.setIsAdmin(standardMasterRecordInstance.getIsAdmin());
		generalSurvey.setIsApplicant(standardMasterRecordInstance.getIsApplicant());
		generalSurvey.setIsFaculty(standardMasterRecordInstance.getIsFaculty());
		generalSurvey.setIsParent(standardMasterRecordInstance.getIsParent());
		generalSurvey.setIsStudent(standardMasterRecordInstance.getIsStudent());
		generalSurvey.setNumberOfDays(standardMasterRecordInstance.getNumberOfDays());
		// A stored publish date is kept; one is set only when the survey has none yet.
		if (generalSurvey.getPublishDate() == null) {
			generalSurvey.setPublishDate(new Date());
		}
		// A missing link set is replaced by an empty set attached to the survey, so the edits made
		// through existingSet change the survey's own collection.
		Set<GeneralSurveyAcademyLocation> existingSet = generalSurvey.getGeneralSurveyAcademyLocation();
		if (existingSet == null) {
			existingSet = new HashSet<>();
			generalSurvey.setGeneralSurveyAcademyLocation(existingSet);
		}
		// clear old selection academy location
		if (academyLocationId == null || academyLocationId.isEmpty()) {
			existingSet.clear();
		} else {
			// Example: stored links to locations 1, 2 and 3 with a request of [2, 4] drop the
			// links for 1 and 3 and keep 2, so its row is not recreated.
			existingSet.removeIf(gsal -> !academyLocationId.contains(gsal.getAcademyLocation().getId()));
		}

		if (academyLocationId != null && !academyLocationId.isEmpty()) {
			// Ids still linked after pruning; in the example this is {2}, so only location 4 gets
			// a new link below.
			Set<Long> existingIds = existingSet.stream().map(gsal -> gsal.getAcademyLocation().getId())
					.collect(Collectors.toSet());

			Set<GeneralSurveyAcademyLocation> newLocations = academyLocationId.stream()
					.filter(alId -> !existingIds.contains(alId)).map(alId -> {
						GeneralSurveyAcademyLocation gsAL = new GeneralSurveyAcademyLocation();
						AcademyLocation academyLocation = new AcademyLocation();
						academyLocation.setId(alId);
						gsAL.setAcademyLocation(academyLocation);
						gsAL.setGeneralSurvey(generalSurvey);
						return gsAL;
					}).collect(Collectors.toSet());

			existingSet.addAll(newLocations);
		}
		try {
			// Returns the fixed text SUCCESS; a DAO failure is logged and rethrown instead of
			// returned.
			generalSurveyDAO.update(generalSurvey);
			return "SUCCESS";
		} catch (Exception e) {
			feesAndToolEventLogger.error("Exception : {} ", e);
			throw e;
		}
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public WSGeneralSurvey findAllByALIdAndPortalId(Long portalId, Long academyLocationId) {
		List<WSGeneralSurvey> list = generalSurveyDAO.findAllByALIdAndPortalId(portalId, academyLocationId);
		if (list != null && !list.isEmpty()) {
			return list.get(0);
		}
		return null;
	}

	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public void validate(GeneralSurveyCSM generalSurveyCSM, List<Long> academyLocationIds) throws ValidationException {
		if (academyLocationIds == null || academyLocationIds.isEmpty()) {
			return;
		}
		boolean allFalse = !generalSurveyCSM.getIsAdmin() && !generalSurveyCSM.getIsApplicant()
				&& !generalSurveyCSM.getIsFaculty() && !generalSurveyCSM.getIsParent()
				&& !generalSurveyCSM.getIsStudent();
		if (allFalse) {
			return;
		}
		List<GeneralSurveyCSM> existingSurveys = generalSurveyDAO.getAllSurvey(academyLocationIds);
		StringBuilder sb = new StringBuilder("Quick Poll already exists for ");
		boolean admin = false, student = false, applicant = false, faculty = false, parent = false;
		for (GeneralSurveyCSM existingSurvey : existingSurveys) {
			// Skips the survey's own stored row during an update, so it cannot clash with itself.
			if (generalSurveyCSM.getId() != null && generalSurveyCSM.getId().equals(existingSurvey.getId())) {
				continue;
			}
			Set<Long> existingALIds = existingSurvey.getGeneralSurveyAcademyLocation().stream()
					.map(al -> al.getAcademyLocation().getId()).collect(Collectors.toSet());
			// Overlap test: requested [5, 7] against stored {7, 9} matches on 7.
			boolean isContains = academyLocationIds.stream().anyMatch(existingALIds::contains);
			if (!isContains) {
				continue;
			}
			// The per-role flags keep a role name from being appended twice when several surveys
			// clash on it.
			if (generalSurveyCSM.getIsAdmin() && Boolean.TRUE.equals(existingSurvey.getIsAdmin()) && !admin) {
				admin = true;
				sb.append("Administrator,");
			}
			if (generalSurveyCSM.getIsApplicant() && Boolean.TRUE.equals(existingSurvey.getIsApplicant())
					&& !applicant) {
				sb.append("Applicant,");
				applicant = true;
			}
			if (generalSurveyCSM.getIsFaculty() && Boolean.TRUE.equals(existingSurvey.getIsFaculty()) && !faculty) {
				sb.append("Faculty,");
				faculty = true;
			}
			if (generalSurveyCSM.getIsParent() && Boolean.TRUE.equals(existingSurvey.getIsParent()) && !parent) {
				sb.append("Parent,");
				parent = true;
			}
			if (generalSurveyCSM.getIsStudent() && Boolean.TRUE.equals(existingSurvey.getIsStudent()) && !student) {
				sb.append("Student,");
				student = true;
			}
		}
		// Turns the last character into a period: the comma after the final role, or the prefix's
		// trailing space when no role was appended.
		sb.setCharAt(sb.length() - 1, '.');
		String validations = sb.toString();
		// The prefix is 30 characters and stays 30 after that replacement, so a length over 31
		// means at least one role was added. With only Parent the message is 37 characters and the
		// exception is thrown.
		if (validations.length() > 31) {
			throw new ValidationException(validations, ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public List<WSNameValue> findALsByGeneralSurveyId(Long generalSurveyId) {
		List<WSNameValue> list = generalSurveyAcademyLocationService.findByGeneralSurveyId(generalSurveyId);
		if (list == null || list.isEmpty()) {
			updateNPSSurvey(generalSurveyId);
			list = generalSurveyAcademyLocationService.findByGeneralSurveyId(generalSurveyId);
		}
		return list;
	}

	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void updateNPSSurvey(Long surveyId) {
		GeneralSurveyCSM generalSurvey = generalSurveyDAO.findByGeneralSurveyId(surveyId);
		if (generalSurvey != null) {
			Set<GeneralSurveyAcademyLocation> existingSet = generalSurvey.getGeneralSurveyAcademyLocation();
			List<AcademyLocation> aLList = academyLocationService.findALBYName(null);
			if (aLList != null && !aLList.isEmpty()) {
				Set<GeneralSurveyAcademyLocation> newLocations = aLList.stream().filter(al -> al.getId() != null)
						.map(aL -> {
							GeneralSurveyAcademyLocation gsAL = new GeneralSurveyAcademyLocation();
							gsAL.setAcademyLocation(aL);
							gsAL.setGeneralSurvey(generalSurvey);
							return gsAL;
						}).collect(Collectors.toSet());
				existingSet.addAll(newLocations);
			}
			try {
				generalSurveyDAO.update(generalSurvey);
			} catch (Exception e) {
				feesAndToolEventLogger.error("Exception : {} ", e);
				throw e;
			}
		}
	}
}
