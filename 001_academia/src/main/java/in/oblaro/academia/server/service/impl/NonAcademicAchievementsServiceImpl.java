/*
 * Service for NonAcademicAchievements records that forwards grid queries and existence checks to
 * the injected DAO, each inside a read-only transaction that joins any open one. It also gives the
 * DAO to the generic superclass as its base DAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.NonAcademicAchievementsDAO;
import in.oblaro.academia.server.entity.NonAcademicAchievements;
import in.oblaro.academia.server.service.NonAcademicAchievementsService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service(value = "nonAcademicAchievementsService")
public class NonAcademicAchievementsServiceImpl extends GenericServiceImpl<NonAcademicAchievements> implements NonAcademicAchievementsService {

	@Autowired
	private NonAcademicAchievementsDAO nonAcademicAchievementsDAO;

	NonAcademicAchievementsServiceImpl() {

	}

	@Override
	public GenericDAO<NonAcademicAchievements, Long> getBaseDAO() {
		return nonAcademicAchievementsDAO;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<NonAcademicAchievements> gridData(DataListCriteria dataListCriteria, Long personId, Long applicantPersonId) {
		return nonAcademicAchievementsDAO.gridData(dataListCriteria, personId, applicantPersonId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Boolean validateNonAcademicAchievements(Long personId, Long applicantPersonId, Long sportEvent, Long levelEvent, Long recordId) {
		// Returns true when the DAO finds no record for the given personId, applicantPersonId,
		// sportEvent, levelEvent and recordId, and false when it finds one. For example, any
		// returned entity makes the check fail.
		NonAcademicAchievements nonAcademicAchievements = nonAcademicAchievementsDAO.findNonAcademicAchievementsById(personId, applicantPersonId, sportEvent, levelEvent, recordId);
	    if(nonAcademicAchievements == null) {
		    return true;
	    } else {
	    	return false;
	    }
	}

}
