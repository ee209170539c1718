package in.oblaro.academia.server.blackboard.service;

import in.oblaro.academia.server.entity.BlackBoardUserMapping;
import in.oblaro.academia.server.entity.WSInActiveUsersToBeBB;
import in.oblaro.academia.server.service.GenericService;

import java.util.Date;
import java.util.List;

/**
 * Links between Academia users and Blackboard users, plus the generic CRUD.
 */
public interface BlackBoardUserMappingService extends GenericService<BlackBoardUserMapping> {

	List<BlackBoardUserMapping> findByUserId(List<Long> userIds);

	List<WSInActiveUsersToBeBB> findInActiveUsers(Date lastUpdate);
}
