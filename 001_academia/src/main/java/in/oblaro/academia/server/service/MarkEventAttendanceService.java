/*
 * Declares the service contract for MarkEventAttendance entities. It adds a full listing, a bulk
 * mark operation that returns a String, a date-based lookup, and detail searches that return
 * MarkEventAttandnaceDetailModel rows.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.MarkEventAttandnaceDetailModel;
import in.oblaro.academia.common.wsentity.WSEventAttendance;
import in.oblaro.academia.server.entity.MarkEventAttendance;

import java.util.Date;
import java.util.List;

public interface MarkEventAttendanceService extends GenericService<MarkEventAttendance> {

    List<MarkEventAttendance> findAll();

    String markAttendance(List<WSEventAttendance> wsMarkEventAttendances);

    /**
     * The argument is a single Date, not a list of ids.
     */
    List<MarkEventAttendance> findByEventAttendanceDetails(Date ids);

    /**
     * Takes one entity and a list of stored entities, and returns a list of entities.
     */
    List<MarkEventAttendance> eventAttendanceUpdate(MarkEventAttendance leads,List<MarkEventAttendance> leadFromDB);

    List<MarkEventAttandnaceDetailModel> findByCriteria(Long searchAttendanceTypeId, Long campusId, Date startDate, String searchText);

    /**
     * Filters by batch and a single date plus search text, whereas findByCriteria filters by
     * attendance type and campus.
     */
    List<MarkEventAttandnaceDetailModel> getAttendanceDetail(Long batchId , Date date, String searchText);

}
