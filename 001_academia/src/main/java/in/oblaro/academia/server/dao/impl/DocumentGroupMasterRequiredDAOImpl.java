/*
 * Reads the documents required for one document group and returns each as a small id/value pair
 * instead of a full entity, starting from the generic DAO's getCriteria base query for
 * DocumentGroupMasterRequired.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.DocumentGroupMasterRequiredDAO;
import in.oblaro.academia.server.entity.DocumentGroupMasterRequired;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;

@Repository("documentGroupMasterRequiredDAO")
public class DocumentGroupMasterRequiredDAOImpl extends GenericDAOImpl<DocumentGroupMasterRequired, Long> implements DocumentGroupMasterRequiredDAO {
	
	public DocumentGroupMasterRequiredDAOImpl() {
		super(DocumentGroupMasterRequired.class);
	}

	@Override
	public List<WSNameValue> getRequiredDocument(Long docGroupmMasterId) {
		Criteria criteria = getCriteria();
		// The alias lets the restriction below address the group's id; because that restriction
		// compares the joined id, rows with no group never match, despite the outer join.
		criteria.createAlias("documentGroupMaster", "documentGroupMaster",JoinType.LEFT_OUTER_JOIN);
		
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.property("id"), "id");
		projectionList.add(Projections.property("documentName"),"value");
		criteria.add(Restrictions.eq("documentGroupMaster.id",docGroupmMasterId));
		
		criteria.setProjection(projectionList);
		// aliasToBean fills WSNameValue through its id and value properties, so the projection
		// aliases above must keep those names.
		criteria.setResultTransformer(Transformers.aliasToBean(WSNameValue.class));

		return criteria.list();
	}


}
