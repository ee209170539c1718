/*
 * Reads CostCenterAndPoetDetail rows, which tie bills and scholarship requests to POET project,
 * task, contract and funding details. getPOETRecords works out the whole calendar month before a
 * given or current date. It then selects non-cost-centre details whose bill was created or
 * cancelled in that month and maps the joined columns onto POETDataModel beans through DAOUtil.
 * The two checks report whether any detail refers to a POET master record and whether a detail has
 * a bill.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.CostCenterAndPoetDetailDAO;
import in.oblaro.academia.server.entity.CostCenterAndPoetDetail;
import in.oblaro.academia.server.entity.POETDataModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository(value = "costCenterAndPoetDetailDAO")
public class CostCenterAndPoetDetailDAOImpl extends GenericDAOImpl<CostCenterAndPoetDetail, Long>
		implements CostCenterAndPoetDetailDAO {

	public CostCenterAndPoetDetailDAOImpl() {
		super(CostCenterAndPoetDetail.class);
	}

	/**
	 * Returns true when no detail references the POET master id, and false when at least one does;
	 * an id used by two details gives false.
	 */
	@Override
	public boolean checkWhetherPoet(Long id) {
		Criteria criteria = getCriteria(CostCenterAndPoetDetail.class);
		criteria.createAlias("poetMasterDetails", "poetMasterDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("poetMasterDetails.id", id));
		List<CostCenterAndPoetDetail> costCentrePoetDetail = executeCriteria(criteria);
		if (costCentrePoetDetail.isEmpty()) {
			return true;
		}

		return false;
	}

	/**
	 * The date must be dd/MM/yyyy, and null or empty uses the current time. A date in month M
	 * gives firstDay at 00:00:00.000 on the first of M-1 and lastDay at 23:59:59.999 on the last
	 * day of M-1. For January, Calendar rolls back into December of the previous year. A malformed
	 * string makes LocalDate.parse throw.
	 */
	@Override
	public List<POETDataModel> getPOETRecords(String date) {
		Calendar calendar = Calendar.getInstance();
		Calendar calendarTwo = Calendar.getInstance();
		if (StringUtils.isNoneEmpty(date)) {
			DateTimeFormatter formatter = DateTimeFormatter.ofPattern("dd/MM/yyyy");
			LocalDate localDate = LocalDate.parse(date, formatter);
			Date newDate = Date.from(localDate.atStartOfDay(ZoneId.systemDefault()).toInstant());
			calendar.setTime(newDate);
			calendarTwo.setTime(newDate);
		}

		// Setting day 1 and then going back one month gives the first day of the previous month.
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		calendar.add(Calendar.MONTH, -1);

		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);

		Date firstDay = calendar.getTime();

		calendarTwo.set(Calendar.DAY_OF_MONTH, 1);

		// Going back one day from the 1st lands on the last day of the previous month, whatever
		// its length (28 to 31).
		calendarTwo.add(Calendar.DAY_OF_MONTH, -1);

		calendarTwo.set(Calendar.HOUR_OF_DAY, 23);
		calendarTwo.set(Calendar.MINUTE, 59);
		calendarTwo.set(Calendar.SECOND, 59);
		calendarTwo.set(Calendar.MILLISECOND, 999);

		Date lastDay = calendarTwo.getTime();

		Criteria criteria = getCriteria();

		// Details without a bill are excluded by this inner join. The other joins are outer, so a
		// missing student, scholarship or POET part leaves null columns.
		criteria.createAlias("billHeader", "billHeader", JoinType.INNER_JOIN);
		criteria.createAlias("billHeader.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("scholarshipRaiseRequest", "scholarshipRaiseRequest", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("scholarshipRaiseRequest.scholarship", "scholarship", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("poetMasterDetails", "poetMasterDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("poetMasterTaskDetails", "poetMasterTaskDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("poetMasterContractDetails", "poetMasterContractDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("poetMasterContractFundSource", "poetMasterContractFundSource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("expenditureType", "expenditureType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("expenditureOrganization", "expenditureOrganization", JoinType.LEFT_OUTER_JOIN);

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		// Only POET rows (isCostCenter FALSE) whose bill was created or cancelled inside the
		// window qualify. between includes both ends, which is why lastDay ends at .999.
		criteria.add(Restrictions.eq("isCostCenter", Boolean.FALSE));
		criteria.add(Restrictions.or(Restrictions.between("billHeader.creationDateTime", firstDay, lastDay),
				Restrictions.between("billHeader.cancellationDate", firstDay, lastDay)));
		// Each key is a joined property path and each value the POETDataModel property it fills.
		projections.put("billHeader.totalAmount", "totalAmount");
		projections.put("billHeader.creationDateTime", "creationDateTime");
		projections.put("person.printName", "studentPrintName");
		projections.put("person.externalSysRefOne", "suNumber");
		projections.put("scholarship.id", "scholarshipId");
		projections.put("scholarship.scholarshipCode", "scholarshipCode");
		projections.put("poetMasterDetails.projectNumber", "projectNumber");
		projections.put("poetMasterDetails.projectName", "projectName");
		projections.put("poetMasterDetails.projectId", "projectId");
		projections.put("poetMasterContractDetails.contractNumber", "contractNumber");
		projections.put("poetMasterContractDetails.contractName", "contractName");
		projections.put("poetMasterContractDetails.contractId", "contractId");
		projections.put("poetMasterContractFundSource.fundingSourceNumber", "fundingSourceNumber");
		projections.put("poetMasterContractFundSource.fundingSourceName", "fundingSourceName");
		projections.put("poetMasterTaskDetails.taskNumber", "taskNumber");
		projections.put("poetMasterTaskDetails.taskName", "taskName");
		projections.put("poetMasterTaskDetails.taskId", "taskId");
		projections.put("expenditureType.itemValue", "expType");
		projections.put("expenditureOrganization.itemValue", "expOrganization");
		projections.put("billHeader.billStatus", "billStatus");
		projections.put("billHeader.billNo", "billNumber");
		projections.put("billHeader.cancellationDate", "cancellationDate");
		criteria.addOrder(Order.asc("billHeader.id"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, POETDataModel.class);
		return executeCriteria(criteria);

	}

	/**
	 * Returns true only when the detail with this id exists and its billHeader reference is set;
	 * an unknown id gives false.
	 */
	@Override
	public boolean existsBillHeaderForId(Long id) {

		Criteria criteria = getCriteria(CostCenterAndPoetDetail.class);
		criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", id));
		criteria.add(Restrictions.isNotNull("billHeader"));
		List<CostCenterAndPoetDetail> list = executeCriteria(criteria);
		return list != null && !list.isEmpty();

	}

}
