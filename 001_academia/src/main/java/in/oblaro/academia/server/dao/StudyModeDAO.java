/*
 * Declares a lookup of StudyMode by a String value.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.StudyMode;

public interface StudyModeDAO extends GenericDAO<StudyMode, Long>{
	StudyMode findStudyModeByValue(String value);
}
