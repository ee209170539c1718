/*
 * Reads CourseReadingVariant rows with Hibernate Criteria queries built on the criteria that
 * GenericDAOImpl supplies. Each finder starts a fresh criteria, joins the associations it filters
 * or projects on under aliases named after their property paths, adds its restrictions and runs
 * the query. Four finders return the entities themselves. findCourseReadingAcademicTerms instead
 * projects columns into CourseReadingAcademicTermModel beans through DAOUtil, grouped so that each
 * pair of course reading and academic term gives one row.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.CourseReadingVariantDAO;
import in.oblaro.academia.server.entity.CourseReadingVariant;
import in.oblaro.academia.server.model.CourseReadingAcademicTermModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("courseReadingVariantDAO")
public class CourseReadingVariantDAOImpl extends GenericDAOImpl<CourseReadingVariant, Long>
		implements CourseReadingVariantDAO {

	public CourseReadingVariantDAOImpl() {
		super(CourseReadingVariant.class);
	}

	@Override
	public List<CourseReadingVariant> findVariantByReadingId(Long courseReadingId) {

		Criteria criteria = this.getCriteria(CourseReadingVariant.class);

		// Left outer joins keep variants whose course variant, reading or item is missing when no
		// id is given. The filter below is on the inventory item reached through the reading, not
		// on the reading's own id.
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseReading", "courseReading", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseReading.invtItemMaster", "invtItemMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

		// A null id adds no restriction, so every variant is returned.
		if (courseReadingId != null) {
			criteria.add(Restrictions.eq("invtItemMaster.id", courseReadingId));
		}

		return criteria.list();
	}

	@Override
	public List<CourseReadingVariant> findAllReadingTypesByCourseVariantId(Long courseVariantId) {
		Criteria criteria = this.getCriteria(CourseReadingVariant.class);

		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseReading", "courseReading", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseReading.invtItemMaster", "invtItemMaster", JoinType.LEFT_OUTER_JOIN);

		// Unlike the finder above, this one adds the variant id filter without a null check.
		criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));

		return criteria.list();
	}

	@Override
	public List<CourseReadingVariant> findAllCourseReadingByCourseVariantIdAndDistributionModeId(Long courseVariantId,
			Long distributionModeId) {
		Criteria criteria = this.getCriteria(CourseReadingVariant.class);

		criteria.createAlias("courseReading", "courseReading", JoinType.LEFT_OUTER_JOIN);

		// Only the reading is aliased. courseVariant.id is compared without a join because the
		// criteria path can read the id of a many-to-one association from the variant's own key
		// column.
		criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		criteria.add(Restrictions.eq("courseReading.distributionMode.id", distributionModeId));

		return criteria.list();
	}

	@Override
	public List<CourseReadingVariant> findAllCourseReadingCourseVariantIdsForUnmapped(List<Long> courseVariantIds,
			List<Long> periodIds) {
		Criteria criteria = this.getCriteria(CourseReadingVariant.class);

		criteria.createAlias("courseReading", "courseReading", JoinType.LEFT_OUTER_JOIN);
		// Joining the period-details collection returns a variant once per matching detail row.
		// For example, a reading with two details in the requested periods yields the variant
		// twice.
		criteria.createAlias("courseReading.courseReadingPeriodDetails", "courseReadingPeriodDetails",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseReadingPeriodDetails.period", "period", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));

		// A null or empty period list skips this filter. The query then returns variants for every
		// period, including readings that have no period details at all.
		if (periodIds != null && !periodIds.isEmpty()) {
			criteria.add(Restrictions.in("period.id", periodIds));
		}
		return criteria.list();
	}

	@Override
	public List<CourseReadingAcademicTermModel> findCourseReadingAcademicTerms(Long readingId) {

		Criteria criteria = this.getCriteria(CourseReadingVariant.class);

		// Inner joins drop any variant that lacks a reading, item, course, department or academic
		// term. The left joins below keep rows whose publisher, requester, person or course
		// variant is absent, and those model fields are left null.
		criteria.createAlias("courseReading", "courseReading", JoinType.INNER_JOIN);
		criteria.createAlias("courseReading.invtItemMaster", "invtItemMaster", JoinType.INNER_JOIN);
		criteria.createAlias("invtItemMaster.invtPublisherMaster", "invtPublisherMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseReading.course", "course", JoinType.INNER_JOIN);
		criteria.createAlias("course.department", "department", JoinType.INNER_JOIN);
		criteria.createAlias("academicTerm", "academicTerm", JoinType.INNER_JOIN);

		criteria.createAlias("userRequestedBy", "userRequestedBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userRequestedBy.person", "person", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);

		if (readingId != null) {
			// Filters by the inventory item id through the reading's association path. A null
			// readingId lists every reading.
			criteria.add(Restrictions.eq("courseReading.invtItemMaster.id", readingId));
		}
		criteria.add(Restrictions.isNotNull("academicTerm.id"));

		// Entity property paths mapped to CourseReadingAcademicTermModel fields
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("invtItemMaster.id", "readingId");
		projections.put("invtItemMaster.inventoryItemName", "readingName");
		projections.put("courseReading.id", "courseReadingId");
		projections.put("courseReading.phaseoutYear", "phaseOutYear");
		projections.put("course.id", "courseId");
		projections.put("course.courseCodeName", "courseName");
		projections.put("academicTerm.id", "academicTermId");
		projections.put("academicTerm.value", "academicTermName");

		projections.put("department.deptName", "courseDepartment");

		projections.put("dateRequired", "dateRequired");
		projections.put("issuedNumber", "issuedNumber");

		projections.put("userRequestedBy.id", "userRequestedId");
		projections.put("userRequestedBy.printName", "userRequestedName");

		projections.put("invtItemMaster.firstAuthorName", "firstAuthorName");
		projections.put("invtItemMaster.binding", "binding");
		projections.put("invtItemMaster.issueYear", "issueYear");
		projections.put("invtItemMaster.isbnTen", "isbnTen");
		projections.put("invtItemMaster.isbnThirteen", "isbnThirteen");
		projections.put("invtPublisherMaster.publisherName", "publisherName");
		projections.put("person.emailId", "emailId");
		projections.put("person.mobileNumber", "mobileNumber");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("courseVariant.courseVariantCode", "courseVariantCode");

		// One row per course reading and academic term
		ProjectionList projList = Projections.projectionList();
		// Grouping by reading and term collapses variants that share both. For example, three
		// variants of reading 5 in term 2 give a single model row.
		projList.add(Projections.groupProperty("courseReading.id"));
		projList.add(Projections.groupProperty("academicTerm.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, CourseReadingAcademicTermModel.class, projList);

		return this.executeCriteria(criteria);
	}

}
