/*
 * Reads and saves the equivalent eligibility marks that belong to an application. Both reads
 * filter by application id and run in read-only transactions. One read returns web-service models
 * built by the DAO, and the other returns the entities themselves. The batch save writes each
 * entity in turn inside a single write transaction.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSEquivalentEligibilityMarks;
import in.oblaro.academia.server.dao.EquivalentEligibilityMarksDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.EquivalentEligibilityMarks;
import in.oblaro.academia.server.service.EquivalentEligibilityMarksService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("equivalentEligibilityMarksService")
public class EquivalentEligibilityMarksServiceImpl extends GenericServiceImpl<EquivalentEligibilityMarks>
		implements EquivalentEligibilityMarksService {

	@Autowired
	@Qualifier("equivalentEligibilityMarksDAO")
	@Lazy
	private EquivalentEligibilityMarksDAO equivalentEligibilityMarksDAO;

	EquivalentEligibilityMarksServiceImpl() {
	}

	@Override
	public GenericDAO<EquivalentEligibilityMarks, Long> getBaseDAO() {
		return equivalentEligibilityMarksDAO;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSEquivalentEligibilityMarks> elibilityMarksInfo(Long applicationId) {
		return equivalentEligibilityMarksDAO.elibilityMarksInfo(applicationId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<EquivalentEligibilityMarks> findAllByApplicationId(Long applicationId) {
		return equivalentEligibilityMarksDAO.findAllByApplicationId(applicationId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void saveOrUpdateAll(List<EquivalentEligibilityMarks> equivalentMarksList) {
		for (EquivalentEligibilityMarks equivalentEligibilityMarks : equivalentMarksList) {
			equivalentEligibilityMarksDAO.saveOrUpdateEntity(equivalentEligibilityMarks);
		}
	}
}
