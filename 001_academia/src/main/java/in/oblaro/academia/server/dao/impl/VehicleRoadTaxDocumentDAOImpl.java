/*
 * Loads the road tax document records that belong to one road tax detail, using a Hibernate
 * criteria on the generic DAO base.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.VehicleRoadTaxDocumentDAO;
import in.oblaro.academia.server.entity.VehicleRoadTaxDocument;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * The Class VehicleRoadTaxDocumentDAOImpl.
 */
@Repository("vehicleRoadTaxDocumentDAO")
public class VehicleRoadTaxDocumentDAOImpl extends GenericDAOImpl<VehicleRoadTaxDocument, Long> implements VehicleRoadTaxDocumentDAO {

    /**
     * Instantiates a new vehicle road tax document dao impl.
     */
    public VehicleRoadTaxDocumentDAOImpl() {

        super(VehicleRoadTaxDocument.class);
    }

    /** {@inheritDoc} */
    @Override
    public List<VehicleRoadTaxDocument> findAllDocument(Long vehicleRoadTaxDetailId) {
        
        final Criteria criteria = getCriteria(VehicleRoadTaxDocument.class);
        // The outer join keeps document records that have no linked documents entry.
        criteria.createAlias("documents", "documents", JoinType.LEFT_OUTER_JOIN);
        // The filter is on the owning detail's id, so records of every other detail are left out.
        criteria.add(Restrictions.eq("vehicleRoadTaxDetail.id", vehicleRoadTaxDetailId));
        return executeCriteria(criteria);
    }

}
