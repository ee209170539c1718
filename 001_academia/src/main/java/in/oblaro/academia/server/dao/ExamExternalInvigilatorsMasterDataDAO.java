/*
 * Persistence contract for ExamExternalInvigilatorsMasterData entities keyed by Long, extended
 * with a list lookup and an identification-number lookup.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ExamExternalInvigilatorsMasterData;

import java.util.List;

public interface ExamExternalInvigilatorsMasterDataDAO extends GenericDAO<ExamExternalInvigilatorsMasterData, Long> {

	List<WSNameValue> findAllActiveInvigilators();

	/**
	 * Maps one identification number string to a single Long instead of loading the entity.
	 */
	Long findByIdentificationNumber(String identificationNumber);
}
