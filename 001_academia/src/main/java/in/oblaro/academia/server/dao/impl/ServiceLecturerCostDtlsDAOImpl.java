/*
 * Reads lecturer cost detail rows for any mix of service-staff, service and coordinator ids,
 * newest fromDate first. It projects each row into a WSLeturerCostDtlsModel through DAOUtil's
 * path-to-property mapping.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.wsentity.WSLeturerCostDtlsModel;
import in.oblaro.academia.server.dao.ServiceLecturerCostDtlsDAO;
import in.oblaro.academia.server.entity.ServiceLecturerCostDtls;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("serviceLecturerCostDtlsDAO")
public class ServiceLecturerCostDtlsDAOImpl extends GenericDAOImpl<ServiceLecturerCostDtls, Long> implements ServiceLecturerCostDtlsDAO {

	public ServiceLecturerCostDtlsDAOImpl() {
		super(ServiceLecturerCostDtls.class);
	}

	/**
	 * coordinator is inner-joined, so cost rows without a coordinator are never returned. The
	 * other joins are left outer, so a missing currency or updater leaves those model fields null.
	 * Each id filter applies only when it is not null; with all three null, every cost row that
	 * has a coordinator is returned.
	 */
	@Override
	public List<WSLeturerCostDtlsModel> findCostDetailsByStaffServiceAndCoordinatorId(Long serviceStaffId,
			Long serviceId, Long coordinatorId) {

		Criteria criteria = getCriteria(ServiceLecturerCostDtls.class);
		criteria.createAlias("service", "service", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("coordinator", "coordinator", JoinType.INNER_JOIN);
		criteria.createAlias("serviceStaff", "serviceStaff", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "currency",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("lastUpdatedBy", "lastUpdatedBy", JoinType.LEFT_OUTER_JOIN);
		
		if(serviceStaffId!=null) {
			criteria.add(Restrictions.eq("serviceStaff.id", serviceStaffId));
		}
		if(serviceId!=null) {
			criteria.add(Restrictions.eq("service.id", serviceId));
		}
		if(coordinatorId!=null) {
			criteria.add(Restrictions.eq("coordinator.id", coordinatorId));
		}
		criteria.addOrder(Order.desc("fromDate"));
		
		// Renames several paths: currency.name becomes currency, lastUpdatedBy.printName becomes
		// updatedBy and lastUpdate becomes updatedDate, with currency.id kept separately as
		// currencyId.
		Map<String,String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id" );
		projections.put("fromDate","fromDate");
		projections.put("tillDate","tillDate");
		projections.put("currency.name","currency");
		projections.put("cost","cost");
		projections.put("maxDailyHours","maxDailyHours");
		projections.put("comments","comments");
		projections.put("lastUpdatedBy.printName", "updatedBy");
		projections.put("lastUpdate", "updatedDate");
		projections.put("currency.id", "currencyId");
		ProjectionList proList = Projections.projectionList();
	
		DAOUtil.transformResultListToBeanClass(criteria,projections,proList,WSLeturerCostDtlsModel.class);
		
		return executeCriteria(criteria);
	}
}
