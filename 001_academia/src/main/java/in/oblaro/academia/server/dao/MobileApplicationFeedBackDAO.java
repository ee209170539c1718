/*
 * Declares a query returning WSMobileApplicationFeedBack entries carrying feedback emails for an
 * academy id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.wsentity.WSMobileApplicationFeedBack;
import in.oblaro.academia.server.entity.MobileApplicationFeedBack;

import java.util.List;

public interface MobileApplicationFeedBackDAO extends GenericDAO<MobileApplicationFeedBack, Long> {

	List<WSMobileApplicationFeedBack> getMobileFeedbackEmails(Long academyId);
	
}
