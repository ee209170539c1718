/*
 * Reads DTEFCourseEnrollment data in two ways. A Criteria query lists distinct response texts,
 * optionally filtered by a substring. A native call to a database procedure returns rows that are
 * mapped onto WSDTEFModuleDetail beans. The two methods share no state.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.DTEFCourseEnrollmentDAO;
import in.oblaro.academia.server.entity.DTEFCourseEnrollment;
import in.oblaro.academia.server.model.WSDTEFModuleDetail;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;

@SuppressWarnings("unchecked")
@Repository("dtefCourseEnrollmentDAO")
public class DTEFCourseEnrollmentDAOImpl extends GenericIDGenDAOImpl<DTEFCourseEnrollment, Long>
		implements DTEFCourseEnrollmentDAO {

	public DTEFCourseEnrollmentDAOImpl() {
		super(DTEFCourseEnrollment.class);
	}

	@Override
	public List<WSNameValue> getResponseData(String qry) {
		Criteria criteria = getCriteria();
		// A null query lists every response, and grouping by response then leaves one row per
		// distinct text.
		if (qry != null) {
			criteria.add(Restrictions.like("response", "%" + qry + "%", MatchMode.ANYWHERE));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("response", "value");

		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("response"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);

		return executeCriteria(criteria);
	}

	@Override
	public List<WSDTEFModuleDetail> fetchDTEFModuleDetail(String studentinfo) {

		// aliasToBean fills WSDTEFModuleDetail by the procedure's column aliases, so each column
		// name must match a bean property. The student info string is bound as a parameter, not
		// concatenated into the SQL.
		String hql = "CALL getDTEFModuleDetails(:studentinfo);";
		Query query = getCrntSession().createSQLQuery(hql).setParameter("studentinfo", studentinfo)
				.setResultTransformer(Transformers.aliasToBean(WSDTEFModuleDetail.class));

		return query.list();
	}

}
