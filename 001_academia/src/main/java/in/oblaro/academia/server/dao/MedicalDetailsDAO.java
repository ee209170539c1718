/*
 * Declares the data-access contract for medical details, filtered by person id and the UserType
 * defined in CompetitiveExamDetail.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.CompetitiveExamDetail;
import in.oblaro.academia.server.entity.MedicalDetails;

import java.util.List;

public interface MedicalDetailsDAO extends GenericDAO<MedicalDetails,Long> {

	List<MedicalDetails> gridData(Long personId, CompetitiveExamDetail.UserType userType,DataListCriteria criteria);

	/**
	 * Returns a single record for the person and user type, so that pair is expected to match at
	 * most one row.
	 */
	MedicalDetails findByPersonId(Long personId, CompetitiveExamDetail.UserType userType);
}
