/*
 * Extends GenericDAO for applicant vaccination records with Long ids. It adds a paged list with a
 * matching count per applicant, an unpaged list, a fetch by id and a batch query.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ApplicantVaccinationInfo;

import java.util.List;

import org.apache.commons.collections.MultiMap;

public interface ApplicantVaccinationInfoDAO extends GenericDAO<ApplicantVaccinationInfo, Long> {

	List<ApplicantVaccinationInfo> findByApplicantPersonId(Long applicantPersonId, DataListCriteria criteria);

	Long findTotalCount(Long applicantPersonId);

	ApplicantVaccinationInfo findById(Long id);

	List<ApplicantVaccinationInfo> findAllByApplicantPersonId(Long applicantPersonId);

	/**
	 * Returns a raw commons-collections MultiMap, which can hold several values under one key. Key
	 * and value types are fixed only by the implementing class.
	 */
	MultiMap findByApplicantIds(List<Long> applicantIds);
}
