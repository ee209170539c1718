/*
 * Spring service for GradeWiseAgregatePercentage records with two lookups that go straight to the
 * injected DAO. One takes a single person id together with a grade name; the other takes a list of
 * person ids. Both run read-only and join any caller's transaction, and getBaseDAO returns the
 * same DAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.GradeWiseAgregatePercentageDAO;
import in.oblaro.academia.server.entity.GradeWiseAgregatePercentage;
import in.oblaro.academia.server.service.GradeWiseAgregatePercentageService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("gradeWiseAgregatePercentageService")
public class GradeWiseAgregatePercentageServiceImpl extends GenericServiceImpl<GradeWiseAgregatePercentage> implements GradeWiseAgregatePercentageService {

	/**
	 * Injected by the bean name gradeWiseAggregatePercentageDAO, so a bean with exactly that name
	 * must exist.
	 */
	@Autowired
	@Qualifier("gradeWiseAggregatePercentageDAO")
	private GradeWiseAgregatePercentageDAO gradeWiseAggregatePercentageDAO;

	GradeWiseAgregatePercentageServiceImpl() {}

	@Override
	public GenericDAO<GradeWiseAgregatePercentage, Long> getBaseDAO() {
		return gradeWiseAggregatePercentageDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<GradeWiseAgregatePercentage> findGradeWisePercentage(Long applicantionPersonId, String gradeName) {
		return gradeWiseAggregatePercentageDAO.findGradeWisePercentage(applicantionPersonId, gradeName);

	}
	
	/**
	 * Overload that takes many ids at once; the list is handed to the DAO as is.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<GradeWiseAgregatePercentage> findGradeWisePercentage(List<Long> applicantionPersonIdList) {
		return gradeWiseAggregatePercentageDAO.findGradeWisePercentage(applicantionPersonIdList);

	}
}
