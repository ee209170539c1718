/*
 * Runs Hibernate Criteria queries over ServiceLocation rows, each linking a service to a program
 * batch seat configuration, which in turn leads to a batch, program, academy location, academy,
 * location and seat type. Most methods build a chain of left-outer-join aliases outward from the
 * service location and add equality filters for whichever ids are non-null. They then return
 * either the entities or a map of property paths that DAOUtil turns into NameValueModel,
 * WSNameValue or WSServiceMapping beans. findAll and findAllCount share the same joins and
 * filterCriteria, so a page and its total agree. findAllBatchesByServiceId alone scopes its
 * results to the logged-in academy location through AcademiaHelper.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSMastersSearchCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSServiceMapping;
import in.oblaro.academia.server.dao.ServiceLocationDAO;
import in.oblaro.academia.server.entity.ServiceLocation;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * Registered under the bean name serviceLocationDAO, which is the name any injection by name must
 * use.
 */
@Repository("serviceLocationDAO")
public class ServiceLocationDAOImpl extends GenericDAOImpl<ServiceLocation, Long> implements ServiceLocationDAO {

    /**
     * Source of the logged-in user's academy location id; findAllBatchesByServiceId is the only
     * method that reads it.
     */
    @Autowired
    private AcademiaHelper academiaHelper;

    /**
     * Passes ServiceLocation.class to GenericDAOImpl so the inherited generic operations act on
     * this entity type.
     */
    public ServiceLocationDAOImpl() {
        super(ServiceLocation.class);
    }

    /**
     * Returns the service locations of the service whose id is wsSearchCriteria's master id,
     * narrowed by filterCriteria and paged by dataListCriteria. wsSearchCriteria must be non-null,
     * because getMasterId is called on it before any null check. A non-null searchText is matched
     * as a case-insensitive prefix of the service name, as in findAllCount.
     */
    @Override
    public List<ServiceLocation> findAll(String searchText, DataListCriteria dataListCriteria, WSMastersSearchCriteria wsSearchCriteria) {
        Criteria criteria = getCriteria(ServiceLocation.class);
        // Every join is a left outer join, so a service location whose configuration, batch or
        // program is missing still comes back as long as no filter touches the missing part; a
        // filter on such an alias then drops the row because its column is null.
        criteria.createAlias("service", "serv", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfig", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfig.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academyLocation.academy", "academy", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academyLocation.location", "location", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfig.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
        // Matches the service association's id directly by path; the serv alias is needed only for
        // the name search below.
        criteria.add(Restrictions.eq("service.id", wsSearchCriteria.getMasterId()));
        // Adds the academy, location, program, batch and seat type filters, each only when every
        // broader one is set.
        filterCriteria(wsSearchCriteria, criteria);
        // searchText "ma" becomes the pattern "ma%", which matches "Maths" or "MATHS" but not
        // "Summary"; an empty string gives "%" and leaves the list unfiltered.
        if (searchText != null) {
            criteria.add(
                    Restrictions.ilike("serv.serviceName", searchText + "%"));
        }
        DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        return criteria.list();
    }

    /**
     * Applies the search criteria as a drill-down in which a narrower id is used only when every
     * broader id is non-null. For example, academy 3, location null and program 7 filters by
     * academy 3 alone and ignores program 7. A null wsSearchCriteria or a null academy id adds
     * nothing.
     */
    private void filterCriteria(WSMastersSearchCriteria wsSearchCriteria, Criteria criteria) {
        if(wsSearchCriteria != null && wsSearchCriteria.getAcademyId() != null){
            criteria.add(Restrictions.eq("academy.id", wsSearchCriteria.getAcademyId()));
            if (wsSearchCriteria.getLocationId() != null) {
                criteria.add(Restrictions.eq("location.id", wsSearchCriteria.getLocationId()));
                if (wsSearchCriteria.getProgramId() != null) {
                    criteria.add(Restrictions.eq("program.id", wsSearchCriteria.getProgramId()));
                    if (wsSearchCriteria.getBatchId() != null) {
                        criteria.add(Restrictions.eq("batch.id", wsSearchCriteria.getBatchId()));
                        if (wsSearchCriteria.getSeatTypeId() != null) {
                            criteria.add(Restrictions.eq("seatType.id", wsSearchCriteria.getSeatTypeId()));
                        }
                    }
                }
            }
        }
    }


    @Override
    public Long findAllCount(String searchText, WSMastersSearchCriteria wsSearchCriteria) {
        // Builds the same joins, service restriction, drill-down filters and name prefix as
        // findAll, minus paging, so the total matches the rows findAll pages through; a change to
        // one query must be made in both. wsSearchCriteria must be non-null here too.
        Criteria criteria = getCriteria(ServiceLocation.class);
        criteria.createAlias("service", "serv", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfig", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfig.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academyLocation.academy", "academy", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academyLocation.location", "location", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfig.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("service.id", wsSearchCriteria.getMasterId()));
        filterCriteria(wsSearchCriteria, criteria);
        if (searchText != null) {
            criteria.add(
                    Restrictions.ilike("serv.serviceName", searchText + "%"));
        }
        // Replaces the entity selection with a row count; the single Number result is narrowed to
        // int and then widened to the Long the interface returns.
        Integer totalRecord = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult())
                .intValue();
        return totalRecord.longValue();
    }

    @Override
    public List<ServiceLocation> findByProgramBatchSeatConfigurationAndNotIn(Long programBatchSeatConfigurationId, List<Long> servicesId) {
       // Aliases reuse the property names themselves, so the restrictions below read as plain
       // property paths.
       Criteria criteria = getCriteria();
       criteria.createAlias("service", "service", JoinType.LEFT_OUTER_JOIN);
       criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
       criteria.add(Restrictions.eq("programBatchSeatConfiguration.id", programBatchSeatConfigurationId));
       // Keeps only rows whose service id is not in servicesId and whose service is active,
       // leaving the active services on this configuration that the caller has not already listed.
       criteria.add(Restrictions.not(Restrictions.in("service.id", servicesId)));
       criteria.add(Restrictions.eq("service.active", true));
        return criteria.list();
    }

    @Override
    public List<ServiceLocation> findByProgramBatchSeatTypeId(Long progBatchSeatTypeId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("service", "service", JoinType.LEFT_OUTER_JOIN);
        // A null id skips the configuration filter, which returns every active service location
        // across all configurations, ordered by service name.
        if (progBatchSeatTypeId != null) {
            criteria.add(Restrictions.eq("programBatchSeatConfiguration.id", progBatchSeatTypeId));
        }
        criteria.add(Restrictions.eq("service.active", true));
        criteria.addOrder(Order.asc("service.serviceName"));
        return criteria.list();
    }

    @Override
    public List<ServiceLocation> findByProgramBatchSeatTypeIdAndServiceId(Long progBatchSeatTypeId, Long ServiceId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("service", "service", JoinType.LEFT_OUTER_JOIN);
        if (progBatchSeatTypeId != null) {
            criteria.add(Restrictions.eq("programBatchSeatConfiguration.id", progBatchSeatTypeId));
        }
        // Each id filter is optional; with both ids null this returns every active service
        // location, sorted by service name A to Z.
        if (ServiceId != null) {
            criteria.add(Restrictions.eq("service.id", ServiceId));
        }
        criteria.add(Restrictions.eq("service.active", true));
        criteria.addOrder(Order.asc("service.serviceName"));
        return criteria.list();
    }

    @Override
    public List<WSServiceMapping> findDuplicateByProgramBatchSeatTypeId(List<Long> wsServiceLocation, Long serviceId) {
        Criteria criteria = getCriteria(ServiceLocation.class);
        criteria.createAlias("service", "serv", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfig", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfig.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academyLocation.academy", "academy", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academyLocation.location", "location", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfig.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);

        // The configuration filter needs a non-empty list, but the service filter below needs only
        // a non-null one. An empty list therefore still restricts by serviceId over all
        // configurations, while a null list adds no restriction at all.
        if (wsServiceLocation != null && !wsServiceLocation.isEmpty()) {
            criteria.add(Restrictions.in("programBatchSeatConfig.id", wsServiceLocation));
        }
        if (wsServiceLocation != null) {
            criteria.add(Restrictions.eq("serv.id", serviceId));
        }
        // Selected columns are mapped onto WSServiceMapping beans instead of entities; each key is
        // a property path over the aliases above, and each value is the bean property it fills.
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("program.programName", "programName");
        projections.put("batch.batchName", "batchName");
        projections.put("seatType.seatName", "seatName");
        projections.put("academyLocation.displayName", "academyLocation");
        DAOUtil.transformResultListToBeanClass(criteria, projections, WSServiceMapping.class);
        return criteria.list();
    }

    @Override
    public List<NameValueModel> findServicesbyacademyLocationId(Long academyLocationId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("service", "service", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        // Restricts by the program's academy location id through the path, with no join to the
        // academy location, and keeps only active services.
        criteria.add(Restrictions.eq("program.academyLocation.id", academyLocationId));
        criteria.add(Restrictions.eq("service.active", true));
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("service.id", "id");
        projections.put("service.serviceName", "value");
        projections.put("service.serviceDescription", "code");
        projections.put("service.serviceCode", "secondValue");
        DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
        return criteria.list();
    }

    @Override
    public List<NameValueModel> findProgrambyServiceId(Long serviceId, Long academyLocationId, String qry) {
        Criteria criteria = getCriteria();
        criteria.createAlias("service", "service", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        if (serviceId != null) {
            criteria.add(Restrictions.eq("service.id", serviceId));
        }
        // A non-empty qry matches anywhere in the program name or code, ignoring case: "sci"
        // matches "Computer Science" or the code "SCI101". A null or empty qry skips this filter.
        if (StringUtils.isNotEmpty(qry)) {
            criteria.add(Restrictions.disjunction()
                    .add(Restrictions.ilike("program.programName", qry, MatchMode.ANYWHERE))
                    .add(Restrictions.ilike("program.programCode", qry, MatchMode.ANYWHERE))
            );
        }
        // Unlike serviceId and qry, academyLocationId is applied unconditionally.
        criteria.add(Restrictions.eq("program.academyLocation.id", academyLocationId));
        criteria.add(Restrictions.eq("service.active", true));
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("program.id", "id");
        projections.put("program.programName", "value");
        projections.put("program.programCode", "code");
        DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
        return criteria.list();
    }

    @Override
    public List<NameValueModel> findBatchByServiceId(Long serviceId, Long programId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("service", "service", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        // Both filters are optional; with both null, the batches of every active service come
        // back.
        if(programId != null) {
        criteria.add(Restrictions.eq("program.id", programId));
        }
        if (serviceId != null) {
            criteria.add(Restrictions.eq("service.id", serviceId));
        }
        criteria.add(Restrictions.eq("service.active", true));
        // Batches come newest start date first, and batches sharing a start date are ordered by
        // name A to Z.
        criteria.addOrder(Order.desc("batch.startDate"));
        criteria.addOrder(Order.asc("batch.batchName"));
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("batch.id", "id");
        projections.put("batch.batchName", "value");
        projections.put("batch.printName", "code");
        DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
        return criteria.list();
    }

    @Override
    public List<NameValueModel> findSeatTypeByServiceBatchId(Long serviceId, Long batchId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("service", "service", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfiguration.seatType", "seattype", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfiguration.batch","batch",JoinType.LEFT_OUTER_JOIN);
         criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        // The active-service check is tied to serviceId, so with serviceId null the seat types of
        // inactive services are included too.
        if (serviceId != null) {
            criteria.add(Restrictions.eq("service.id", serviceId));
            criteria.add(Restrictions.eq("service.active", true));
        }
        if (batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        // The id returned is the program batch seat configuration id, not the seat type id, so
        // each entry identifies the configuration for that batch and seat type. The value and code
        // come from the seat type.
        projections.put("programBatchSeatConfiguration.id", "id");
        projections.put("seattype.seatName", "value");
        projections.put("seattype.seatCode", "code");
        DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
        return criteria.list();
    }

    @Override
    public List<WSServiceMapping> findByServiceId(DataListCriteria dataListCriteria, Long serviceId) {
        Criteria criteria = getCriteria(ServiceLocation.class);
        criteria.createAlias("service", "serv", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfig", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfig.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfig.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academyLocation.academy", "academy", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academyLocation.location", "location", JoinType.LEFT_OUTER_JOIN);
        // serviceId is always applied; this method has no null guard for it.
        criteria.add(Restrictions.eq("service.id", serviceId));
        // A null dataListCriteria returns every matching row unpaged.
        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        // Here id is the service location's own id. academyName and locationName are read from the
        // academy location itself, not from the joined academy and location aliases.
        projections.put("id", "id");
        projections.put("serv.serviceName", "serviceName");
        projections.put("academyLocation.displayName", "academyLocation");
        projections.put("program.programName", "programName");
        projections.put("batch.batchName", "batchName");
        projections.put("seatType.seatName", "seatName");
        projections.put("serv.serviceCode", "serviceCode");
        projections.put("academyLocation.academyName","academyName");
        projections.put("academyLocation.locationName","locationName");
        DAOUtil.transformResultListToBeanClass(criteria, projections, WSServiceMapping.class);
        return criteria.list();
    }

    @Override
    public List<WSNameValue> findAllBatchesByServiceId(Long serviceId, Long programId) {
        Criteria criteria = getCriteria(ServiceLocation.class);
        criteria.createAlias("service", "serv", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfig", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfig.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfig.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academyLocation.academy", "academy", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academyLocation.location", "location", JoinType.LEFT_OUTER_JOIN);

        // Results are always scoped to the logged-in user's academy location from AcademiaHelper,
        // whatever the program and service ids are; those two ids only narrow the results further.
        criteria.add(Restrictions.eq("academyLocation.id", academiaHelper.getLoggedInAcademyLocationId()));
        if(programId != null){
            criteria.add(Restrictions.eq("program.id",programId));
        }
        if(serviceId != null){
            criteria.add(Restrictions.eq("serv.id",serviceId));
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        // Each row holds a batch id and name, plus its program's name under programShortName.
        projections.put("batch.id", "id");
        projections.put("batch.batchName", "value");
        projections.put("program.programName", "programShortName");
        DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class);
        return criteria.list();
    }

    @Override
    public List<WSNameValue> findAllProgramsByServiceId(Long serviceId,  Long academyLocationId) {
        Criteria criteria = getCriteria(ServiceLocation.class);
        criteria.createAlias("service", "serv", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfig", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfig.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfig.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academyLocation.academy", "academy", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academyLocation.location", "location", JoinType.LEFT_OUTER_JOIN);
        // Both ids are optional. serviceId matches the service association by path, and
        // academyLocationId matches the joined academy location, so with both null the program of
        // every service location is returned.
        if (serviceId != null) {
            criteria.add(Restrictions.eq("service.id", serviceId));
        }
        if (academyLocationId != null) {
            criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("program.id", "id");
        projections.put("program.programCode", "code");
        projections.put("program.programName", "value");
        DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class);
        return criteria.list();
    }
}
