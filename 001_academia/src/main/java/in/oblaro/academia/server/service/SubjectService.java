/*
 * Declares the service contract for Subject entities and adds a listing returned as WSSubjects.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSSubjects;
import in.oblaro.academia.server.entity.Subject;

import java.util.List;

public interface SubjectService extends GenericService<Subject> {
	/**
	 * Returns WSSubjects transfer objects, not Subject entities.
	 */
	List<WSSubjects> findAllSubject();
}
