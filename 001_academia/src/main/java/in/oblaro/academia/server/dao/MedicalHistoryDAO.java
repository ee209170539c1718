/*
 * Declares the data-access contract for medical history: paged lookups and counts by person,
 * single-record fetches and the list of condition types.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.MedicalConditionType;
import in.oblaro.academia.server.entity.MedicalHistory;

import java.util.List;

public interface MedicalHistoryDAO extends GenericDAO<MedicalHistory, Long>{

	List<MedicalHistory> findbyPersonId(Long personId,DataListCriteria listCriteria);

	/**
	 * Counts records for a person, complementing findbyPersonId, which returns the rows filtered
	 * by the listing criteria.
	 */
	Long findTotalCount(Long personId);
	
	/**
	 * Redeclares the inherited findById with the MedicalHistory return type.
	 */
	@Override
	MedicalHistory findById(Long id);

	List<MedicalConditionType> findAllMedicalConditionTypes();

	List<MedicalHistory> findAllByPersonId(Long personId);

	MedicalHistory findMedicalHistoryById(Long id);

}
