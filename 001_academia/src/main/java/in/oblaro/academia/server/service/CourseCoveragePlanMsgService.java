/*
 * Service contract for CourseCoveragePlanMsg entities, with one combined create-or-update call.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.CourseCoveragePlan;
import in.oblaro.academia.server.entity.CourseCoveragePlanMsg;

import java.util.List;

public interface CourseCoveragePlanMsgService extends GenericService<CourseCoveragePlanMsg> {
    /**
     * Takes a plan, a message and a Boolean isCreate flag, and returns a list of messages rather
     * than a single one.
     */
    List<CourseCoveragePlanMsg> createUpdateCourseCoveragePlanMsg(CourseCoveragePlan courseCoveragePlan, CourseCoveragePlanMsg courseCoveragePlanMsg, Boolean isCreate);

}
