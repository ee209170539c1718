/*
 * Declares a lookup of one MobileFeedBack by feedback id and location id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.MobileFeedBack;

public interface MobileFeedbackDAO extends GenericDAO<MobileFeedBack,Long> {

	MobileFeedBack findByFeedBackIdALoactiontId(Long feedBackId, Long locationId);

}
