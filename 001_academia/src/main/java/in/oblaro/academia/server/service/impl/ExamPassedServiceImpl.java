/*
 * Read-only service over exam-passed records. Each method opens or joins a read-only transaction
 * and passes its arguments unchanged to the name-qualified DAO. The lookups cover listing all
 * records, counting by item code, filtering by current activity together with an applicant-portal
 * flag, fetching the mapping between a current activity and an exam-passed entry, and finding an
 * entry by value. getBaseDAO returns the same DAO to the generic base.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.ExamPassedDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.CurrentActivityExamMapping;
import in.oblaro.academia.server.entity.ExamPassed;
import in.oblaro.academia.server.service.ExamPassedService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("examPassedService")
public class ExamPassedServiceImpl extends GenericServiceImpl<ExamPassed> implements ExamPassedService {

	/**
	 * The qualifier picks the DAO bean registered as "examPassedDAO" by name rather than by type
	 * alone.
	 */
	@Autowired
	@Qualifier("examPassedDAO")
	private ExamPassedDAO examPassedDAO;

	ExamPassedServiceImpl() {

	}

	@Override
	public GenericDAO<ExamPassed, Long> getBaseDAO() {

		return examPassedDAO;
	}

	/**
	 * Overrides the inherited findAll so that listing runs inside a read-only transaction declared
	 * here.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ExamPassed> findAll() {
		return examPassedDAO.findAll();
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Integer getItemCountByCode(String itemCode) {
		return examPassedDAO.getItemCountByCode(itemCode);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ExamPassed> findExamPassedByCurrentActivityId(Long currentActivityId, Boolean showOnApplicantPortal) {
		return examPassedDAO.findExamPassedByCurrentActivityId(currentActivityId, showOnApplicantPortal);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public CurrentActivityExamMapping findCurrentActivityChild(Long currentActivityId, Long examPassedId) {
		return examPassedDAO.findCurrentActivityChild(currentActivityId, examPassedId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public ExamPassed findExamPassByValue(String value) {
		return examPassedDAO.findExamPassByValue(value);
	}



}
