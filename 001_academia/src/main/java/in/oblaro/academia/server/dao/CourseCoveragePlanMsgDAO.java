/*
 * Declares a lookup of CourseCoveragePlanMsg entities, keyed by Long, for a list of coverage plan
 * ids.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.CourseCoveragePlanMsg;

import java.util.List;

public interface CourseCoveragePlanMsgDAO extends GenericDAO<CourseCoveragePlanMsg, Long> {

    List<CourseCoveragePlanMsg> findAllCourseCoveragePlanMsgByCCPId(List<Long> ccpIds);
}
