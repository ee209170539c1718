package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ApplicantExtraCurricularActivity;

import java.util.List;

import org.apache.commons.collections.MultiMap;

/**
 * DAO for ApplicantExtraCurricularActivity rows keyed by Long.
 */
public interface ApplicantExtraCurricularActivityDAO extends GenericDAO<ApplicantExtraCurricularActivity, Long> {

	List<ApplicantExtraCurricularActivity> findByApplicantPersonId(Long personId, DataListCriteria dataListCriteria);

	Long findTotalCount(Long id);

	/**
	 * Redeclares the GenericDAO findById with ApplicantExtraCurricularActivity as the result type.
	 */
	@Override
	ApplicantExtraCurricularActivity findById(Long id);

	/**
	 * Takes no DataListCriteria, unlike findByApplicantPersonId above.
	 */
	List<ApplicantExtraCurricularActivity> findAllByApplicantPersonId(Long id);

	/**
	 * An in-house method to generate a MultiMap of ApplicantExtraCurricularActivity based on a list of applicant-Ids
	 * @param applicantIds - A list of applicant-Ids
	 * @return {@link MultiMap}
	 */
	MultiMap findByApplicantIds(List<Long> applicantIds);

}
