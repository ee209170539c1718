/*
 * Declares ProgramCompletionAwardTypeCSM lookups by name and by id; the id lookups return either a
 * Long or the entity itself.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.ProgramCompletionAwardTypeCSM;

import java.util.List;

public interface ProgramCompletionAwardTypeCSMService extends GenericService<ProgramCompletionAwardTypeCSM> {

	List<ProgramCompletionAwardTypeCSM> findAllAwardType(String name);

	Long findAwardTypeById(Long id);

	public Long findByItemCodeAndValue(Long id);

	public ProgramCompletionAwardTypeCSM findAwardTypeObjectById(Long id);

}
