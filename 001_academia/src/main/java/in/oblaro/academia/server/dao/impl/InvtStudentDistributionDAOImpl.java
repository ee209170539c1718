/*
 * Builds Hibernate Criteria queries for handing reading material to students. It covers the
 * packets sent to students, the readings each enrolled student should get, stock counts for a
 * reading variant, outward dispatch entries and the student contact data shown on dispatch forms.
 * Each method starts from getCriteria on one root entity, adds left outer join aliases along the
 * entity graph, then narrows the result with restrictions that are skipped when an argument is
 * null, empty or zero. Several methods project chosen paths into model beans through DAOUtil
 * instead of returning entities. The methods share no state, and each call builds and runs its own
 * query through the inherited executeCriteria or uniqueResult.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.InvtConditionEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.InvtStudentDistributionDAO;
import in.oblaro.academia.server.entity.CourseReadingVariant;
import in.oblaro.academia.server.entity.FDOutwardItemDetails;
import in.oblaro.academia.server.entity.InvtDistributionList;
import in.oblaro.academia.server.entity.InvtItemMaster;
import in.oblaro.academia.server.entity.InvtStudentDistribution;
import in.oblaro.academia.server.entity.InvtStudentDistributionDetail;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.model.CourseReadingNameForStudentModel;
import in.oblaro.academia.server.model.CurrentStockForCourseReadingVeriantModel;
import in.oblaro.academia.server.model.InvtDispatchFormModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository(value = "invtStudentDistributionDAO")
public class InvtStudentDistributionDAOImpl extends GenericIDGenDAOImpl<InvtStudentDistribution, Long> implements InvtStudentDistributionDAO {

	/**
	 * Passes the root entity class to the generic base so its inherited operations work on
	 * InvtStudentDistribution.
	 */
	public InvtStudentDistributionDAOImpl() {
		super(InvtStudentDistribution.class);
	}

	@Override
	public List<CourseReadingNameForStudentModel> getCourseReadingNameForStudentByCourses(DataListCriteria dataListCriteria, long studentId) {
		Criteria criteria = getCriteria(InvtItemMaster.class);
		criteria.createAlias("invtTypeMaster", "invtTypeMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("invtPublisherMaster", "invtPublisherMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseReadings", "courseReadings", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseReadings.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseReadings.courseReadingVariants", "courseReadingVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseReadingVariant.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.studentCourseEnrollments", "studentCourseEnrollment", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentCourseEnrollment.admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseReadingVariant.invtStudentDistributionDetails", "invtStudentDistributionDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("invtStudentDistributionDetail.invtStudentDistribution", "invtStudentDistribution", JoinType.LEFT_OUTER_JOIN);

		// Only enrollments flagged as the current section count. The filter on student.id drops
		// every row whose enrollment and admission chain does not reach this student, so the outer
		// joins along that chain act as inner joins.
		criteria.add(Restrictions.eq("studentCourseEnrollment.isCurrentSection", true));
		criteria.add(Restrictions.eq("student.id", studentId));

		// Keys are entity property paths and values are the names of the
		// CourseReadingNameForStudentModel fields they are meant to fill.
		final Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("course.courseName", "courseName");
		projections.put("course.id", "courseId");
		projections.put("courseVariant.courseVariantCode", "courseVariant");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("invtTypeMaster.inventoryType", "readingType");
		projections.put("invtTypeMaster.id", "readingTypeId");
		projections.put("inventoryItemName", "readingName");
		projections.put("id", "readingId");
		projections.put("firstAuthorName", "author");
		projections.put("invtPublisherMaster.publisherName", "publisher");
		projections.put("invtPublisherMaster.id", "publisherId");
		projections.put("courseReadingVariant.id", "courseReadingVariantId");
		projections.put("invtStudentDistribution.packetStatus", "packetStatus");

		final ProjectionList projectionList = Projections.projectionList();
		// Grouping on the variant id ties each output row to one course reading variant, even when
		// that variant has several distribution detail rows.
		projectionList.add(Projections.groupProperty("courseReadingVariant.id"));
		// Pagination is optional: a null dataListCriteria returns every matching row.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}

		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, CourseReadingNameForStudentModel.class);
		return (List<CourseReadingNameForStudentModel>) executeCriteria(criteria);

	}

	@Override
	public List<InvtStudentDistribution> getDistributedReadingMaterialList() {
		Criteria criteria = getCriteria(InvtStudentDistribution.class);
		return (List<InvtStudentDistribution>) executeCriteria(criteria);
	}

	@Override
	public List<InvtDistributionList> getInvtDistributionList(long programId, long batchId, long periodId, long sectionId, List<Long> academyLocationIds) {
		Criteria criteria = getCriteria(InvtDistributionList.class);
		// The item and variant joins add no filter, but because they join a collection, a list
		// with several items appears once per joined item row.
		criteria.createAlias("invtDistributionItemLists", "invtDistributionItemList", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("invtDistributionItemList.courseReadingVariant", "courseReadingVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

		if (programId != 0) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (batchId != 0) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (periodId != 0) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}
		criteria.addOrder(Order.asc("listName"));
		return executeCriteria(criteria);
	}

	@Override
	public List<InvtStudentDistribution> getPacketDetails(long id) {
		Criteria criteria = getCriteria(InvtStudentDistribution.class);
		criteria.createAlias("studentId", "studentId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sentBy", "sentBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("invtDistributionList", "invtDistributionList", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("invtStudentDistributionDetails", "invtStudentDistributionDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("invtStudentDistributionDetail.courseReadingVariant", "courseReadingVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseReadingVariant.courseReading", "courseReading", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseReading.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseReading.invtItemMaster", "invtItemMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("invtItemMaster.invtTypeMaster", "invtTypeMaster", JoinType.LEFT_OUTER_JOIN);
		// createAlias returns the same Criteria, so the chained id restriction applies to the root
		// distribution's id, not the provider's. No distinct transformer is set, so the list holds
		// the distribution once per joined detail row, while getPacketDetailList folds those rows
		// into one.
		criteria.createAlias("serviceProvider", "serviceProvider", JoinType.LEFT_OUTER_JOIN).add(Restrictions.eq("id", id));
		return executeCriteria(criteria);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<InvtStudentDistribution> getCourseReadingVariantByStudent(Long studentId, Long distributionListId) {
		Criteria criteria = getCriteria(InvtStudentDistribution.class);
		criteria.createAlias("invtStudentDistributionDetails", "invtStudentDistributionDetail", JoinType.LEFT_OUTER_JOIN);
		String[] notInValues = { InvtConditionEnum.RETURNED.getCodeValue(), InvtConditionEnum.LOST.getCodeValue() };
		if (studentId != 0) {
			// The variant and course variant joins add no restriction; they are only added when
			// filtering by student.
			criteria.createAlias("invtStudentDistributionDetail.courseReadingVariant", "courseReadingVariant", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("courseReadingVariant.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("studentId.id", studentId));
		}
		if (distributionListId != 0) {
			criteria.createAlias("invtDistributionList", "invtDistributionList", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("invtDistributionList.id", distributionListId));
		}
		// Both codes are excluded in one NOT IN clause. In SQL a null packetStatus does not
		// satisfy NOT IN either, so packets with no status are left out too.
		criteria.add(Restrictions.not(Restrictions.in("packetStatus", notInValues)));
		return executeCriteria(criteria);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<Long> getInvtItemIds(long courseReadingVariantId) {
		Criteria criteria = getCriteria(CourseReadingVariant.class);
		criteria.createAlias("courseReading", "courseReading", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseReading.invtItemMaster", "invtItemMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", courseReadingVariantId));
		List<Long> invtItemIds = new ArrayList<Long>();
		List<CourseReadingVariant> courseReadingVariants = executeCriteria(criteria);
		for (CourseReadingVariant courseReadingVariant : courseReadingVariants) {
			InvtItemMaster invtItemMaster = courseReadingVariant.getCourseReading().getInvtItemMaster();
			invtItemIds.add(invtItemMaster.getId());
		}
		return invtItemIds;
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<CurrentStockForCourseReadingVeriantModel> getCurrentStock(long courseReadingVariantId, long academyLocationId, List<Long> invtIteamIds) {
		Criteria criteria = getCriteria(InvtStudentDistributionDetail.class);
		criteria.createAlias("invtStudentDistribution", "invtStudentDistribution", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseReadingVariant", "courseReadingVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseReadingVariant.courseReading", "courseReading", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseReading.invtItemMaster", "invtItemMaster", JoinType.LEFT_OUTER_JOIN);
		// invtIteamIds alone drives the first query; the variant id is not in its filter, so every
		// variant of those items gets its own rows through the variant group.
		criteria.add(Restrictions.in("invtItemMaster.id", invtIteamIds));

		final Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("invtItemMaster.inventoryItemName", "readingName");
		projections.put("invtStudentDistribution.packetStatus", "status");
		projections.put("invtItemMaster.id", "readingId");

		final ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("invtStudentDistribution.packetStatus"));
		projectionList.add(Projections.groupProperty("courseReadingVariant.id"));
		projectionList.add(Projections.groupProperty("invtItemMaster.id"));
		// Counts the detail rows in each status, variant and item group, and stores the result in
		// the model's count field.
		projectionList.add(Projections.count("courseReadingVariant.id"), "count");

		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, CurrentStockForCourseReadingVeriantModel.class);
		List<CurrentStockForCourseReadingVeriantModel> detailStockList = new ArrayList<CurrentStockForCourseReadingVeriantModel>();
		// The result of the first query replaces the empty list created above, and the second
		// query's rows are added to it below.
		detailStockList = executeCriteria(criteria);
		Criteria variantCriteria = getCriteria(CourseReadingVariant.class);

		variantCriteria.createAlias("courseReading", "courseReading", JoinType.LEFT_OUTER_JOIN);
		variantCriteria.createAlias("courseReading.invtItemMaster", "invtItemMaster", JoinType.LEFT_OUTER_JOIN);
		variantCriteria.createAlias("invtItemMaster.invtItemMasterDetails", "invtItemMasterDetails", JoinType.LEFT_OUTER_JOIN);
		// The second query is keyed on the variant id alone and reaches the stock through its
		// course reading's item master.
		variantCriteria.add(Restrictions.eq("id", courseReadingVariantId));

		final Map<String, String> variantProjections = DAOUtil.getProjectionInstance();
		variantProjections.put("invtItemMaster.inventoryItemName", "readingName");
		variantProjections.put("invtItemMasterDetails.invtItemCondition", "status");
		variantProjections.put("invtItemMaster.id", "readingId");

		final ProjectionList variantProjectionList = Projections.projectionList();
		// Summing the quntity column folds several master detail rows with the same condition into
		// one total. The total goes into the same count field the first query fills.
		variantProjectionList.add(Projections.sum("invtItemMasterDetails.quntity"), "count");
		variantProjectionList.add(Projections.groupProperty("invtItemMasterDetails.invtItemCondition"));
		variantProjectionList.add(Projections.groupProperty("invtItemMaster.id"));
		variantProjectionList.add(Projections.groupProperty("id"));

		DAOUtil.transformResultListToBeanClass(variantCriteria, variantProjections, variantProjectionList, CurrentStockForCourseReadingVeriantModel.class);
		List<CurrentStockForCourseReadingVeriantModel> variantStockList = executeCriteria(variantCriteria);
		// Distribution rows come first and stock rows follow; the two kinds are told apart only by
		// whether status holds a packet status or an item condition.
		detailStockList.addAll(variantStockList);
		return detailStockList;
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<InvtStudentDistribution> findAllOutwardItemEntry(Object object, String entryType, Long itemCategoryId, String outwardNo, Long senderId, Long serviceProviderId,
			String internalPacketNo, String docketNo, Long outwardEntryBy, Date fromDate, Date toDate, Long academyLocationId) {
		@SuppressWarnings("deprecation")
		Criteria criteria = getCriteria(InvtStudentDistribution.class);
		criteria.createAlias("itemCategory", "itemCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sentBy", "sentBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("serviceProvider", "serviceProvider", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("entryBy", "entryBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("insuredBy", "insuredBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("fdOutwardItemDetails", "fdOutwardItemDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("invtStudentDistributionDocuments", "invtStudentDistributionDocuments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("invtStudentDistributionDocuments.document", "document", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("document.createdBy", "createdBy", JoinType.LEFT_OUTER_JOIN);

		if (academyLocationId != null && academyLocationId > 0) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		if (entryType != null && !entryType.isEmpty()) {
			criteria.add(Restrictions.eq("entryType", entryType));
		}
		if (itemCategoryId != null && itemCategoryId > 0) {
			criteria.add(Restrictions.eq("itemCategory.id", itemCategoryId));
		}
		if (outwardNo != null && !outwardNo.isEmpty()) {
			criteria.add(Restrictions.eq("outwardNo", outwardNo));
		}
		if (senderId != null && senderId > 0) {

			criteria.add(Restrictions.eq("sentBy.id", senderId));
		}
		if (serviceProviderId != null && serviceProviderId > 0) {
			criteria.add(Restrictions.eq("serviceProvider.id", serviceProviderId));
		}
		if (outwardEntryBy != null && outwardEntryBy > 0) {
			criteria.add(Restrictions.eq("entryBy.id", outwardEntryBy));
		}
		// Packet and docket numbers live on FDOutwardItemDetails, so each is matched through a
		// subquery that returns the owning distribution ids. When both are given, both IN
		// conditions must hold. Example: packet "P1" and docket "D9" keep only a distribution that
		// has a detail with P1 and a detail, possibly another one, with D9.
		if (internalPacketNo != null && !internalPacketNo.isEmpty()) {
			DetachedCriteria query = DetachedCriteria.forClass(FDOutwardItemDetails.class);
			query.add(Restrictions.eq("internalPacketNo", internalPacketNo));
			query.setProjection(Projections.property("invtStudentDistribution.id"));
			criteria.add(Property.forName("id").in(query));
		}
		if (docketNo != null && !docketNo.isEmpty()) {
			DetachedCriteria query = DetachedCriteria.forClass(FDOutwardItemDetails.class);
			query.add(Restrictions.eq("docketNo", docketNo));
			query.setProjection(Projections.property("invtStudentDistribution.id"));
			criteria.add(Property.forName("id").in(query));
		}

		// Both dates give an inclusive between. One date alone gives an open-ended bound, and no
		// date leaves sentDate unfiltered.
		if (fromDate != null && toDate != null) {
			criteria.add(Restrictions.between("sentDate", fromDate, toDate));
		} else {

			if (fromDate != null) {
				criteria.add(Restrictions.ge("sentDate", fromDate));
			}
			if (toDate != null) {
				criteria.add(Restrictions.le("sentDate", toDate));
			}
		}
		criteria.addOrder(Order.desc("sentDate"));

		// The outward detail and document joins are collections and multiply the SQL rows.
		// DISTINCT_ROOT_ENTITY removes the repeated distributions after the query runs, keeping
		// the sentDate order.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (List<InvtStudentDistribution>) executeCriteria(criteria);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<InvtStudentDistribution> findByOutwardNoSmartSearch(String outwardNo, Long senderId, Long academyLocationId) {
		Criteria criteria = getCriteria(InvtStudentDistribution.class);
		if (academyLocationId != null && academyLocationId > 0) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}

		if (outwardNo != null && !outwardNo.isEmpty()) {
			criteria.add(Restrictions.ilike("outwardNo", outwardNo, MatchMode.ANYWHERE));
		}
		if (senderId != null && senderId > 0) {
			criteria.createAlias("sentBy", "sentBy", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("sentBy.id", senderId));
		}

		criteria.addOrder(Order.asc("outwardNo"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (List<InvtStudentDistribution>) executeCriteria(criteria);
	}

	@Override
	public InvtStudentDistribution uniqueOutwardNo(String outwardNo) {
		Criteria criteria = getCriteria(InvtStudentDistribution.class);
		if (outwardNo != null && !outwardNo.isEmpty()) {
			criteria.add(Restrictions.eq("outwardNo", outwardNo));
		}
		// Limiting the result to one row keeps uniqueResult from throwing when several rows share
		// the same outward number.
		criteria.setMaxResults(1);
		return (InvtStudentDistribution) criteria.uniqueResult();
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<InvtDispatchFormModel> getInvtDispatchStudentInfo(Long studentId) {
		Criteria criteria = getCriteria(Student.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions", "admsn", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admsn.academyLocation", "al", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admsn.programBatchStudents", "pbs", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("pbs.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personAddresses", "pa", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("pa.address", "address", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.addressType", "addressType", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", studentId));
		// Both flags must be true on the program batch row. A student with no current section and
		// period row therefore yields an empty list, even though the joins are outer.
		criteria.add(Restrictions.eq("pbs.isCurrentSection", true));
		criteria.add(Restrictions.eq("pbs.isCurrentPeriod", true));
		final Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("admsn.admissionDate", "dateOfAdmission");
		projections.put("al.locationName", "branch");
		projections.put("person.printName", "studentName");
		projections.put("code", "studentCode");
		projections.put("address.addressText", "studentAddress");
		projections.put("addressType.id", "addressType");
		projections.put("person.mobileNumber", "mobileNo");
		projections.put("person.mobileCountryCode", "mobileCountryCode");
		projections.put("person.phoneNo", "phoneNo");
		projections.put("person.phoneAreaCode", "phoneCode");
		projections.put("person.emailId", "emailId");
		projections.put("program.programName", "courseName");
		// The empty projection list adds no grouping, so each combination of admission, batch row
		// and address gives its own row; a student with two addresses gets two rows told apart by
		// addressType.
		final ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, InvtDispatchFormModel.class);
		return (List<InvtDispatchFormModel>) executeCriteria(criteria);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<CourseReadingNameForStudentModel> getInvtDispatchStudentByCourses(Long studentId, List<Long> courseId,
																				  List<Long> CourseVariantId,
																				  List<Long> readingId) {

		Criteria criteria = getCriteria(InvtItemMaster.class);
		criteria.createAlias("invtTypeMaster", "invtTypeMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("invtPublisherMaster", "invtPublisherMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseReadings", "courseReadings", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseReadings.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseReadings.courseReadingVariants", "courseReadingVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseReadingVariant.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.studentCourseEnrollments", "studentCourseEnrollment", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentCourseEnrollment.admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseReadingVariant.invtStudentDistributionDetails", "invtStudentDistributionDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("invtStudentDistributionDetail.invtStudentDistribution", "invtStudentDistribution", JoinType.LEFT_OUTER_JOIN);


		criteria.add(Restrictions.eq("studentCourseEnrollment.isCurrentSection", true));
		criteria.add(Restrictions.eq("student.id", studentId));
		if(courseId != null){
			criteria.add(Restrictions.in("course.id", courseId));
		}
		if(CourseVariantId != null){
			criteria.add(Restrictions.in("courseVariant.id", CourseVariantId));
		}
		if(readingId != null){
			// readingId is matched against the root item master id, which is the same value
			// returned in the readingId field.
			criteria.add(Restrictions.in("id", readingId));
		}


		final Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("course.courseName", "courseName");
		projections.put("course.id", "courseId");
		projections.put("courseVariant.courseVariantCode", "courseVariant");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("invtTypeMaster.inventoryType", "readingType");
		projections.put("invtTypeMaster.id", "readingTypeId");
		projections.put("inventoryItemName", "readingName");
		projections.put("id", "readingId");
		projections.put("firstAuthorName", "author");
		projections.put("invtPublisherMaster.publisherName", "publisher");
		projections.put("invtPublisherMaster.id", "publisherId");
		projections.put("courseReadingVariant.id", "courseReadingVariantId");
		projections.put("invtStudentDistribution.packetStatus", "packetStatus");


		final ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("courseReadingVariant.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, CourseReadingNameForStudentModel.class);
		return (List<CourseReadingNameForStudentModel>) executeCriteria(criteria);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<InvtDispatchFormModel> getStudentsForCourseWiseDispatchForm(Long programId, Long batchId,Long periodId, List<Long> admissionId, List<Long> studentId, List<Long> sectionIds) {
		Criteria criteria = getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("admission","admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.academyLocation","al", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student","student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person","person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personAddresses","personAddresses", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personAddresses.address","address", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.addressType","addressType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch","batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program","program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration","programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);

		// Rows with no section are excluded before the optional section filter is applied.
		criteria.add(Restrictions.isNotNull("section.id"));
		criteria.add(Restrictions.eq("admission.activeStatus",true));
		if (sectionIds != null && !sectionIds.isEmpty()) {
			criteria.add(Restrictions.in("section.id", sectionIds));
		}
		if(programId != null) {
			criteria.add(Restrictions.eq("program.id" , programId));
		 }
		if(batchId != null) {
			criteria.add(Restrictions.eq("batch.id" , batchId));
		}
		if(periodId != null) {
			// periodId is compared with the id of the program batch period configuration.
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id" , periodId));
		}
		if(studentId.size()>0){
			criteria.add(Restrictions.in("student.id",studentId));
		}

		criteria.addOrder(Order.asc("admission.code"));
		// Within one admission code, rows flagged as the current section sort first.
		criteria.addOrder(Order.desc("isCurrentSection"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		final Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id","id");
		projections.put("program.programName", "courseName");
		projections.put("person.printName", "studentName");
		projections.put("admission.admissionDate", "dateOfAdmission");
		projections.put("student.code", "studentCode");
		projections.put("address.addressText", "studentAddress");
		projections.put("addressType.id", "addressType");
		projections.put("person.mobileNumber", "mobileNo");
		projections.put("person.mobileCountryCode", "mobileCountryCode");
		projections.put("person.phoneNo", "phoneNo");
		projections.put("person.phoneAreaCode", "phoneCode");
		projections.put("person.emailId", "emailId");
		projections.put("al.locationName", "branch");
		final ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, InvtDispatchFormModel.class);
		return (List<InvtDispatchFormModel>) executeCriteria(criteria);
	}

	@Override
	public List<CourseReadingNameForStudentModel> getReadingNameForStudentByStudentId(List<Long> studentIds) {

		Criteria criteria = getCriteria(InvtItemMaster.class);
		criteria.createAlias("invtTypeMaster", "invtTypeMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("invtPublisherMaster", "invtPublisherMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseReadings", "courseReadings", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseReadings.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseReadings.courseReadingVariants", "courseReadingVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseReadingVariant.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.studentCourseEnrollments", "studentCourseEnrollment", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentCourseEnrollment.admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseReadingVariant.invtStudentDistributionDetails", "invtStudentDistributionDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("invtStudentDistributionDetail.invtStudentDistribution", "invtStudentDistribution", JoinType.LEFT_OUTER_JOIN);
		// The provider is reached through the distribution, so readings with no packet yet come
		// back with a null provider name and pod.
		criteria.createAlias("invtStudentDistribution.serviceProvider","serviceProvider", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("studentCourseEnrollment.isCurrentSection", true));
		criteria.add(Restrictions.in("student.id", studentIds));


		final Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("course.courseName", "courseName");
		projections.put("course.id", "courseId");
		projections.put("courseVariant.courseVariantCode", "courseVariant");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("invtTypeMaster.inventoryType", "readingType");
		projections.put("invtTypeMaster.id", "readingTypeId");
		projections.put("inventoryItemName", "readingName");
		projections.put("id", "readingId");
		projections.put("firstAuthorName", "author");
		projections.put("invtPublisherMaster.publisherName", "publisher");
		projections.put("invtPublisherMaster.id", "publisherId");
		projections.put("courseReadingVariant.id", "courseReadingVariantId");
		projections.put("invtStudentDistribution.packetStatus", "packetStatus");
		projections.put("invtStudentDistribution.pod", "pod");
		projections.put("serviceProvider.providerName", "providerName");


		final ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("courseReadingVariant.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, CourseReadingNameForStudentModel.class);
		return (List<CourseReadingNameForStudentModel>) executeCriteria(criteria);
	}

	@Override
	public InvtStudentDistribution getPacketDetailList(Long id) {
		Criteria criteria = getCriteria(InvtStudentDistribution.class);
		criteria.createAlias("studentId", "studentId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sentBy", "sentBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("invtDistributionList", "invtDistributionList", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("invtStudentDistributionDetails", "invtStudentDistributionDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("invtStudentDistributionDetail.courseReadingVariant", "courseReadingVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseReadingVariant.courseReading", "courseReading", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseReading.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseReading.invtItemMaster", "invtItemMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("invtItemMaster.invtTypeMaster", "invtTypeMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("serviceProvider", "serviceProvider", JoinType.LEFT_OUTER_JOIN).add(Restrictions.eq("id", id));
		// Folds the joined detail rows back to one distribution. uniqueResult then gives that
		// distribution, or null when the id does not exist.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (InvtStudentDistribution) criteria.uniqueResult();
	}

	@Override
	public InvtDispatchFormModel getStudentsForDispatchForm(Long programId, Long batchId,Long periodId, List<Long> admissionId, Long studentId, List<Long> sectionIds) {
		Criteria criteria = getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("admission","admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.academyLocation","al", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student","student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person","person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personAddresses","personAddresses", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personAddresses.address","address", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.addressType","addressType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch","batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program","program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration","programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.isNotNull("section.id"));
		if (sectionIds != null && !sectionIds.isEmpty()) {
			criteria.add(Restrictions.in("section.id", sectionIds));
		}
		if(programId != null) {
			criteria.add(Restrictions.eq("program.id" , programId));
		 }
		if(batchId != null) {
			criteria.add(Restrictions.eq("batch.id" , batchId));
		}
		if(periodId != null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id" , periodId));
		}
		if(studentId != null){
			criteria.add(Restrictions.eq("student.id",studentId));
		}

		criteria.addOrder(Order.asc("admission.code"));
		criteria.addOrder(Order.desc("isCurrentSection"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		final Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id","id");
		projections.put("program.programName", "courseName");
		projections.put("person.printName", "studentName");
		projections.put("admission.admissionDate", "dateOfAdmission");
		projections.put("student.code", "studentCode");
		projections.put("address.addressText", "studentAddress");
		projections.put("addressType.id", "addressType");
		projections.put("person.mobileNumber", "mobileNo");
		projections.put("person.mobileCountryCode", "mobileCountryCode");
		projections.put("person.phoneNo", "phoneNo");
		projections.put("person.phoneAreaCode", "phoneCode");
		projections.put("person.emailId", "emailId");
		projections.put("al.locationName", "branch");
		final ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, InvtDispatchFormModel.class);
		criteria.setMaxResults(1);
		return (InvtDispatchFormModel) criteria.uniqueResult();
	}

	@Override
	public List<InvtStudentDistribution> getServiceProviderPodByStudent(Long studentId) {
		Criteria criteria = getCriteria(InvtStudentDistribution.class);
		if (studentId != 0) {
			criteria.add(Restrictions.eq("studentId.id", studentId));
		}
		return executeCriteria(criteria);
	}

}
