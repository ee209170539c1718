/*
 * Declares lookups of user mappings by a list of user ids, and of inactive-user rows selected
 * against a given last-update date.
 */
package in.oblaro.academia.server.blackboard.dao;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.BlackBoardUserMapping;
import in.oblaro.academia.server.entity.WSInActiveUsersToBeBB;

import java.util.Date;
import java.util.List;

public interface BlackboardUserMappingDAO extends GenericDAO<BlackBoardUserMapping, Long> {

	List<BlackBoardUserMapping> findByUserId(List<Long> ids);

	public List<WSInActiveUsersToBeBB> findInActiveUsers(Date lastupdate);

}
