/*
 * Extends the generic DraftGradeDistribution service with a single lookup and a status listing by
 * exam period.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.DraftGradeDistribution;

import java.util.List;

public interface DraftGradeDistributionService extends GenericService<DraftGradeDistribution> {

	/**
	 * Besides the course variant id, the lookup needs the course offering id and the distribution
	 * list id.
	 */
	DraftGradeDistribution findByCourseVariantId(Long courseOfferingId, Long courseVariantId, Long distributionListId);

	List<DraftGradeDistribution> findDistributionStatusByEP(Long examPeriodId, Long academicYearId,
			Long courseVariantId, Long distributionListId, Long distributionStatusId);

}
