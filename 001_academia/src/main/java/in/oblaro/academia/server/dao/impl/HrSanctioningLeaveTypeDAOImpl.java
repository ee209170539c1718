/*
 * Queries sanctioning leave type rows, each of which links a leave type and a sanctioning setting
 * with an eligibility criteria and an employee attribute type and value. Every finder left-joins
 * the related entities it filters or projects on, and adds each restriction only when its argument
 * is given. gridData and findAllAttribteValue do not return entities: they pass a map from
 * property paths to bean property names, plus a projection list, to
 * DAOUtil.transformResultListToBeanClass, so that rows come back as HrSanctioningLeaveTypeModel or
 * NameValueModel beans. The two findSanctioningLeaveTypeByCriteria overloads take eligibility as a
 * code string and convert it with fromCodeName, whereas findByCriteria takes the enum itself.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.EligibilityCtiteriaEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.HrSanctioningLeaveTypeDAO;
import in.oblaro.academia.server.entity.HrSanctioningLeaveType;
import in.oblaro.academia.server.model.HrSanctioningLeaveTypeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("hrSanctioningLeaveTypeDAO")
public class HrSanctioningLeaveTypeDAOImpl extends GenericDAOImpl<HrSanctioningLeaveType, Long> implements HrSanctioningLeaveTypeDAO{

	public HrSanctioningLeaveTypeDAOImpl(){
		super(HrSanctioningLeaveType.class);
	}

	@Override
	public List<HrSanctioningLeaveTypeModel> gridData(DataListCriteria dataListCriteria, Long sanctionSettingId){
		Criteria criteria = getCriteria(HrSanctioningLeaveType.class);
		criteria.createAlias("hrLeaveType", "hrLeaveType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hrEmployeeAttributeMaster", "hrEmployeeAttributeMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hrSanctioningSetting", "hrSanctioningSetting", JoinType.LEFT_OUTER_JOIN);
		
		// A null setting id lists the rows of every sanctioning setting.
		if(sanctionSettingId!=null) {
			criteria.add(Restrictions.eq("hrSanctioningSetting.id", sanctionSettingId));
		}
        if(dataListCriteria!=null){
            DAOUtil.populatePaginationCriteria(dataListCriteria,criteria);
        }
		// Keys are property paths through the aliases above, and values are the model properties
		// to fill. For example, hrLeaveType.leaveCode fills the model's leaveName.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		
		projections.put("id", "id");
		projections.put("hrLeaveType.id", "hrLeaveTypeId");
		projections.put("hrEmployeeAttributeMaster.id", "hrEmployeeAttributeMasterId");
		projections.put("hrLeaveType.leaveCode", "leaveName");
		// The model's validFrom is filled from this row's lastUpdate, not from a date on the leave
		// type.
		projections.put("lastUpdate", "validFrom");
		projections.put("eligibilityCtiteria", "eligibilityCtiteria");
		projections.put("employeeAttributeType", "employeeAttributeType");
		projections.put("hrSanctioningSetting.id", "hrSanctioningSettingId");
		ProjectionList proList = Projections.projectionList();
		// The projection list groups by leave type id, attribute master id and setting id, and is
		// handed to DAOUtil together with the mapped properties.
		proList.add(Projections.groupProperty("hrLeaveType.id"));
		proList.add(Projections.groupProperty("hrEmployeeAttributeMaster.id"));
		proList.add(Projections.groupProperty("hrSanctioningSetting.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, HrSanctioningLeaveTypeModel.class);
		
        return executeCriteria(criteria);
    }

	@Override
	public List<HrSanctioningLeaveType> findByCriteria(Long hrLeaveTypeId, 
			EligibilityCtiteriaEnum eligibilityCriteira, 
			String employeeAttributeType,
			String employeeAttributeValue,
			Long sanctioningSettingId) {
		// Eligibility arrives here already as the enum, so no fromCodeName conversion is done.
		Criteria criteria = getCriteria(HrSanctioningLeaveType.class);
		criteria.createAlias("hrLeaveType", "hrLeaveType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hrSanctioningSetting", "hrSanctioningSetting", JoinType.LEFT_OUTER_JOIN);
		if(hrLeaveTypeId!=null) {
			criteria.add(Restrictions.eq("hrLeaveType.id", hrLeaveTypeId));
		}
		if(sanctioningSettingId!=null) {
			criteria.add(Restrictions.eq("hrSanctioningSetting.id", sanctioningSettingId));
		}
		if(eligibilityCriteira!=null && !eligibilityCriteira.equals("")) {
			criteria.add(Restrictions.eq("eligibilityCtiteria", eligibilityCriteira));
		}
		// Empty strings count as absent for attribute value and type, so passing "" for both
		// filters on neither.
		if(employeeAttributeValue!=null && !employeeAttributeValue.equals("")) {
			criteria.add(Restrictions.eq("employeeAttributeValue", employeeAttributeValue));
		}
		if(employeeAttributeType!=null && !employeeAttributeType.equals("")) {
			criteria.add(Restrictions.eq("employeeAttributeType", employeeAttributeType));
		}
		return executeCriteria(criteria);
	}

	@Override
	public List<HrSanctioningLeaveType> findSanctioningLeaveTypeByCriteria(Long hrSanctioningSettingId, 
			String eligibilityCtiteria, 
			String attributeName, 
			Long hrLeaveTypeId) {
		Criteria criteria = getCriteria(HrSanctioningLeaveType.class);
		// The attribute master join is needed because attributeName is read from that entity, not
		// from the sanctioning row.
		criteria.createAlias("hrEmployeeAttributeMaster", "hrEmployeeAttributeMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hrSanctioningSetting", "hrSanctioningSetting", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hrLeaveType", "hrLeaveType", JoinType.LEFT_OUTER_JOIN);
		
		if(hrSanctioningSettingId!=null) {
			criteria.add(Restrictions.eq("hrSanctioningSetting.id", hrSanctioningSettingId));
		}
		if(hrLeaveTypeId != null) {
			criteria.add(Restrictions.eq("hrLeaveType.id", hrLeaveTypeId));
		}
		if(eligibilityCtiteria!=null && !eligibilityCtiteria.equals("")) {
			// The code string becomes the enum constant stored in eligibilityCtiteria before the
			// comparison.
			criteria.add(Restrictions.eq("eligibilityCtiteria", EligibilityCtiteriaEnum.fromCodeName(eligibilityCtiteria)));
		}
		if(attributeName!=null&&!attributeName.equals("")) {
			criteria.add(Restrictions.eq("hrEmployeeAttributeMaster.attributeName", attributeName));
		}
		return executeCriteria(criteria);
	}

	@Override
	public List<NameValueModel> findAllAttribteValue(Long sanctioningSettingId, Long leaveTypeId, String type) {
		Criteria criteria = getCriteria(HrSanctioningLeaveType.class);
		criteria.createAlias("hrLeaveType", "hrLeaveType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hrEmployeeAttributeMaster", "hrEmployeeAttributeMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hrSanctioningSetting", "hrSanctioningSetting", JoinType.LEFT_OUTER_JOIN);
		
		if(leaveTypeId != null) {
			criteria.add(Restrictions.eq("hrLeaveType.id", leaveTypeId));
		}
		if(sanctioningSettingId != null) {
			criteria.add(Restrictions.eq("hrSanctioningSetting.id", sanctioningSettingId));
		}
		// Unlike the id filters above, the attribute type is always compared, with no check for
		// null or empty.
		criteria.add(Restrictions.eq("employeeAttributeType", type));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		// Only employeeAttributeValue is mapped, to the bean's value property, and the projection
		// list passed is empty.
		projections.put("employeeAttributeValue", "value");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<HrSanctioningLeaveType> findSanctioningLeaveTypeByCriteria(String eligibilityCtiteria, 
			Long hrLeaveTypeId,
			Long hrEmployeeAttributeMasterId,
			String attributeValue) {
		// This overload selects by attribute master id and attribute value, rather than by setting
		// id and attribute name.
		Criteria criteria = getCriteria(HrSanctioningLeaveType.class);
		criteria.createAlias("hrLeaveType", "hrLeaveType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hrSanctioningSetting", "hrSanctioningSetting", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hrEmployeeAttributeMaster", "hrEmployeeAttributeMaster", JoinType.LEFT_OUTER_JOIN);
		if(hrLeaveTypeId != null) {
			criteria.add(Restrictions.eq("hrLeaveType.id", hrLeaveTypeId));
		}
		if(hrEmployeeAttributeMasterId!=null) {
			criteria.add(Restrictions.eq("hrEmployeeAttributeMaster.id", hrEmployeeAttributeMasterId));
		}
		if(eligibilityCtiteria!=null && !eligibilityCtiteria.equals("")) {
			criteria.add(Restrictions.eq("eligibilityCtiteria", EligibilityCtiteriaEnum.fromCodeName(eligibilityCtiteria)));
		}
		if(attributeValue!=null&&!attributeValue.equals("")) {
			criteria.add(Restrictions.eq("employeeAttributeValue", attributeValue));
		}
		return executeCriteria(criteria);
	}
}
