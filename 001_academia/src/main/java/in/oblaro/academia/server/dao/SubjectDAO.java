/*
 * Declares subject lookups on Subject with Long keys.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.Subject;

import java.util.List;

public interface SubjectDAO extends GenericDAO<Subject, Long> {

	List<Subject> findAllSubject();

	/**
	 * Returns one Subject for an id.
	 */
	Subject findSubjectById(Long subjectId);

}
