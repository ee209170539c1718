/*
 * Declares data-access for ApplicantPersonCommunity keyed by Long, with a status-filtered list
 * lookup and a matching count, and redeclares findById.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.enumeration.Status;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ApplicantPersonCommunity;

import java.util.List;

public interface ApplicantPersonCommunityDAO extends GenericDAO<ApplicantPersonCommunity, Long> {

	/**
	 * The Status argument filters the rows. findTotalCount takes the same person and status pair,
	 * so a paged list and its total can be built from one filter.
	 */
	List<ApplicantPersonCommunity> findByPersonIdAndStatus(Long applicantPersonId, DataListCriteria dataListCriteria,
			Status isActive);

	Long findTotalCount(Long applicantPersonId, Status isActive);

	@Override
	ApplicantPersonCommunity findById(Long id);

}
