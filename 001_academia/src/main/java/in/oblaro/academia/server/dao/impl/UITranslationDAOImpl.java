/*
 * Queries and updates UI translation rows. Each row is keyed by an object name and a key name and
 * holds a default value, a customer-defined value and per-language columns. Grid and status
 * lookups filter by a set of object names plus search text and list the newest-updated rows first.
 * The other finders narrow by object or key and sort by default value. Bulk edits bypass the
 * entity mapping and run one native SQL update per incoming translation, touching only the
 * language columns that translation carries.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSUITranslation;
import in.oblaro.academia.server.dao.UITranslationDAO;
import in.oblaro.academia.server.entity.MultiLanguage;
import in.oblaro.academia.server.entity.UITranslation;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.transform.AliasToBeanResultTransformer;
import org.springframework.stereotype.Repository;

@Repository("uITranslationDAO")
public class UITranslationDAOImpl extends GenericDAOImpl<UITranslation, Long> implements UITranslationDAO{

	public UITranslationDAOImpl() {
		super(UITranslation.class);
	}

	@Override
	public List<UITranslation> gridData(DataListCriteria dataListCriteria, List<String> objectNames, String qry, Boolean isForCbGrid) {
		Criteria criteria = getCriteria(UITranslation.class);
		if(objectNames!=null && !objectNames.isEmpty()) {
			criteria.add(Restrictions.in("objectName", objectNames));
		}
		if(isForCbGrid!=null && isForCbGrid!=Boolean.FALSE) {
			criteria.add(Restrictions.eq("keyName", qry));
		}else {
			if(qry!=null && !qry.trim().equals("")) {
				Disjunction nameDisjunction = Restrictions.disjunction();
				nameDisjunction.add(Restrictions.like("defaultValue", qry, MatchMode.ANYWHERE));
				nameDisjunction.add(Restrictions.like("customerDefineValue", qry, MatchMode.ANYWHERE));
				nameDisjunction.add(Restrictions.like("keyName", qry, MatchMode.ANYWHERE));
				nameDisjunction.add(Restrictions.like("russLanguage", qry, MatchMode.ANYWHERE));
				nameDisjunction.add(Restrictions.like("afriLanguage", qry, MatchMode.ANYWHERE));
				nameDisjunction.add(Restrictions.like("frenLanguage", qry, MatchMode.ANYWHERE));
				nameDisjunction.add(Restrictions.like("vietLanguage", qry, MatchMode.ANYWHERE));
				criteria.add(nameDisjunction);
			}
		}
	
		// DAOUtil.populatePaginationCriteria applies the paging from dataListCriteria to this
		// criteria, so each page is cut from the list sorted by lastUpdate descending.
		criteria.addOrder(Order.desc("lastUpdate"));
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);

		return criteria.list();
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public List<WSUITranslation> getObjectNameList() {
		Criteria criteria = getCriteria(UITranslation.class);
		ProjectionList projectionList = Projections.projectionList().add(Projections.distinct(Projections.property("objectName").as("objectName")));
		criteria.setProjection(projectionList);
		criteria.setResultTransformer(new AliasToBeanResultTransformer(WSUITranslation.class));
		return (List<WSUITranslation>) executeCriteria(criteria);
	}
	@Override
	public UITranslation findByCriteria(String objectName, String keyName) {
		Criteria criteria = getCriteria(UITranslation.class);
		
		if (StringUtils.isNotBlank(objectName))
			criteria.add(Restrictions.eq("objectName", objectName));		
		if (StringUtils.isNotBlank(keyName))
			criteria.add(Restrictions.eq("keyName", keyName));	
		
		return (UITranslation) criteria.uniqueResult();
	}

	@Override
	public List<UITranslation> getFindAllByObjectName(String objectName) {
		Criteria criteria = getCriteria(UITranslation.class);
		if(objectName!=null && !objectName.isEmpty()) {
			criteria.add(Restrictions.eq("objectName", objectName));
		}
		criteria.addOrder(Order.asc("defaultValue"));
		return criteria.list();
	}

	@Override
	public List<MultiLanguage> getLanguages() {
		Criteria criteria=getCriteria(MultiLanguage.class);
		return criteria.list();
	}

	@Override
	public void updateEntities(List<WSUITranslation> list) {
		Session session = getCrntSession();
		for (WSUITranslation translation: list) {
			String attrKey=null;
			String attrVal = null;
			// native update of the translated columns given in this entry
			StringBuffer sqlBuffer = new StringBuffer("update ui_translation set ");
			
			if(translation.getAfriLanguage()!=null) {
				sqlBuffer.append("afriLanguage=:afriLanguage");
				attrKey="afriLanguage";
				attrVal=translation.getAfriLanguage();
			}
			if(translation.getFrenLanguage()!=null) {
				// attrVal becomes non-null once any earlier column has been appended, so it
				// decides whether a comma must come before this assignment.
				sqlBuffer.append(attrVal!=null ? ", " : "").append("frenLanguage=:frenLanguage");
				attrKey="frenLanguage";
				attrVal=translation.getFrenLanguage();
			}
			if(translation.getCustomerDefineValue()!=null) {
				sqlBuffer.append(attrVal!=null ? ", " : "").append("customerDefineValue=:customerDefineValue");
				attrKey="customerDefineValue";
				attrVal=translation.getCustomerDefineValue();
			}
			if(translation.getVietLanguage()!=null) {
				sqlBuffer.append(attrVal!=null ? ", " : "").append("vietLanguage=:vietLanguage");
				attrKey="vietLanguage";
				attrVal=translation.getVietLanguage();
			}
			if(translation.getRussLanguage()!=null) {
				sqlBuffer.append(attrVal!=null ? ", " : "").append("russLanguage=:russLanguage");
				attrKey="russLanguage";
				attrVal=translation.getRussLanguage();
			}
			if(translation.getSpanLanguage()!=null) {
				sqlBuffer.append(attrVal!=null ? ", " : "").append("spanLanguage=:spanLanguage");
				attrKey="spanLanguage";
				attrVal=translation.getSpanLanguage();
			}
			if(translation.getGeorgeLanguage()!=null) {
				sqlBuffer.append(attrVal!=null ? ", " : "").append("georgeLanguage=:georgeLanguage");
				attrKey="georgeLanguage";
				attrVal=translation.getGeorgeLanguage();
			}
			// An entry with no language values runs no statement. setProperties binds each named
			// parameter from the bean's matching getter, and the id is then bound explicitly.
			if(attrVal!=null) {
				sqlBuffer.append(" where id = :id");
				Query query = session.createSQLQuery(sqlBuffer.toString());
				query.setProperties(translation);
				query.setParameter("id", translation.getId());
				query.executeUpdate();
			}
		}
		
	}

	@Override
	public List<UITranslation> findTranslationsByKey(List<String> result, String language, String portalKey) {
		
		Criteria criteria = getCriteria(UITranslation.class);


		// Both filters drop out when their argument is null or empty; with neither present every
		// translation is returned, sorted by defaultValue.
		if (portalKey != null && !portalKey.isEmpty()) {
			criteria.add(Restrictions.eq("objectName", portalKey));
			
		} 
		if (result != null && !result.isEmpty()) {
			criteria.add(Restrictions.in("keyName", result));
	
		}

		criteria.addOrder(Order.asc("defaultValue"));
		return executeCriteria(criteria);
	}

	@Override
	public List<UITranslation> getStatusTranslationByObject(List<String> objectNames, String qry) {
		Criteria criteria = getCriteria(UITranslation.class);
		if(objectNames!=null && !objectNames.isEmpty()) {
			criteria.add(Restrictions.in("objectName", objectNames));
		}
		if(qry!=null && !qry.trim().equals("")) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.like("defaultValue", qry, MatchMode.EXACT));
			nameDisjunction.add(Restrictions.like("customerDefineValue", qry, MatchMode.EXACT));
			nameDisjunction.add(Restrictions.like("keyName", qry, MatchMode.EXACT));
			nameDisjunction.add(Restrictions.like("russLanguage", qry, MatchMode.EXACT));
			nameDisjunction.add(Restrictions.like("afriLanguage", qry, MatchMode.EXACT));
			nameDisjunction.add(Restrictions.like("frenLanguage", qry, MatchMode.EXACT));
			nameDisjunction.add(Restrictions.like("vietLanguage", qry, MatchMode.EXACT));
			criteria.add(nameDisjunction);
		}
		criteria.addOrder(Order.desc("lastUpdate"));
		return criteria.list();
	}

}
