/*
 * Declares data access for EnqIntermediateType rows with Long keys, adding a lookup by type text
 * and a default entry offered both as an entity and as its id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.EnqIntermediateType;
import in.oblaro.academia.server.exception.AcademiaApplicationException;

import java.util.List;

public interface EnquiryIntermediateTypeDAO extends GenericDAO<EnqIntermediateType, Long> {

	/**
	 * Throws the checked AcademiaApplicationException, which callers must catch or declare.
	 */
	List<EnqIntermediateType> findByType(String type) throws AcademiaApplicationException;

	EnqIntermediateType findDefaultIntermediateType();

	Long findDefaultIntermediateTypeId();
}
