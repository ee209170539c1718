/*
 * Stores password policies through the generic base service. Create and update only delegate to
 * the base class, each in a read-write transaction and tagged with the same @Messaging event code,
 * PASSWORD_CHANGE_POLICY.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.annotations.Messaging;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.UserPasswordPolicyDAO;
import in.oblaro.academia.server.entity.UserPasswordPolicy;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.service.UserPasswordPolicyService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("userPasswordPolicyService")
public class UserPasswordPolicyServiceImpl extends GenericServiceImpl<UserPasswordPolicy>
		implements UserPasswordPolicyService {
	@Autowired
	@Qualifier("userPasswordPolicyDAO")
	private UserPasswordPolicyDAO userPasswordPolicyDAO;

	UserPasswordPolicyServiceImpl() {
	}

	@Override
	public GenericDAO<UserPasswordPolicy, Long> getBaseDAO() {
		return this.userPasswordPolicyDAO;
	}
	/**
	 * Returns the id produced by the base create. A ValidationException from the base class
	 * propagates to the caller.
	 */
	@Messaging(eventCode="PASSWORD_CHANGE_POLICY")
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Long create(final UserPasswordPolicy entity) throws ValidationException {
		return super.create(entity);
	}
	/**
	 * Returns the entity from the base update. It shares its event code with create, so both kinds
	 * of policy write carry the same code.
	 */
	@Messaging(eventCode="PASSWORD_CHANGE_POLICY")
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public UserPasswordPolicy update(final UserPasswordPolicy entity) throws ValidationException {
		return super.update(entity);
	}
}
