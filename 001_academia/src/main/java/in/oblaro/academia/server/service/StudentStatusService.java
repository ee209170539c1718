/*
 * Declares the service contract for StudentStatus entities and narrows findAll to the
 * StudentStatus type.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.StudentStatus;

import java.util.List;

public interface StudentStatusService extends GenericService<StudentStatus> {
	@Override
	List<StudentStatus> findAll();
}
