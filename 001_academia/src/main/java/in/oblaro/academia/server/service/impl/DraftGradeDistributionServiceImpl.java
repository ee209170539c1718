/*
 * Read-only service for draft grade distribution records. Each lookup runs in a read-only Spring
 * transaction and passes its arguments straight to the injected DAO. The same DAO also backs the
 * inherited generic operations through getBaseDAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.DraftGradeDistributionDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.DraftGradeDistribution;
import in.oblaro.academia.server.service.DraftGradeDistributionService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("draftGradeDistributionService")
public class DraftGradeDistributionServiceImpl extends GenericServiceImpl<DraftGradeDistribution> implements DraftGradeDistributionService
{
	@Autowired
	@Qualifier("draftGradeDistributionDAO")
	private DraftGradeDistributionDAO draftGradeDistributionDAO;

	DraftGradeDistributionServiceImpl()
	{
	}

	@Override
	public GenericDAO<DraftGradeDistribution, Long> getBaseDAO()
	{
		// The inherited GenericServiceImpl operations work through the qualified DAO returned
		// here.
		return draftGradeDistributionDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public DraftGradeDistribution findByCourseVariantId(Long courseVariantId, Long evaluationPlanId, Long periodId)
	{
		// Only three filters are exposed. The DAO's two trailing parameters are always passed as
		// null, so callers of this method cannot narrow the lookup by them.
		return draftGradeDistributionDAO.findByCourseVariantId(courseVariantId, evaluationPlanId, periodId, null, null);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<DraftGradeDistribution> findDistributionStatusByEP(Long courseVariantId, Long evaluationPlanId, Long courseId, Long periodId, Long academicTermId)
	{
		// This joins a caller's transaction if one exists, and all five ids reach the DAO
		// unchanged.
		return draftGradeDistributionDAO.findDistributionStatusByEP(courseVariantId, evaluationPlanId, courseId, periodId, academicTermId);
	}

}
