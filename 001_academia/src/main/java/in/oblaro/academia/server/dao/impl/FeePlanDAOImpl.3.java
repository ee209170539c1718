package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.FeePlanStatus;
import in.oblaro.academia.common.enumeration.MappingStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.FeePlanDAO;
import in.oblaro.academia.server.entity.FeePlan;
import in.oblaro.academia.server.model.AdmissionApplicationListingDetails;
import in.oblaro.academia.server.model.FeePlanGridModel;
import in.oblaro.academia.server.model.FeePlanModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Fee plan queries built with Hibernate Criteria. Every query joins through LEFT OUTER aliases,
 * and every one keeps only plans whose isVisible is TRUE or null, so a null flag counts as
 * visible. An equality restriction on a left-joined alias drops plans that have no row on that
 * side of the join.
 */
@Repository("feePlanDAO")
public class FeePlanDAOImpl extends GenericIDGenDAOImpl<FeePlan, Long> implements FeePlanDAO
{
	/**
	 * Returns one row per active, visible fee plan of the given service, carrying its name and the
	 * summed fee amount of its stage head configurations.
	 */
	@Override
	public List<FeePlanModel> findAllFeePlanAndFeeAmountDetailsByServiceId(final Long serviceId,
			final Long id, final String billedUserType, final String programBatchSeatConfigId,
			final Long academyLocationId)
	{
		List<Long> list = new ArrayList<Long>();
		final Criteria criteria = getCriteria();

		criteria.createAlias("feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules.feePlanRuleStages", "feePlanRuleStages",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feeStageHeadConfigurationsForFeePlanRuleStageId",
				"feeStageHeadConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations.academyLocation", "academyLocation",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration",
				"programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);

		// A blank or null list of seat configuration ids adds no seat filter at all, rather than
		// matching nothing.
		if (StringUtils.isNotBlank(programBatchSeatConfigId))
		{
			// Each comma-separated piece must be a plain number. "12, 13" fails with
			// NumberFormatException because of the space, and so does "12,,13". A trailing comma
			// as in "12,13," is fine, since split drops trailing empty pieces.
			for (String s : programBatchSeatConfigId.split(","))
			{
				list.add(new Long(s));
			}
			criteria.add(
					Restrictions.in("programBatchSeatConfiguration.id", list));
		}
		// The service filter is always applied, unlike the optional filters around it.
		criteria.add(Restrictions.eq("serviceId.id", serviceId));
		// Only null skips this filter. An empty string is still compared and matches only plans
		// whose applicableFor is empty.
		if (billedUserType != null)
		{
			criteria.add(Restrictions.eq("applicableFor", billedUserType));
		}

		if (academyLocationId != null)
		{
			// Plans with no location row are excluded once a location id is given.
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		criteria.add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE));
		criteria.add(Restrictions.or(Restrictions.eq("isVisible", Boolean.TRUE),
				Restrictions.isNull("isVisible")));

		final Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("feePlanName", "feePlanName");

		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.sum("feeStageHeadConfig.feeAmount"), "feeAmount");
		// Grouping by plan id collapses the rows fanned out by the rule, stage, head and location
		// joins, so the result has one row per plan.
		projectionList.add(Projections.groupProperty("id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList,
				FeePlanModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Plans linked, through their seat configurations, to admissions of the given student,
	 * filtered by a fee plan type substring.
	 */
	@Override
	public List<FeePlan> findAllFeePlansByStudentIdAndFeePlanType(Long id, Long pbstId,
			String feePlanType, Boolean isActive)
	{
		final Criteria criteria = getCriteria();

		criteria.createAlias("feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration",
				"programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.admissions", "admissions",
				JoinType.LEFT_OUTER_JOIN);
		// Both null and FALSE leave the status unfiltered, so inactive plans are returned as well.
		if (isActive != null && isActive)
		{
			criteria.add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE));
		}
		criteria.add(Restrictions.eq("admissions.student.id", id));
		// This is a substring match. For example, "Fee" matches any plan type whose name contains
		// "Fee".
		criteria.add(Restrictions.like("feePlanType.feePlanType", feePlanType, MatchMode.ANYWHERE));
		if (pbstId != null)
		{
			criteria.add(Restrictions.eq("programBatchSeatConfiguration.id", pbstId));
		}
		criteria.add(Restrictions.or(Restrictions.eq("isVisible", Boolean.TRUE),
				Restrictions.isNull("isVisible")));

		final Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("feePlanName", "feePlanName");
		projections.put("changingCurrentTermStartDate", "changingCurrentTermStartDate");
		projections.put("changingCurrentTermEndDate", "changingCurrentTermEndDate");
		projections.put("newRegisteredStudentStartDate", "newRegisteredStudentStartDate");
		projections.put("newRegisteredStudentEndDate", "newRegisteredStudentEndDate");
		projections.put("newPaymentTermStartDate", "newPaymentTermStartDate");
		projections.put("newPaymentTermEndDate", "newPaymentTermEndDate");

		ProjectionList projectionList = Projections.projectionList();
		// Grouping by id gives one row per plan even when several locations or admissions match
		// it.
		projectionList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList,
				FeePlan.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<FeePlan> findAllServiceRequestFacultyFeePlans(String feePlanType)
	{
		final Criteria criteria = getCriteria();

		criteria.createAlias("feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.like("feePlanType.feePlanType", feePlanType, MatchMode.ANYWHERE));
		// Only plans marked for "Faculty" are returned.
		criteria.add(Restrictions.eq("applicableFor", "Faculty"));
		criteria.add(Restrictions.or(Restrictions.eq("isVisible", Boolean.TRUE),
				Restrictions.isNull("isVisible")));
		final Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("feePlanName", "feePlanName");

		DAOUtil.transformResultListToBeanClass(criteria, projections, FeePlan.class);
		return executeCriteria(criteria);
	}

	/**
	 * One grid page of fee plans. The filters here must stay in step with
	 * findTotalCountFeePlanGrid so the total matches the listed rows.
	 */
	@Override
	public List<FeePlanGridModel> findByCriteria(DataListCriteria dataListCriteria, Long programId,
			Long batchId, Long seatTypeId, Long feePlanTypeId, Long feePlanId, Long stageId,
			MappingStatus mappingStatus, FeePlanStatus status, Long currencyId,
			Long academyLocationId)
	{
		final Criteria criteria = getCriteria();

		criteria.createAlias("feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration",
				"programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules.feePlanRuleStages", "feePlanRuleStages",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanDocuments", "feePlanDocuments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanDocuments.document", "document", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("serviceId", "serviceId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseRepetitionFeeDefination", "courseRepetitionFeeDefination",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseFeeDefination", "courseFeeDefination", JoinType.LEFT_OUTER_JOIN);

		if (programId != null)
		{
			criteria.add(Restrictions.eq("batch.program.id", programId));
		}
		if (batchId != null)
		{
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (seatTypeId != null)
		{
			criteria.add(Restrictions.eq("programBatchSeatConfiguration.id", seatTypeId));
		}
		if (feePlanTypeId != null)
		{
			criteria.add(Restrictions.eq("feePlanType.id", feePlanTypeId));
		}
		if (feePlanId != null)
		{
			criteria.add(Restrictions.eq("id", feePlanId));
		}
		if (stageId != null)
		{
			criteria.add(Restrictions.eq("feePlanRuleStages.feePlanStage.id", stageId));
		}
		if (mappingStatus != null)
		{
			criteria.add(Restrictions.eq("mappingStatus", mappingStatus));
		}
		if (status != null)
		{
			criteria.add(Restrictions.eq("feePlanStatus", status));
		}
		if (currencyId != null)
		{
			criteria.add(Restrictions.eq("currency.id", currencyId));
		}
		criteria.add(Restrictions.or(Restrictions.eq("isVisible", Boolean.TRUE),
				Restrictions.isNull("isVisible")));
		// With a location given, plans that match that location are kept, and so are all UNMAPPED
		// plans, whatever their location.
		if (academyLocationId != null)
		{
			criteria.add(Restrictions.disjunction()
					.add(Restrictions.eq("feePlanAcademyLocations.academyLocation.id",
							academyLocationId))
					.add(Restrictions.eq("mappingStatus", MappingStatus.UNMAPPED)));
		}

		// Keys are entity property paths; values are the field names set on FeePlanGridModel.
		final Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("id", "id");
		projections.put("feePlanName", "feePlanName");
		projections.put("feePlanId", "feePlanId");
		projections.put("feePlanType.feePlanType", "feePlanType");
		projections.put("feePlanType.id", "feePlanTypeId");
		projections.put("validFrom", "validFrom");
		projections.put("validTill", "validTill");
		projections.put("feePlanStatus", "feePlanStatus");
		projections.put("mappingStatus", "mappingStatus");
		projections.put("currency.name", "cuurencyName");
		projections.put("applicableFor", "applicableFor");
		projections.put("user.id", "approverId");
		projections.put("document.name", "documentName");
		projections.put("document.id", "documentId");
		projections.put("feePlanDocuments.id", "feePlanDocumentId");
		projections.put("course.courseName", "courseName");
		projections.put("serviceId.serviceName", "serviceName");
		projections.put("whetherServiceReceivable", "wheatherServiceReceivable");
		projections.put("courseFeeDefination.id", "courseFeeDefinitionId");
		projections.put("courseRepetitionFeeDefination.id", "courseFeeRepId");
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList,
				FeePlanGridModel.class);

		// Paging is taken from dataListCriteria and is set only after the projection and
		// transformer are in place.
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);

		return executeCriteria(criteria);
	}

	/**
	 * Counterpart of findByCriteria for the grid total. It uses the same joins and filters that
	 * restrict rows, apart from the course, service and fee definition joins, which no filter here
	 * uses.
	 */
	@Override
	public List<FeePlan> findTotalCountFeePlanGrid(Long programId, Long batchId, Long seatTypeId,
			Long feePlanTypeId, Long feePlanId, Long stageId, MappingStatus mappingStatus,
			FeePlanStatus status, Long currencyId, Long academyLocationId)
	{
		final Criteria criteria = getCriteria();
		criteria.createAlias("feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration",
				"programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules.feePlanRuleStages", "feePlanRuleStages",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanDocuments", "feePlanDocuments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanDocuments.document", "document", JoinType.LEFT_OUTER_JOIN);

		if (programId != null)
		{
			criteria.add(Restrictions.eq("batch.program.id", programId));
		}
		if (batchId != null)
		{
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (seatTypeId != null)
		{
			criteria.add(Restrictions.eq("programBatchSeatConfiguration.id", seatTypeId));
		}
		if (feePlanTypeId != null)
		{
			criteria.add(Restrictions.eq("feePlanType.id", feePlanTypeId));
		}
		if (feePlanId != null)
		{
			criteria.add(Restrictions.eq("id", feePlanId));
		}
		if (stageId != null)
		{
			criteria.add(Restrictions.eq("feePlanRuleStages.feePlanStage.id", stageId));
		}
		if (mappingStatus != null)
		{
			criteria.add(Restrictions.eq("mappingStatus", mappingStatus));
		}
		if (status != null)
		{
			criteria.add(Restrictions.eq("feePlanStatus", status));
		}
		if (currencyId != null)
		{
			criteria.add(Restrictions.eq("currency.id", currencyId));
		}
		if (academyLocationId != null)
		{
			criteria.add(Restrictions.disjunction()
					.add(Restrictions.eq("feePlanAcademyLocations.academyLocation.id",
							academyLocationId))
					.add(Restrictions.eq("mappingStatus", MappingStatus.UNMAPPED)));
		}
		criteria.add(Restrictions.or(Restrictions.eq("isVisible", Boolean.TRUE),
				Restrictions.isNull("isVisible")));
		// The result has one row per plan id, so the number of plans is the list size. The
		// rowCount in each row counts that plan's joined rows. For example, a plan with 2 matching
		// locations and 3 rule stages yields a rowCount of 6.
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("id"));
		projectionList.add(Projections.rowCount());
		criteria.setProjection(projectionList);
		return executeCriteria(criteria);

	}

	/**
	 * Fee amounts for one application's active, visible plans of type "Application", summed per
	 * seat configuration and rule stage.
	 */
	@Override
	public List<AdmissionApplicationListingDetails> findApplicantFeeAmount(Long applicantId,
			String stageName, String feePlanType)
	{
		final Criteria criteria = getCriteria();

		criteria.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration",
				"programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules.feePlanRuleStages", "feePlanRuleStages",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feePlanStage", "feePlanStage",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feeStageHeadConfigurationsForFeePlanRuleStageId",
				"feeStageHeadConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfig.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.applicationPrograms",
				"applicationProgram", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationProgram.application", "application",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("application.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation",
				JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("application.applicationForm", "applicationForm", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("application.applicationFeeDetails", "applicationFeeDetails",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationFeeDetails.receiptHeader", "receiptHeader",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations.feePlan", "feePlan",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.currency", "currency",
				JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("feePlanType.feePlanType", "Application"));
		criteria.addOrder(Order.asc("person.printName"));

		criteria.add(Restrictions.eq("application.id", applicantId));
		
		// A blank plan type or stage name adds no restriction.
		if (StringUtils.isNotBlank(feePlanType))
		{
			criteria.add(Restrictions.eq("feePlanType.feePlanType", feePlanType));
		}
		if (StringUtils.isNotBlank(stageName))
		{
			criteria.add(Restrictions.eq("feePlanStage.stageName", stageName));
		}
		criteria.add(Restrictions.conjunction().add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE)));

		criteria.add(Restrictions.or(Restrictions.eq("isVisible", Boolean.TRUE),
				Restrictions.isNull("isVisible")));

		final Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("id", "feeId");
		projections.put("feeStageHeadConfig.id", "feeStageHeadConfigId");
		projections.put("feePlanRules.id", "feePlanRuleId");
		projections.put("feePlan.id", "feeId");
		projections.put("currency.id", "currencyId");
		projections.put("currency.name", "currencyName");
		projections.put("academyLocation.id", "academyLocationId");

		ProjectionList projectionList = Projections.projectionList();
		// The sum covers the head configurations of each seat configuration and rule stage pair.
		// If a stage has heads of 100 and 50, its row carries 150.
		projectionList.add(Projections.sum("feeStageHeadConfig.feeAmount"), "feeAmount");
		projectionList.add(Projections.groupProperty("programBatchSeatConfiguration.id"));
		projectionList.add(Projections.groupProperty("feePlanRuleStages.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList,
				AdmissionApplicationListingDetails.class);
		return executeCriteria(criteria);
	}

}
