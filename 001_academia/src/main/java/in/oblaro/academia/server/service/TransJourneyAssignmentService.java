/*
 * Declares the service contract for TransJourneyAssignment: a filtered search, and a generator
 * method that reports its outcome as a Boolean.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.TransJourneyAssignment;
import in.oblaro.academia.server.util.DateParam;

import java.util.List;

public interface TransJourneyAssignmentService extends GenericService<TransJourneyAssignment> {
    /**
     * Besides the academy, session and grid criteria, it takes a from/to DateParam pair, a column
     * name string and the calling user's id.
     */
    List<TransJourneyAssignment> findByCriteria(Long academyCode, Long sessionId, DataListCriteria dataListCriteria, DateParam dateParam,
                                                DateParam dateParamTo, String columnName, Long userId);

    Boolean journeyAssignmentGenerator();

}
