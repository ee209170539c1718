/*
 * Declares data access for ProgramCompletionAwardTypeCSM records keyed by Long. It returns
 * entities, or bare boxed Long values, from a name, value or id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ProgramCompletionAwardTypeCSM;

import java.util.List;

public interface ProgramCompletionAwardTypeCSMDAO extends GenericDAO<ProgramCompletionAwardTypeCSM, Long> {

	List<ProgramCompletionAwardTypeCSM> findAllAwardType(String name);

	Long findAwardTypeById(Long id);

	/**
	 * Takes one Long and returns one boxed Long.
	 */
	Long findByItemCodeAndValue(Long itemCodeId);

	List<ProgramCompletionAwardTypeCSM> findAwardTypeByValue(String value);

	ProgramCompletionAwardTypeCSM findAwardTypeObjectById(Long id);

	
}
