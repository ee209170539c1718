/*
 * Declares data access for centre unavailability dates on top of GenericDAO, adding a listing for
 * a report and a single-record lookup.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.CentreUnavailabilityDate;
import in.oblaro.academia.server.model.ExamCenterUnavailabilityDetailsModel;
import in.oblaro.academia.server.util.DateParam;

import java.util.List;

public interface CentreUnavailabilityDateDAO extends GenericDAO<CentreUnavailabilityDate, Long> {

    /**
     * Takes a DataListCriteria, a centre name and a from/to DateParam pair, and returns report
     * models rather than entities.
     */
    List<ExamCenterUnavailabilityDetailsModel> findAllExamCentersUnavailable(DataListCriteria model, String centreName, DateParam fromDate,
            DateParam toDate);

    /**
     * The parameters are examcenterId then centreId, so callers must pass them in that order.
     */
    CentreUnavailabilityDate findbyDateIdAndCentreId(Long examcenterId, Long centreId);

}
