/*
 * Reads internal usage-email records through the DAO in a read-only transaction.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.UserUsageEmailInternalDao;
import in.oblaro.academia.server.entity.UserUsageEmailInternal;
import in.oblaro.academia.server.service.UserUsageEmailInternalService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("userUsageEmailInternalService")
public class UserUsageEmailInternalServiceImpl extends GenericServiceImpl<UserUsageEmailInternal> implements UserUsageEmailInternalService {

	@Autowired
	private UserUsageEmailInternalDao userUsageEmailInternalDao;

	UserUsageEmailInternalServiceImpl()
	{
	}

	/**
	 * Returns the DAO's list exactly as given, with no filtering or reordering here.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<UserUsageEmailInternal> findUserUsageEmailInternal() {
		return this.userUsageEmailInternalDao.findUserUsageEmailInternal();
	}

}
