/*
 * Reads the documents attached to one emission-check record, joining each VehicleEmissionDocument
 * to its documents association and filtering on the owning detail's id.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.VehicleEmissionDocumentDAO;
import in.oblaro.academia.server.entity.VehicleEmissionDocument;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("vehicleEmissionDocumentDAO")
public class VehicleEmissionDocumentDAOImpl extends GenericDAOImpl<VehicleEmissionDocument, Long>
		implements VehicleEmissionDocumentDAO {

	public VehicleEmissionDocumentDAOImpl() {
		super(VehicleEmissionDocument.class);
	}

	/**
	 * Returns every document row for the given detail id, in no set order since no ordering is
	 * added.
	 */
	@Override
	public List<VehicleEmissionDocument> findAllDocument(Long vehicleEmissionDetailId) {
		Criteria criteria = getCriteria(VehicleEmissionDocument.class);
		criteria.createAlias("documents", "documents", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("vehicleEmissionDetail.id", vehicleEmissionDetailId));
		return executeCriteria(criteria);
	}

}
