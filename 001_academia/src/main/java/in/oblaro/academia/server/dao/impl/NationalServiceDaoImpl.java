/*
 * Loads national service detail records, either as a filtered list projected into
 * WSNationalServiceDetail beans or as a single entity by id. The list query joins the person,
 * applicant person, national service, status and document associations and maps their columns to
 * bean fields through DAOUtil before running the inherited executeCriteria.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.wsentity.WSNationalServiceDetail;
import in.oblaro.academia.server.dao.NationalServiceDao;
import in.oblaro.academia.server.entity.NationalServiceDetail;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@SuppressWarnings("unchecked")
@Repository("nationalServiceDao")
public class NationalServiceDaoImpl extends GenericDAOImpl<NationalServiceDetail, Long> implements NationalServiceDao{

	public NationalServiceDaoImpl() {
		super(NationalServiceDetail.class);
	}

	@Override
	public List<WSNationalServiceDetail> getAllNationalServiceDetail(Long personId, Long applicantPersonId) {
		
		Criteria criteria = getCriteria(NationalServiceDetail.class);
		criteria.createAlias("person","person",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantPerson","applicantPerson",JoinType.LEFT_OUTER_JOIN);
		// Unlike the other joins this one is inner, so a detail with no national service is never
		// returned.
		criteria.createAlias("nationalServices","nationalServices");
		criteria.createAlias("nationalServiceStatus","nationalServiceStatus",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("document","document",JoinType.LEFT_OUTER_JOIN);
		
		// Both person filters are optional; with both ids null every detail row is returned.
		if(personId != null){
			criteria.add(Restrictions.eq("person.id",personId));
		}
		if(applicantPersonId != null){
			criteria.add(Restrictions.eq("applicantPerson.id",applicantPersonId));
		}
		

		// Keys are entity property paths and values are the WSNationalServiceDetail fields they
		// fill, e.g. nationalServiceStatus.itemValue fills status.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		
		projections.put("id", "id");
		projections.put("person.id", "personId");
		projections.put("applicantPerson.id", "applicantPersonId");
		projections.put("nationalServices.id", "nationalServicesId");
		projections.put("nationalServices.itemValue", "nationalServiceName");
		projections.put("document.id", "documentId");
		projections.put("nationalServiceStatus.itemValue", "status");
		projections.put("nationalServiceStatus.id", "statusId");
		projections.put("document.name", "documentName");
		projections.put("nationalServiceId", "nationalServiceId");
		projections.put("fromDate", "fromDate");
		projections.put("toDate", "toDate");
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNationalServiceDetail.class);
		return executeCriteria(criteria);
	}

	@Override
	public NationalServiceDetail getNationalServiceDetail(Long id) {
		// A null id returns null at once, without touching the database.
		if (id == null) {
			return null;
		}
		Criteria criteria = getCriteria();
		if(id != null) {
			criteria.add(Restrictions.eq("id",id));
		}
		// Limits the query to one row, so uniqueResult never sees more than one result.
		criteria.setMaxResults(1);
		return (NationalServiceDetail) criteria.uniqueResult();
	}

	
}
