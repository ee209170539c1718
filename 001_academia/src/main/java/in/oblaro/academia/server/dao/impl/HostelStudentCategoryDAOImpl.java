/*
 * Queries hostel student categories. One method returns all of them as lightweight name-value
 * objects, and the other fetches a single category entity by its display value.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.HostelStudentCategoryDAO;
import in.oblaro.academia.server.entity.HostelStudentCategory;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository(value = "hostelStudentCategoryDAO")
public class HostelStudentCategoryDAOImpl extends GenericDAOImpl<HostelStudentCategory, Long>
		implements HostelStudentCategoryDAO {

	public HostelStudentCategoryDAOImpl() {
		super(HostelStudentCategory.class);
	}

	@Override
	public List<WSNameValue> findAllHostelStudentCategory() {
		Criteria criteria = this.getCriteria();

		// Maps entity properties to WSNameValue fields: itemCode becomes code and itemValue
		// becomes value, while id keeps its name.
		Map<String, String> projections = new HashMap<>();
		projections.put("id", "id");
		projections.put("itemCode", "code");
		projections.put("itemValue", "value");

		// Database frieldName according to the POJO class.
		ProjectionList projectionList = Projections.projectionList();
		// Grouping on id gives one row per category. DAOUtil receives this list together with the
		// map and the target class before the query runs.
		projectionList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, WSNameValue.class);
		return executeCriteria(criteria);
	}

	@Override
	public HostelStudentCategory findStudentCategoryByName(String value) {
		Criteria criteria = this.getCriteria();
		// uniqueResult returns null when no category has this value and throws when more than one
		// does, so item values are expected to be distinct.
		criteria.add(Restrictions.eq("itemValue", value));
		return (HostelStudentCategory) criteria.uniqueResult();
	}

}
