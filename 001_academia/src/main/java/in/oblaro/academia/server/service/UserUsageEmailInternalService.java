/*
 * Extends GenericService<UserUsageEmailInternal> with a single parameterless method that returns a
 * list of those entities.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.UserUsageEmailInternal;

import java.util.List;

public interface UserUsageEmailInternalService extends GenericService<UserUsageEmailInternal>{

	List<UserUsageEmailInternal> findUserUsageEmailInternal();
}
