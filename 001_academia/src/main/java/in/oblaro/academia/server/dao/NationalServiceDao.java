/*
 * Data access for NationalServiceDetail keyed by Long, declaring a list of detail views for a
 * person and an applicant person, plus a single entity lookup by id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.wsentity.WSNationalServiceDetail;
import in.oblaro.academia.server.entity.NationalServiceDetail;

import java.util.List;

public interface NationalServiceDao extends GenericDAO<NationalServiceDetail, Long> {

	List<WSNationalServiceDetail> getAllNationalServiceDetail(Long personId, Long applicantPersonId);

	NationalServiceDetail getNationalServiceDetail(Long id);
}
