/*
 * Data access for ProgressionStatus entities. It returns a list of all statuses and offers two
 * single-status lookups, each keyed by a String.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ProgressionStatus;

import java.util.List;

public interface ProgressionStatusDAO extends GenericDAO<ProgressionStatus, Long> {

    List<ProgressionStatus> findAllProgressionStatus();

    ProgressionStatus findProgressionStatus(String progression);

    ProgressionStatus findProgressionStatusId(String clientcode);

}
