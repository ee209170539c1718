/*
 * Reads DTEFApplicationProgramDetail records, each tied to an application program and an applicant
 * person, through Hibernate Criteria and one stored procedure. Most methods join those two
 * associations and filter by their ids or by response fields. They then flatten the matches into
 * WSNameValue or WSDTEFApplicationProgramDetail beans by passing a property-path map to DAOUtil.
 * fetchDTEFPostAdmissionDetail instead calls a database procedure and maps its columns onto
 * WSDtefPostAdmission. Every method builds a fresh query, so none depends on another having run
 * first.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.wsentity.WSDTEFApplicationProgramDetail;
import in.oblaro.academia.common.wsentity.WSDtefPostAdmission;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.DTEFApplicationProgramDetailDAO;
import in.oblaro.academia.server.entity.DTEFApplicationProgramDetail;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;

@SuppressWarnings("unchecked")
@Repository("dtefApplicationProgramDetailDAO")
public class DTEFApplicationProgramDetailDAOImpl extends GenericIDGenDAOImpl<DTEFApplicationProgramDetail, Long>
		implements DTEFApplicationProgramDetailDAO {

	public DTEFApplicationProgramDetailDAOImpl() {
		super(DTEFApplicationProgramDetail.class);
	}

	@Override
	public List<WSNameValue> getResponseData(String qry) {
		Criteria criteria = getCriteria();
		// The inner join limits results to details linked to an application program. A null query
		// string skips the response filter, so every detail's response is listed.
		criteria.createAlias("applicationProgram", "applicationProgram", JoinType.INNER_JOIN);
		if (qry != null) {
			criteria.add(Restrictions.like("response", "%" + qry + "%", MatchMode.ANYWHERE));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("response", "value");

		ProjectionList proList = Projections.projectionList();
		// Grouping by response merges details that share the same response text into one row.
		proList.add(Projections.groupProperty("response"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);

		return executeCriteria(criteria);
	}

	@Override
	public List<WSNameValue> getDTEFApplicationProgramDetail(List<Long> applicationProgramId) {

		Criteria criteria = getCriteria();
		// A null id list returns a new empty list without querying the database.
		if (applicationProgramId != null) {

			criteria.createAlias("applicationProgram", "applicationProgram", JoinType.INNER_JOIN);
			criteria.add(Restrictions.in("applicationProgram.id", applicationProgramId));
			Map<String, String> projections = DAOUtil.getProjectionInstance();
			projections.put("id", "id");
			projections.put("responseStatus", "code");
			projections.put("response", "value");

			projections.put("applicationProgram.id", "scholarshipAmount");

			ProjectionList proList = Projections.projectionList();

			DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);

			return executeCriteria(criteria);
		}

		return new ArrayList<WSNameValue>();
	}

	@Override
	public DTEFApplicationProgramDetail findByPersonIdAppProgId(Long applicantPersonId, Long applicationProgramId) {

		Criteria criteria = getCriteria();
		criteria.createAlias("applicationProgram", "applicationProgram");
		criteria.createAlias("applicantPerson", "applicantPerson");

		criteria.add(Restrictions.eq("applicationProgram.id", applicationProgramId));
		criteria.add(Restrictions.eq("applicantPerson.id", applicantPersonId));
		// Capping the result at one row keeps uniqueResult from failing when a person has several
		// details for the same program. Since no order is set, which of them is returned is up to
		// the database.
		criteria.setMaxResults(1);
		return (DTEFApplicationProgramDetail) criteria.uniqueResult();
	}

	@Override
	public List<WSDtefPostAdmission> fetchDTEFPostAdmissionDetail(String applicantinfo) {

		// This is a native SQL call. aliasToBean sets WSDtefPostAdmission properties by the
		// procedure's column aliases, so each returned column name must match a property of that
		// bean.
		String hql = "CALL getDTEFAdmissionDetails(:applicantinfo);";
		Query query = getCrntSession().createSQLQuery(hql).setParameter("applicantinfo", applicantinfo)
				.setResultTransformer(Transformers.aliasToBean(WSDtefPostAdmission.class));

		return query.list();
	}

	@Override
	public WSNameValue findByApplicantPersonId(Long appPersonId) {

		Criteria criteria = getCriteria();
		criteria.createAlias("applicationProgram", "applicationProgram");
		criteria.createAlias("applicationProgram.program", "program");
		criteria.createAlias("applicantPerson", "applicantPerson");

		criteria.add(Restrictions.eq("applicantPerson.id", appPersonId));
		// Only successful responses count, and they are sorted newest first, so the single row
		// kept below is the person's latest successful detail.
		criteria.add(Restrictions.eq("responseStatus", "SUCCESS"));
		criteria.addOrder(Order.desc("responseDate"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("applicantPerson.id", "id");
		projections.put("program.programCode", "code");
		projections.put("program.programName", "programShortName");

		ProjectionList proList = Projections.projectionList();

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);

		// The row limit is set before uniqueResult, so at most one projected bean is returned, or
		// null when nothing matches.
		criteria.setMaxResults(1);
		return (WSNameValue) criteria.uniqueResult();

	}

	@Override
	public List<WSDTEFApplicationProgramDetail> getDTEFApplicationProgramDetails(List<Long> applicationProgramID) {

		Criteria criteria = getCriteria();
		criteria.createAlias("applicationProgram", "applicationProgram");
		criteria.createAlias("applicantPerson", "applicantPerson");
		// Returns one bean per matching detail, holding its program id and its applicant person
		// id.
		criteria.add(Restrictions.in("applicationProgram.id", applicationProgramID));
		criteria.setProjection(Projections.projectionList().add(Projections.property("applicationProgram.id"))
				.add(Projections.property("applicantPerson.id")));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("applicationProgram.id", "applicationProgramId");
		projections.put("applicantPerson.id", "applicationPersonId");

		ProjectionList proList = Projections.projectionList();

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSDTEFApplicationProgramDetail.class);

		return executeCriteria(criteria);
	}

}
