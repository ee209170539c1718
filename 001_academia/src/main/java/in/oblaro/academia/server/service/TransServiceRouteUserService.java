/*
 * Declares operations on TransServiceRouteUser records: searches, a uniqueness check, a bulk
 * active/inactive update, lookups of users, stops and already-mapped records, a per-admission
 * transport report, and an Excel export.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.server.entity.TransServiceRouteUser;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.TransportUserReportModel;
import in.oblaro.academia.server.util.DateParam;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

import javax.ws.rs.core.Response;

public interface TransServiceRouteUserService extends GenericService<TransServiceRouteUser> {
    List<TransServiceRouteUser> findByCriteria(List<Long> academyCodeId, List<Long> serviceRouteId, DataListCriteria dataListCriteria, String code, DateParam date);

    /**
     * Takes the academic term, the admission id, a user name and the service user id.
     */
    Boolean checkUniqueness(Long academicTermId, Long  admissionIdId, String userName, Long serviceUserId);

    Boolean updateActiveInactiveUser();

    /**
     * The from date is a String here, while the term filter is a list of ids.
     */
    List<NameValueModel> findAllServiceUser(String code, List<Long> acadmeyLocationId, String fromDate, List<Long> academicTermId);

    List<NameValueModel> findAllRouteStops(String code, List<Long> academicTermIds);

    List<TransportUserReportModel> findTransportReportsForUser(Long admissionId);

    List<Long> getIdOfTransServiceRouteUsers(Long serviceRouteUserId);

    /**
     * Looks up records for one admission and fee group definition within a start/end Date window,
     * and returns them as a list.
     */
    List<TransServiceRouteUser> getServiceRouteUserAlreadyMapped(Long admissionId, Long feeGroupDefinitionId, Date startDate, Date endDate);

    /**
     * Declares only ParseException, unlike the exports in TransServiceRouteService, which declare
     * Exception.
     */
    Response generateExcelRouteStoppageReport(ExportDocumentData exportDocumentData) throws ParseException;

}
