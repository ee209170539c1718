/*
 * Reads vehicle road tax details with Hibernate criteria, built on the generic DAO base that
 * supplies getCriteria() and executeCriteria(). The list query and the single-latest query share
 * one join setup: vehicle, currency and address as outer joins, plus vehicle.resource. That
 * resource join lets an academy location filter reach the resource's locations. The vendor query
 * does not return entities. It projects the distinct roadTaxVendor values into WSNameValue beans.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.VehicleRoadTaxDetailDAO;
import in.oblaro.academia.server.entity.VehicleRoadTaxDetail;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.FetchMode;
import org.hibernate.Hibernate;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;

/**
 * The Class VehicleRoadTaxDetailDAOImpl.
 */
@Repository("vehicleRoadTaxDetailDAO")
public class VehicleRoadTaxDetailDAOImpl extends GenericDAOImpl<VehicleRoadTaxDetail, Long> implements VehicleRoadTaxDetailDAO {

    /**
     * Instantiates a new vehicle road tax detail dao impl.
     */
    public VehicleRoadTaxDetailDAOImpl() {

        // Registers VehicleRoadTaxDetail as the entity type of the generic base.
        super(VehicleRoadTaxDetail.class);
    }

    /** {@inheritDoc} */
    @Override
    @SuppressWarnings("unchecked")
    public List<VehicleRoadTaxDetail> findByCriteria(final DataListCriteria dataListCriteria, final String vehicleNumber, final Long vehicleId, final Long academyLocationId, final Long vehicleRoadTaxDetailId) {

        final Criteria criteria = getCriteria(VehicleRoadTaxDetail.class);
        // Outer joins keep details that have no vehicle, currency, address or documents. The
        // documents join yields one SQL row per document of a detail, so a paged list reads the
        // documents by a separate select below instead.
        criteria.createAlias("vehicle", "vehicle", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("address", "address", JoinType.LEFT_OUTER_JOIN);
        // A null dataListCriteria means an unpaged read, so the documents can come in the same
        // query and be merged by the distinct transformer set further down.
        if(dataListCriteria == null) {
            criteria.createAlias("vehicleRoadTaxDocuments", "vehicleRoadTaxDocuments", JoinType.LEFT_OUTER_JOIN);
        }
        // The resource alias has to exist before the academy location filter below, because that
        // filter joins from resource.resourceAcademyLocations.
        criteria.createAlias("vehicle.resource", "resource", JoinType.LEFT_OUTER_JOIN);
        
        // Null and "" skip the filter. Otherwise the match is case-insensitive and anywhere in the
        // number, so "ab12" matches "KA01AB1234".
        if(vehicleNumber != null && !vehicleNumber.equalsIgnoreCase("")) {
            criteria.add(Restrictions.ilike("vehicle.vehicleNumber", vehicleNumber, MatchMode.ANYWHERE));
        }
        // Details are kept only when the vehicle's resource is linked to the given location. A
        // detail whose vehicle has no resource then drops out, even though the join is outer.
        if(academyLocationId != null) {
            criteria.createAlias("resource.resourceAcademyLocations", "resourceAcademyLocations", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("resourceAcademyLocations.academyLocation.id", academyLocationId));
        }
        if(vehicleId != null) {
            criteria.add(Restrictions.eq("vehicle.id", vehicleId));
        }
        if(vehicleRoadTaxDetailId != null) {
            criteria.add(Restrictions.eq("id", vehicleRoadTaxDetailId));
        }
        
        // Newest validTill first, so page one holds the most recent road tax periods.
        criteria.addOrder(Order.desc("validTill"));
        if(dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }
        // Folds repeated SQL rows for one detail into a single entity. In the unpaged case, a
        // detail with three documents yields three rows but one list entry.
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        final List<VehicleRoadTaxDetail> vehicleRoadTaxDetails = executeCriteria(criteria);
        // The grid counts each detail's documents after the session is closed.
        if(dataListCriteria != null) {
            // Runs one extra select per detail on the page: a page of 20 details costs 20 more
            // queries.
            for(VehicleRoadTaxDetail vehicleRoadTaxDetail : vehicleRoadTaxDetails) {
                Hibernate.initialize(vehicleRoadTaxDetail.getVehicleRoadTaxDocuments());
            }
        }
        return vehicleRoadTaxDetails;
    }

    /** {@inheritDoc} */
    @Override
    public VehicleRoadTaxDetail findLatestRoadTaxDetailByVehicleId(final Long academyLocationId, final Long vehicleId) {

        // Returns the road tax detail with the latest validTill for a vehicle, optionally limited
        // to one academy location. Returns null when nothing matches.
        final Criteria criteria = getCriteria(VehicleRoadTaxDetail.class);
        criteria.createAlias("vehicle", "vehicle", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("address", "address", JoinType.LEFT_OUTER_JOIN);
        // Documents are loaded by their own select rather than joined, so setMaxResults(1) below
        // limits detail rows and not document rows.
        criteria.setFetchMode("vehicleRoadTaxDocuments", FetchMode.SELECT);
        criteria.createAlias("vehicle.resource", "resource", JoinType.LEFT_OUTER_JOIN);

        if(academyLocationId != null) {
            criteria.createAlias("resource.resourceAcademyLocations", "resourceAcademyLocations", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("resourceAcademyLocations.academyLocation.id", academyLocationId));
        }
        if(vehicleId != null) {
            criteria.add(Restrictions.eq("vehicle.id", vehicleId));
        }
        // Sorting by validTill descending and then taking one row keeps only the latest entry.
        // uniqueResult() then yields that entity or null.
        criteria.addOrder(Order.desc("validTill"));
        criteria.setMaxResults(1);
        return (VehicleRoadTaxDetail) criteria.uniqueResult();
    }
    
    /** {@inheritDoc} */
    @Override
    public List<WSNameValue> findRoadTaxVendorByVehicleIds(final List<Long> vehicleIds, String roadTaxVendor) {

        // Lists the distinct road tax vendor names, optionally limited to a set of vehicles and to
        // names containing a search text.
        final Criteria criteria = getCriteria(VehicleRoadTaxDetail.class);
        criteria.createAlias("vehicle", "vehicle", JoinType.LEFT_OUTER_JOIN);
        // Null vendors are excluded only when vehicleIds is given. With a null list, no vehicle
        // filter applies and a null vendor can come back as a group.
        if(vehicleIds != null) {
            criteria.add(Restrictions.in("vehicle.id", vehicleIds));
            criteria.add(Restrictions.isNotNull("roadTaxVendor"));
            }
        // StringUtils.isNotEmpty treats both null and "" as no search text.
        if(StringUtils.isNotEmpty(roadTaxVendor)) {
            criteria.add(Restrictions.ilike("roadTaxVendor", roadTaxVendor, MatchMode.ANYWHERE));
            }
        // Grouping on roadTaxVendor gives one row per distinct name. The aliased property fills
        // the value field of each WSNameValue.
        final ProjectionList projectionList = Projections.projectionList();
        projectionList.add(Projections.property("roadTaxVendor"), "value");
        projectionList.add(Projections.groupProperty("roadTaxVendor"));
        criteria.setProjection(projectionList);
        criteria.setResultTransformer(Transformers.aliasToBean(WSNameValue.class));
        return criteria.list();
    }

}
