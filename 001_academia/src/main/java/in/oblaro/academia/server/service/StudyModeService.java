/*
 * Declares the service contract for StudyMode entities, with a lookup by String value.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.StudyMode;

public interface StudyModeService extends GenericService<StudyMode>{
	/**
	 * Returns one StudyMode for the given value.
	 */
	StudyMode findStudyModeByValue(String value);
}
