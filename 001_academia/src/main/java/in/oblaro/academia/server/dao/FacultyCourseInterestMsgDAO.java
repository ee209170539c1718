/*
 * Declares Long-keyed data access for FacultyCourseInterestMsg entities, adding nothing beyond the
 * inherited GenericDAO operations.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.FacultyCourseInterestMsg;

public interface FacultyCourseInterestMsgDAO extends GenericDAO<FacultyCourseInterestMsg, Long> {

}
