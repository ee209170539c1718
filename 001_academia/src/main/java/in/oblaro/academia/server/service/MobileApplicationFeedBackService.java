package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSMobileApplicationFeedBack;
import in.oblaro.academia.server.entity.MobileApplicationFeedBack;

import java.util.List;

/**
 * Declares one lookup over GenericService typed to MobileApplicationFeedBack, returning
 * WSMobileApplicationFeedBack objects for a Long id.
 */
public interface MobileApplicationFeedBackService extends GenericService<MobileApplicationFeedBack> {
    List<WSMobileApplicationFeedBack> getMobileFeedbackEmails(Long id);
}
