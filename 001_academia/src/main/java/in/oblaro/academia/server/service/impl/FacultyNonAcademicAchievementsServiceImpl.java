/*
 * Service for a person's non-academic achievement records. Grid data is fetched through
 * FacultyNonAcademicAchievementsDAO in a read-only transaction, and a validation method checks
 * whether a matching record already exists. The same DAO backs the inherited generic operations
 * through getBaseDAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.FacultyNonAcademicAchievementsDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.FacultyNonAcademicAchievements;
import in.oblaro.academia.server.service.FacultyNonAcademicAchievementsService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("FacultynonAcademicAchievementsService")
public class FacultyNonAcademicAchievementsServiceImpl extends GenericServiceImpl<FacultyNonAcademicAchievements> implements FacultyNonAcademicAchievementsService {

	@Autowired
	private FacultyNonAcademicAchievementsDAO facultyNonAcademicAchievementsDAO;

	FacultyNonAcademicAchievementsServiceImpl() {
	}

	@Override
	public GenericDAO<FacultyNonAcademicAchievements, Long> getBaseDAO() {
		return facultyNonAcademicAchievementsDAO;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<FacultyNonAcademicAchievements> gridData(DataListCriteria dataListCriteria, Long personId, Long applicantPersonId) {
		return facultyNonAcademicAchievementsDAO.gridData(dataListCriteria, personId, applicantPersonId);
	}

	/**
	 * Returns true when the DAO finds no record for this person, applicant, sport event and level,
	 * and false when one exists. recordId is passed on too, so whether editing an existing record
	 * counts as a clash depends on the DAO query.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Boolean validateNonAcademicAchievements(Long personId, Long applicantPersonId, Long sportEvent,
			Long levelEvent, Long recordId) {
		FacultyNonAcademicAchievements nonAcademicAchievements = facultyNonAcademicAchievementsDAO
				.findNonAcademicAchievementsById(personId, applicantPersonId, sportEvent, levelEvent, recordId);
		if (nonAcademicAchievements == null) {
			return true;
		}
		return false;
	}

}
