/*
 * Declares the service contract for ExternalUser entities. It adds lookups by login id, email id,
 * user name and a set of ids. Most of the other added methods are void actions that take an
 * ExternalUser, or an Application, together with a string.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ExternalUser;

import java.util.List;
import java.util.Set;

public interface ExternalUserService extends GenericService<ExternalUser> {

	public ExternalUser findExternalUsersByLoginId(String loginId);
	public ExternalUser findByEmailId(String emailId);
	/**
	 * This and the other void methods below take the user together with a plain string, named
	 * either password or name, and return nothing.
	 */
	public void createExternalUserMessagingEvent(ExternalUser externalUser, String password);
	public ExternalUser findByUserName(String userName);
	public void forgotPassword(ExternalUser externalUser, String password);
	public void generateApplicantLoginCredentialMessagingEvent(ExternalUser externalUser, String password);
	public void resetPasswordApplicant(ExternalUser externalUser, String password);
	/**
	 * Takes an Application and an applicant id string instead of an ExternalUser; the method at
	 * 170 has the same parameter shape.
	 */
	public void submitApplicationFormMessagingEvent(Application application, String applicantId);
	public void createExternalUserMessagingEventForParent(ExternalUser externalUser, String password);
	public void submitApplicantFormMessagingEvent(Application application, String applicantId);
	public void submitApplicationPayLaterBuzz(ExternalUser externalUser, String password);
	public void submitApplicationPayNowBuzz(ExternalUser externalUser, String name);
	public void submitApplicationPayNowVelocity(ExternalUser externalUser, String name);
	/**
	 * Takes a Set, so the ids it receives contain no duplicates.
	 */
	public List<ExternalUser> findByIds(Set<Long> extIds);
}
