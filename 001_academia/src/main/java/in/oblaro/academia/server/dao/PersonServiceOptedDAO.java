/*
 * Declares the data-access contract for PersonServiceOpted records on top of GenericDAO, with Long
 * identifiers. Callers look up opted services by person, service id, service name, status,
 * fee-plan rule or expiry. Transport report data comes from three queries. The first filters by
 * route, vehicle, year, organization, program and person ids with list criteria. The other two
 * each take a list of opted-service ids. Several lookups return projection models or web-service
 * entities instead of PersonServiceOpted entities.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.enumeration.Status;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSAngularPersonServiceOpted;
import in.oblaro.academia.common.wsentity.WSTransportReport;
import in.oblaro.academia.server.entity.PersonServiceOpted;
import in.oblaro.academia.server.entity.Service;
import in.oblaro.academia.server.model.ActiveInactiveDateValueModel;
import in.oblaro.academia.server.model.PersonServiceModel;

import java.util.List;

import org.apache.commons.collections.MultiMap;

public interface PersonServiceOptedDAO extends GenericDAO<PersonServiceOpted, Long> {
        public List<PersonServiceOpted> findbypersonIdAndStatus(Long id, DataListCriteria criteria, Status status);

        public Long findTotalCount(Long id, Status status);

         @Override
        public PersonServiceOpted findById(Long id);

        /**
         * Returns Service entities rather than PersonServiceOpted, and takes no filter.
         */
        public List<Service> findAllServices();

        public List<PersonServiceOpted> findAllExpired();

        public PersonServiceOpted findByPersonAndService(Long personId,Long serviceId);

        public List<ActiveInactiveDateValueModel> findAllPersonsByServiceName(String name, String persontype, List<Long> serviceIds,String versionId);

        public PersonServiceOpted findActiveServiceByPersonAndService(Long personId, Long serviceId);

        /**
         * Seven id filters plus a person id list and DataListCriteria go into one call, so every
         * filter must be passed positionally in this order.
         */
        public List<WSTransportReport> findTransportReportRouteDetails(Long routeId, Long vehicleId, Long serviceOptedId, Long academicYearId,Long organizationId,Long programId, List<Long> personIds, DataListCriteria criteria);
        /**
         * Takes a list of opted-service ids rather than a single id, so one call covers many
         * records.
         */
        public List<WSTransportReport> findTransportReportStudentDetails(List<Long> personServiceOptedId);
        public List<WSTransportReport> findTransportReportAmountDetails(List<Long> personServiceOptedId);
        public List<PersonServiceModel> findByCriteria(Long serviceId, Long personId, Long academicYearId, Long employeeId, Long organizationId,Long feeAmountId);
        public List<ActiveInactiveDateValueModel>findAllPersonsByServiceNameAndUserType(String serviceName, Long userTypeId, List<Long> serviceIds, String searchString, List<Long> personIds);
        public PersonServiceOpted findByPersonAndServiceName(Long personId, String serviceName);
        public PersonServiceOpted findByPersonAndServiceNameWhetherDeleted(Long personId, String serviceName);
        /**
         * Returns a raw commons-collections MultiMap, so one key can hold several values and
         * callers must cast what they read back.
         */
        public MultiMap findbystudentIdsAndStatus(List<Long> studentIds, Status status);
        List<PersonServiceOpted> rejectHostelApplicationByServiceId(List<Long> serviceIds);
        public PersonServiceOpted findByPersonFeePlanRuleIdAndStatus(Long personFeePlanRuleId, Long personId);
        /**
         * Returns WSAngularPersonServiceOpted web-service rows rather than entities.
         */
        public List<WSAngularPersonServiceOpted>findServicesBasedOnPersonIdAndStatus(Long personId,Status status);
}
