/*
 * Declares data-access for ApplicantPassportDetail keyed by Long, with a plain and an AIM list
 * lookup taking DataListCriteria, plus a single-record lookup by id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ApplicantPassportDetail;

import java.util.List;

public interface ApplicantPassportVisaDetailDao
		extends GenericDAO<ApplicantPassportDetail, Long> {

	List<ApplicantPassportDetail> findApplicantPassportDetail(Long id, DataListCriteria dataListCriteria);

	List<ApplicantPassportDetail> findApplicantPassportDetailAIM(Long id, DataListCriteria dataListCriteria);

	ApplicantPassportDetail findApplicantPassportDetailById(Long id);

	
}
