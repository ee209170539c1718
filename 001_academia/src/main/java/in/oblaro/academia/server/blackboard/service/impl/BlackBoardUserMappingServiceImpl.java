/*
 * Reads Blackboard user mappings. The generic persistence methods come from GenericServiceImpl
 * through the DAO that getBaseDAO hands back. The two finders pass their argument straight to the
 * matching DAO query inside a read-only transaction.
 */
package in.oblaro.academia.server.blackboard.service.impl;

import in.oblaro.academia.server.blackboard.dao.BlackboardUserMappingDAO;
import in.oblaro.academia.server.blackboard.service.BlackBoardUserMappingService;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.BlackBoardUserMapping;
import in.oblaro.academia.server.entity.WSInActiveUsersToBeBB;
import in.oblaro.academia.server.service.impl.GenericServiceImpl;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("blackBoardUserMappingService")
public class BlackBoardUserMappingServiceImpl extends GenericServiceImpl<BlackBoardUserMapping>
		implements BlackBoardUserMappingService {

	@Autowired
	private BlackboardUserMappingDAO blackboardUserMappingDAO;

	@Override
	public GenericDAO<BlackBoardUserMapping, Long> getBaseDAO() {
		return blackboardUserMappingDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<BlackBoardUserMapping> findByUserId(List<Long> userIds) {
		return blackboardUserMappingDAO.findByUserId(userIds);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSInActiveUsersToBeBB> findInActiveUsers(Date lastUpdate) {
		return blackboardUserMappingDAO.findInActiveUsers(lastUpdate);
	}
}
