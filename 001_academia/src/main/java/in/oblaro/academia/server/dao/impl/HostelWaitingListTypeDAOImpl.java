/*
 * Reads hostel waiting list types as transfer objects rather than entities. Both queries build a
 * map from entity property to target field and a projection list grouped on id, then hand them
 * with the target class to DAOUtil before executing. One query returns every type with all its
 * dates and portal flags. The other returns only types open on the applicant portal, reduced to
 * id, code and value.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.wsentity.WSHostelWaitingListType;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.HostelWaitingListTypeDAO;
import in.oblaro.academia.server.entity.HostelWaitingListType;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository(value = "hostelWaitingListTypeDAO")
public class HostelWaitingListTypeDAOImpl extends GenericDAOImpl<HostelWaitingListType, Long>
		implements HostelWaitingListTypeDAO {

	public HostelWaitingListTypeDAOImpl() {
		super(HostelWaitingListType.class);
	}

	/**
	 * Find all hostel waiting list types.
	 */
	@Override
	public List<WSHostelWaitingListType> findAllHostelWaitingListType() {
		Criteria criteria = this.getCriteria();

		// Each property keeps its own name here, so WSHostelWaitingListType is expected to have
		// fields named exactly like the entity's.
		Map<String, String> projections = new HashMap<>();
		projections.put("id", "id");
		projections.put("itemCode", "itemCode");
		projections.put("itemValue", "itemValue");
		projections.put("startDate", "startDate");
		projections.put("endDate", "endDate");
		projections.put("studentPortal", "studentPortal");
		projections.put("applicantPortal", "applicantPortal");
		projections.put("coreErp", "coreErp");

		// Database frieldName according to the POJO class.
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, WSHostelWaitingListType.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<WSNameValue> findAllHostelWaitingListForApplicant() {
		Criteria criteria = this.getCriteria(HostelWaitingListType.class);
		// Types whose applicantPortal flag is false are skipped. Unlike the method above, itemCode
		// and itemValue are renamed to code and value to fit WSNameValue.
		criteria.add(Restrictions.eq("applicantPortal", true));
		Map<String, String> projections = new HashMap<>();
		projections.put("id", "id");
		projections.put("itemCode", "code");
		projections.put("itemValue", "value");
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, WSNameValue.class);
		return executeCriteria(criteria);
	}
}
