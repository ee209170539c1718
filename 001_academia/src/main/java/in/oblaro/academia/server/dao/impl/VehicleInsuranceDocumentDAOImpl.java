/*
 * Lists the insurance documents of one insurance detail, with their linked documents joined in the
 * same query.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.VehicleInsuranceDocumentDAO;
import in.oblaro.academia.server.entity.VehicleInsuranceDocument;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("vehicleInsuranceDocumentDAO")
public class VehicleInsuranceDocumentDAOImpl extends GenericDAOImpl<VehicleInsuranceDocument, Long> implements VehicleInsuranceDocumentDAO {

	public VehicleInsuranceDocumentDAOImpl() {
		super(VehicleInsuranceDocument.class);
	}

	@Override
	public List<VehicleInsuranceDocument> findAllDocument(Long vehicleInsuranceDetailId) {

		Criteria _criteria = getCriteria(VehicleInsuranceDocument.class);

		// The left outer join keeps insurance documents that have no linked documents entry.
		_criteria.createAlias("documents", "documents", JoinType.LEFT_OUTER_JOIN);
		// Only documents of the given detail are returned, and no order is set, so rows come in
		// the database's own order.
		_criteria.add(Restrictions.eq("vehicleInsuranceDetail.id", vehicleInsuranceDetailId));
		return executeCriteria(_criteria);

	}

}
