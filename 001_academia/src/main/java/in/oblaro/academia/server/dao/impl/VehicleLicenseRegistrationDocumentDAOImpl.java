/*
 * Lists the licence registration documents of one registration detail, with their linked documents
 * joined in the same query.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.VehicleLicenseRegistrationDocumentDAO;
import in.oblaro.academia.server.entity.VehicleLicenseRegistrationDocument;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("vehicleLicenseRegistrationDocumentDAO")
public class VehicleLicenseRegistrationDocumentDAOImpl extends GenericDAOImpl<VehicleLicenseRegistrationDocument, Long> implements
		VehicleLicenseRegistrationDocumentDAO {

	public VehicleLicenseRegistrationDocumentDAOImpl() {
		super(VehicleLicenseRegistrationDocument.class);
	}

	/**
	 * Returns every document row whose parent detail id equals the argument, in no set order. A
	 * detail without documents yields no rows.
	 */
	@Override
	public List<VehicleLicenseRegistrationDocument> findAllDocument(Long vehicleLicenseRegistrationDetailId) {
		Criteria _criteria = getCriteria(VehicleLicenseRegistrationDocument.class);

		// The left outer join keeps rows whose linked documents entry is absent.
		_criteria.createAlias("documents", "documents", JoinType.LEFT_OUTER_JOIN);
		_criteria.add(Restrictions.eq("vehicleLicenseRegistrationDetail.id", vehicleLicenseRegistrationDetailId));
		return executeCriteria(_criteria);
	}

}
