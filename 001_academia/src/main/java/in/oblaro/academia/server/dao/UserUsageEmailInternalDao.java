/*
 * Declares one query with no arguments. Unlike its neighbours it extends no GenericDAO, so it
 * inherits nothing.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.UserUsageEmailInternal;

import java.util.List;

public interface UserUsageEmailInternalDao {

    List<UserUsageEmailInternal> findUserUsageEmailInternal();
}
