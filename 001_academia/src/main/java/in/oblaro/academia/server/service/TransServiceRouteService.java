/*
 * Declares the service contract for TransServiceRoute: a wide search returning WSTransServiceRoute
 * models, and NameValueModel lookups of service names and responsible persons. It also declares
 * two route stoppage report exports that each build a JAX-RS Response from ExportDocumentData.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSTransServiceRoute;
import in.oblaro.academia.server.entity.TransServiceRoute;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DateParam;

import java.util.Date;
import java.util.List;

import javax.ws.rs.core.Response;

public interface TransServiceRouteService extends GenericService<TransServiceRoute> {
    /**
     * Academy code and term id appear twice (academyCode/academicTermId and
     * academyCodes/academicTermIds). Date ranges come both as DateParam pairs and as plain Dates,
     * and Integer type1 and name1 sit beside the String type and name.
     */
    List<WSTransServiceRoute> findByCriteria(String name, Long academyCode, Long academicTermId, String code, String type, Double startLatitude, Double startLongitude, DateParam dateParamFrom, DateParam dateParamTo, DateParam startDateFrom, DateParam startDateTo, Integer type1, Integer name1, Date lastModifiedFrom, Date lastModifiedTo, DataListCriteria dataListCriteria, List<Long> responsiblePersonId, Long authorizedPersonId, Long academyCodes, Long academicTermIds);

    List<NameValueModel> findAllServiceName(String name, List<Long> academyLocationIds, Long academicTermId);

    List<NameValueModel> findAllResponsiblePerson(String value, List<Long> academyLocationIds);

    List<NameValueModel> findAllServiceNameByRouteId(List<Long> routeIds, Long academicTermId);

    /**
     * Both report methods declare throws Exception, so callers must catch the checked base type.
     */
    Response generateRouteStoppageReport(ExportDocumentData exportDocumentData) throws Exception;

    Response generateExcelRouteStoppageReport(ExportDocumentData exportDocumentData) throws Exception;

}
