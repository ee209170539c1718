/*
 * Lists the document types attached to placement campuses through PlacementCampusDocument rows.
 * One query projects the joined document master into name/value beans, with optional filters on
 * text and campus; the other returns the entities for one campus. Both sort by master code and
 * then value.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.PlacementCampusDocumentDAO;
import in.oblaro.academia.server.entity.PlacementCampusDocument;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("placementCampusDocumentDAO")
public class PlacementCampusDocumentDAOImpl extends GenericDAOImpl<PlacementCampusDocument , Long>  implements PlacementCampusDocumentDAO{
	
	public PlacementCampusDocumentDAOImpl() {
		super(PlacementCampusDocument.class);
	}

	@Override
	public List<NameValueModel> findAllPlacementCampusDocument(String name,Long placementCampusId) {
		Criteria criteria = getCriteria(PlacementCampusDocument.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		
		// The document master join supplies the id, code and value that are returned, and the
		// fields for the text filter and the sort.
		criteria.createAlias("placementDocumentMaster", "placementDocumentMaster", JoinType.LEFT_OUTER_JOIN);
		
		// The result fields are taken from the master, not from the link row, so id is the
		// document master's id.
		projections.put("placementDocumentMaster.id", "id");
		projections.put("placementDocumentMaster.code", "code"); 
		projections.put("placementDocumentMaster.value", "value");
		
		// Blank names add no filter. Otherwise the text may appear anywhere in the master code or
		// value, in any case.
		if (StringUtils.isNotBlank(name)) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("placementDocumentMaster.code", name,MatchMode.ANYWHERE))
			.add(Restrictions.ilike("placementDocumentMaster.value", name,MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		
		
		// With a null campus id, documents from all campuses are listed.
		if (placementCampusId != null) {
			criteria.add(Restrictions.eq("placementCampus.id", placementCampusId));
		}
		criteria.addOrder(Order.asc("placementDocumentMaster.code"));
		criteria.addOrder(Order.asc("placementDocumentMaster.value"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		
		return executeCriteria(criteria);
	}

	@Override
	public List<PlacementCampusDocument> findAllByCampusId(Long placementCampusId) {

		Criteria criteria = getCriteria(PlacementCampusDocument.class);
		criteria.createAlias("placementDocumentMaster", "placementDocumentMaster", JoinType.LEFT_OUTER_JOIN);
		// Unlike the lookup above, this method always filters on the given campus.
		criteria.add(Restrictions.eq("placementCampus.id", placementCampusId));
		criteria.addOrder(Order.asc("placementDocumentMaster.code"));
		criteria.addOrder(Order.asc("placementDocumentMaster.value"));

		return executeCriteria(criteria);
	}
	

}
