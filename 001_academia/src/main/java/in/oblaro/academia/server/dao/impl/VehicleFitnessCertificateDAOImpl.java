/*
 * Reads the fitness certificates of one vehicle as flat WSVehicleFitnessCertificate rows, newest
 * id first. findByCriteria builds a Criteria over the entity and left-joins the attached document.
 * It projects selected columns under aliases that match the bean's properties, and aliasToBean
 * then fills one bean per row.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSVehicleFitnessCertificate;
import in.oblaro.academia.server.dao.VehicleFitnessCertificateDAO;
import in.oblaro.academia.server.entity.VehicleFitnessCertificate;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;

@Repository("vehicleFitnessCertificateDAO")
public class VehicleFitnessCertificateDAOImpl extends GenericDAOImpl<VehicleFitnessCertificate, Long> implements VehicleFitnessCertificateDAO {

	public VehicleFitnessCertificateDAOImpl() {
		super(VehicleFitnessCertificate.class);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<WSVehicleFitnessCertificate> findByCriteria(DataListCriteria dataListCriteria, Long vehicleId) {
		@SuppressWarnings("deprecation")
		Criteria _criteria = getCriteria();

		// A left outer join keeps certificates that have no document; for those rows
		// fitnessDocumentId and fitnessDocumentName stay null.
		_criteria.createAlias("fitnessDocument", "fitnessDocument", JoinType.LEFT_OUTER_JOIN);

		ProjectionList _projList = Projections.projectionList();
		// Each alias must equal a property of WSVehicleFitnessCertificate, because aliasToBean
		// sets bean properties by alias name.
		_projList.add(Projections.property("id"), "id");
		_projList.add(Projections.property("expiryDate"), "expiryDate");
		_projList.add(Projections.property("issueDate"), "issueDate");
		_projList.add(Projections.property("certifiedBy"), "certifiedBy");
		_projList.add(Projections.property("fitnessDocument.id"), "fitnessDocumentId");
		_projList.add(Projections.property("fitnessDocument.name"), "fitnessDocumentName");

		_criteria.add(Restrictions.eq("vehicle.id", vehicleId));

		if (dataListCriteria != null) {
			// Paging applies only when criteria are given; with null, every certificate of the
			// vehicle is returned.
			DAOUtil.populatePaginationCriteria(dataListCriteria, _criteria);
		}
		_criteria.setProjection(_projList);
		_criteria.addOrder(Order.desc("id"));
		_criteria.setResultTransformer(Transformers.aliasToBean(WSVehicleFitnessCertificate.class));
		return _criteria.list();
	}

}
