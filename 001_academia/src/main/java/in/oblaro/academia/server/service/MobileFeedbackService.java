package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.MobileFeedBack;

/**
 * Declares one lookup over GenericService typed to MobileFeedBack, returning a single record for a
 * feedback id and a location id.
 */
public interface MobileFeedbackService extends GenericService<MobileFeedBack> {
    MobileFeedBack findByFeedBackIdALoactiontId(Long feedbackId, Long locationId);
}
