/*
 * Reads inventory item masters, which are the reading materials, through Hibernate criteria
 * queries and one native SQL query. Most methods build a Criteria on InvtItemMaster and add
 * aliases for the type, publisher, stock detail or course reading associations. They add a
 * restriction only for each filter argument that is set, then hand the criteria to executeCriteria
 * from GenericDAOImpl. Report methods also pass DAOUtil a map of property paths to result names,
 * and sometimes a projection list, so rows come back as flat models such as
 * CourseReadingNameForStudentModel or NameValueModel. The class has no fields, so each call builds
 * its query from its own arguments.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.InvtConditionEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.InventoryItemMasterDAO;
import in.oblaro.academia.server.entity.CourseReading;
import in.oblaro.academia.server.entity.InvtItemMaster;
import in.oblaro.academia.server.entity.InvtStudentDistributionDetail;
import in.oblaro.academia.server.entity.ProgramCourse;
import in.oblaro.academia.server.model.CourseReadingNameForStudentModel;
import in.oblaro.academia.server.model.InvtItemMasterReadingStockModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.SQLQuery;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.AliasToBeanResultTransformer;
import org.hibernate.transform.Transformers;
import org.hibernate.type.IntegerType;
import org.hibernate.type.LongType;
import org.hibernate.type.StringType;
import org.springframework.stereotype.Repository;

@Repository(value = "inventoryItemMasterDAO")
public class InventoryItemMasterDAOImpl extends GenericDAOImpl<InvtItemMaster, Long>
		implements InventoryItemMasterDAO {

	public InventoryItemMasterDAOImpl() {
		super(InvtItemMaster.class);
	}

	/**
	 * Find all Inventory Item master with it's associate inventory type.
	 */
	@Override
	public List<InvtItemMaster> findAllInventoryItemByInventoryType(Long inventoryTypeId) {
		// The type alias is an inner join, so items without a type never match. Publisher and
		// stock detail are left-joined, so items missing them are still returned.
		Criteria criteria = getCriteria(InvtItemMaster.class);
		criteria.createAlias("invtTypeMaster", "invtTypeMaster").add(Restrictions.eq("invtTypeMaster.id", inventoryTypeId));
		criteria.createAlias("invtPublisherMaster", "invtPublisherMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("invtItemMasterDetails", "invtItemMasterDetails", JoinType.LEFT_OUTER_JOIN);
		return executeCriteria(criteria);
	}

	@Override
	public List<InvtItemMaster> getItemNameByInvtTypeId(Long inventoryTypeId) {
		// Same type filter as findAllInventoryItemByInventoryType, but without the publisher or
		// detail joins.
		Criteria criteria = getCriteria(InvtItemMaster.class);
		criteria.createAlias("invtTypeMaster", "invtTypeMaster").add(Restrictions.eq("invtTypeMaster.id", inventoryTypeId));
		return executeCriteria(criteria);
	}

	/**
	 * Find all Inventory Item master by it's associate inventory type and similar
	 * inventory item name
	 */
	@Override
	public List<InvtItemMaster> findAllInventoryItemByInventoryTypeAndInvtItemName(Long inventoryTypeId, String inventoryItemName) {
		Criteria criteria = getCriteria(InvtItemMaster.class);
		// MatchMode.ANYWHERE wraps the text in % on both sides, so 'Algebra' matches 'Linear
		// Algebra Vol 2'.
		criteria.add(Restrictions.like("inventoryItemName", inventoryItemName, MatchMode.ANYWHERE));
		criteria.createAlias("invtTypeMaster", "invtTypeMaster").add(Restrictions.eq("invtTypeMaster.id", inventoryTypeId));
		criteria.createAlias("invtPublisherMaster", "invtPublisherMaster", JoinType.LEFT_OUTER_JOIN);
		// The detail join is a left outer join, but the IN restriction on its condition drops
		// items whose detail rows are missing or all in another condition. Only RETURNED or NEW
		// stock qualifies, with each enum converted through toValue() to a string.
		criteria.createAlias("invtItemMasterDetails", "invtItemMasterDetails", JoinType.LEFT_OUTER_JOIN)
				.add(Restrictions.in("invtItemMasterDetails.invtItemCondition", new String[] { InvtConditionEnum.RETURNED.toValue().toString(),InvtConditionEnum.NEW.toValue().toString() }));
		return executeCriteria(criteria);
	}

	/**
	 * Find all Inventory Item master by inventory type for grid
	 */
	@Override
	public List<InvtItemMaster> getInvtItemName(Long inventoryTypeId, String inventoryItemName) {
		Criteria criteria = getCriteria(InvtItemMaster.class);
		// The type is left-joined so its filter can be left out entirely. Each filter below is
		// applied only when its argument is non-null.
		criteria.createAlias("invtTypeMaster", "invtTypeMaster", JoinType.LEFT_OUTER_JOIN);

		if (inventoryTypeId != null) {
			criteria.add(Restrictions.eq("invtTypeMaster.id", inventoryTypeId));
		}
		if (inventoryItemName != null) {
			// The search text matches either the item name or the first author, so an author's
			// name finds that author's items even when the title lacks it.
			Disjunction dis = Restrictions.disjunction();
			dis.add(Restrictions.like("inventoryItemName", inventoryItemName, MatchMode.ANYWHERE));
			dis.add(Restrictions.like("firstAuthorName", inventoryItemName, MatchMode.ANYWHERE));
			criteria.add(dis);
		}
		return executeCriteria(criteria);
	}

	/**
	 * Find Inventory Item master by id
	 */
	@Override
	public InvtItemMaster getInvtItemMasterById(Long id) {
		Criteria criteria = getCriteria(InvtItemMaster.class);
		// get(0) takes the first row, so an id with no item makes the List throw
		// IndexOutOfBoundsException instead of returning null.
		criteria.add(Restrictions.eq("id", id));
		criteria.createAlias("invtTypeMaster", "invtTypeMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("invtPublisherMaster", "invtPublisherMaster", JoinType.LEFT_OUTER_JOIN);
		return (InvtItemMaster) executeCriteria(criteria).get(0);
	}

	/**
	 * Find all Course Reading TO Student
	 */
	@Override
	public List<CourseReadingNameForStudentModel> getReadingMaterialDetails(DataListCriteria dataListCriteria, Long readingTypeId, Long readingId) {
		// Builds two result sets and concatenates them. The first holds the copies handed to
		// students, taken from distribution detail rows through variant, course reading and item.
		// The second holds stock per condition, taken from item master detail rows.
		Criteria criteriaAlloted = getCriteria(InvtStudentDistributionDetail.class);
		criteriaAlloted.createAlias("invtStudentDistribution", "invtStudentDistribution", JoinType.LEFT_OUTER_JOIN);
		criteriaAlloted.createAlias("courseReadingVariant", "courseReadingVariant", JoinType.LEFT_OUTER_JOIN);
		criteriaAlloted.createAlias("courseReadingVariant.courseReading", "courseReading", JoinType.LEFT_OUTER_JOIN);
		criteriaAlloted.createAlias("courseReading.invtItemMaster", "invtItemMaster", JoinType.LEFT_OUTER_JOIN);
		criteriaAlloted.createAlias("invtItemMaster.invtTypeMaster", "invtTypeMaster", JoinType.LEFT_OUTER_JOIN);
		criteriaAlloted.createAlias("invtItemMaster.invtPublisherMaster", "invtPublisherMaster", JoinType.LEFT_OUTER_JOIN);

		// A null or zero id means no filter, so callers can pass 0 for "all". The second query
		// repeats the same rule.
		if (readingTypeId != null && !readingTypeId.equals(0L)) {
			criteriaAlloted.add(Restrictions.eq("invtTypeMaster.id", readingTypeId));
		}
		if (readingId != null && !readingId.equals(0L)) {
			criteriaAlloted.add(Restrictions.eq("invtItemMaster.id", readingId));
		}
		// Each entry maps a property path of this criteria to the name the row gets in the result
		// model. Both maps use the same names, so rows from both queries fit into one list.
		Map<String, String> alloted = DAOUtil.getProjectionInstance();
		alloted.put("invtItemMaster.inventoryItemName", "readingName");
		alloted.put("invtStudentDistribution.packetStatus", "status");
		alloted.put("invtItemMaster.id", "readingId");
		alloted.put("invtItemMaster.firstAuthorName", "author");
		alloted.put("invtPublisherMaster.publisherName", "publisher");
		alloted.put("invtPublisherMaster.id", "publisherId");
		alloted.put("invtItemMaster.edition", "edition");
		alloted.put("invtTypeMaster.id", "readingTypeId");
		alloted.put("invtTypeMaster.inventoryType", "readingType");
		alloted.put("invtItemMaster.binding", "binding");
		alloted.put("invtItemMaster.issueYear", "issueYear");
		alloted.put("invtItemMaster.isbnTen", "isbnTen");
		alloted.put("invtItemMaster.isbnThirteen", "isbnThirteen");
		ProjectionList allotedProjection = Projections.projectionList();
		// Rows are grouped per packet status, variant and item, so count is the number of
		// distribution detail rows in each group. For example, three detail rows for one variant
		// with one status and one row with another give counts 3 and 1.
		allotedProjection.add(Projections.groupProperty("invtStudentDistribution.packetStatus"));
		allotedProjection.add(Projections.groupProperty("courseReadingVariant.id"));
		allotedProjection.add(Projections.groupProperty("invtItemMaster.id"));
		allotedProjection.add(Projections.count("courseReadingVariant.id"), "count");
		allotedProjection.add(Projections.property("courseReadingVariant.id"), "courseReadingVariantId");
		DAOUtil.transformResultListToBeanClass(criteriaAlloted, alloted, allotedProjection, CourseReadingNameForStudentModel.class);
		List<CourseReadingNameForStudentModel> InvtStudentDistributionDetailList = new ArrayList<CourseReadingNameForStudentModel>();
		InvtStudentDistributionDetailList = executeCriteria(criteriaAlloted);

		// This query starts from the item itself, so items are listed even when no copy was handed
		// out.
		Criteria criteriaConsumed = getCriteria(InvtItemMaster.class);
		criteriaConsumed.createAlias("invtItemMasterDetails", "invtItemMasterDetail", JoinType.LEFT_OUTER_JOIN);
		criteriaConsumed.createAlias("invtTypeMaster", "invtTypeMaster", JoinType.LEFT_OUTER_JOIN);
		criteriaConsumed.createAlias("invtPublisherMaster", "invtPublisherMaster", JoinType.LEFT_OUTER_JOIN);

		if (readingTypeId != null && !readingTypeId.equals(0L)) {
			criteriaConsumed.add(Restrictions.eq("invtTypeMaster.id", readingTypeId));
		}
		if (readingId != null && !readingId.equals(0L)) {
			criteriaConsumed.add(Restrictions.eq("id", readingId));
		}
		Map<String, String> consumed = DAOUtil.getProjectionInstance();
		consumed.put("inventoryItemName", "readingName");
		consumed.put("invtItemMasterDetail.invtItemCondition", "status");
		consumed.put("id", "readingId");
		consumed.put("firstAuthorName", "author");
		consumed.put("invtPublisherMaster.publisherName", "publisher");
		consumed.put("invtPublisherMaster.id", "publisherId");
		consumed.put("edition", "edition");
		consumed.put("invtTypeMaster.id", "readingTypeId");
		consumed.put("invtTypeMaster.inventoryType", "readingType");
		consumed.put("binding", "binding");
		consumed.put("issueYear", "issueYear");
		consumed.put("isbnTen", "isbnTen");
		consumed.put("isbnThirteen", "isbnThirteen");
		ProjectionList consumedProjection = Projections.projectionList();
		// Here count is the summed detail quantity per item and condition, and status holds the
		// item condition instead of a packet status. Detail rows of 10 and 5 NEW copies give count
		// 15. An item with no detail rows gives a row with null status and null count.
		consumedProjection.add(Projections.sum("invtItemMasterDetail.quntity"), "count");
		consumedProjection.add(Projections.groupProperty("invtItemMasterDetail.invtItemCondition"));
		consumedProjection.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteriaConsumed, consumed, consumedProjection, CourseReadingNameForStudentModel.class);
		List<CourseReadingNameForStudentModel> invtItemMaster = new ArrayList<CourseReadingNameForStudentModel>();
		invtItemMaster = executeCriteria(criteriaConsumed);

		// Allotted rows come first in the returned list, followed by the stock rows. The two sets
		// are not merged or sorted.
		InvtStudentDistributionDetailList.addAll(invtItemMaster);
		return InvtStudentDistributionDetailList;
	}

	/**
	 * Find all InvtItemMaster whose ISBN-10 contains the given text
	 */
	@Override
	public List<InvtItemMaster> getISBNTen(Long inventoryTypeId, String isbnTen, Long readingNameId) {
		Criteria criteria = getCriteria(InvtItemMaster.class);
		// inventoryTypeId is skipped only when null, while readingNameId is also skipped when
		// zero. ilike matches the ISBN text anywhere in the value, ignoring case.
		if (inventoryTypeId != null) {
			criteria.add(Restrictions.eq("invtTypeMaster.id", inventoryTypeId));
		}
		if (readingNameId != null && !readingNameId.equals(0L)) {
			criteria.add(Restrictions.eq("id", readingNameId));
		}
		if (isbnTen != null) {
			criteria.add(Restrictions.ilike("isbnTen", "%" + isbnTen + "%"));
		}
		return executeCriteria(criteria);
	}

	/**
	 * Find all InvtItemMaster whose ISBN-13 contains the given text
	 */
	@Override
	public List<InvtItemMaster> getISBNThirteenth(Long inventoryTypeId, String isbnThirteen, Long readingNameId) {
		Criteria criteria = getCriteria(InvtItemMaster.class);
		// Same filters as getISBNTen, applied to the ISBN-13 column.
		if (inventoryTypeId != null) {
			criteria.add(Restrictions.eq("invtTypeMaster.id", inventoryTypeId));
		}
		if (readingNameId != null && !readingNameId.equals(0L)) {
			criteria.add(Restrictions.eq("id", readingNameId));
		}
		if (isbnThirteen != null) {
			criteria.add(Restrictions.ilike("isbnThirteen", "%" + isbnThirteen + "%"));
		}
		return executeCriteria(criteria);
	}

	/**
	 * getCoursePlanningAndReadingGrid used for get courseplanning and reading grid
	 */
	@Override
	public List<CourseReadingNameForStudentModel> getCoursePlanningAndReadingGrid(List<Long> academyLocationIds, Long academicTermId, Long programId, Long batchId, Long periodId,
			Long courseDepartmentId, Long courseId, Long readingNameId, Long readingTypeId, List<Long> isbnTenIdList, List<Long> isbnThirteenIdList, List<String> firstAuthorList,
			DataListCriteria dataListCriteria) {

		// All joins are left outer and nothing is grouped, so each row is one combination of an
		// item with one of its detail rows and one of its course readings. An item with two detail
		// rows and three course readings yields at least six rows.
		Criteria criteriaAll = getCriteria(InvtItemMaster.class);
		criteriaAll.createAlias("invtItemMasterDetails", "invtItemMasterDetail", JoinType.LEFT_OUTER_JOIN);
		criteriaAll.createAlias("invtTypeMaster", "invtTypeMaster", JoinType.LEFT_OUTER_JOIN);
		criteriaAll.createAlias("invtPublisherMaster", "invtPublisherMaster", JoinType.LEFT_OUTER_JOIN);
		criteriaAll.createAlias("courseReadings", "courseReadings", JoinType.LEFT_OUTER_JOIN);
		criteriaAll.createAlias("courseReadings.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteriaAll.createAlias("course.parentCourse", "parentCourses", JoinType.LEFT_OUTER_JOIN);

		// The program filters run as a subquery that collects the ids of courses set up for the
		// chosen program, batch, period or term. A reading qualifies if its course or that
		// course's parent is among them. academyLocationIds only takes effect inside this
		// subquery, so when all four ids are null the location list is not applied.
		if (programId != null || batchId != null || periodId != null || academicTermId != null) {
			DetachedCriteria ProgramCourseCriteria = DetachedCriteria.forClass(ProgramCourse.class);
			// Batch and program are inner joins, so program courses lacking either are never in
			// the subquery. Period is left-joined, so its filters apply only when a period id or
			// term id is given.
			ProgramCourseCriteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
			ProgramCourseCriteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
			ProgramCourseCriteria.createAlias("programCoursePeriod", "programCoursePeriod", JoinType.LEFT_OUTER_JOIN);
			ProgramCourseCriteria.createAlias("programCoursePeriod.period", "period", JoinType.LEFT_OUTER_JOIN);
			if (programId != null) {
				ProgramCourseCriteria.add(Restrictions.eq("program.id", programId));
			}
			if (batchId != null) {
				ProgramCourseCriteria.add(Restrictions.eq("batch.id", batchId));
			}
			if (periodId != null) {
				ProgramCourseCriteria.add(Restrictions.eq("period.id", periodId));
			}
			if (academicTermId != null) {
				ProgramCourseCriteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
			}
			ProgramCourseCriteria.add(Restrictions.in("program.academyLocation.id", academyLocationIds));
			ProgramCourseCriteria.setProjection(Projections.property("course.id"));
			Disjunction disjunction = Restrictions.disjunction();
			disjunction.add(Property.forName("course.id").in(ProgramCourseCriteria)).add(Property.forName("parentCourses.id").in(ProgramCourseCriteria));
			criteriaAll.add(disjunction);
		}
		if (readingTypeId != null) {
			criteriaAll.add(Restrictions.eq("invtTypeMaster.id", readingTypeId));
		}
		if (readingNameId != null) {
			criteriaAll.add(Restrictions.eq("id", readingNameId));
		}
		// Both ISBN id lists restrict the same id column and are combined with AND, so when both
		// are given only ids in both lists remain. For example, [1,2,3] and [2,4] leave item 2.
		if (isbnTenIdList != null && isbnTenIdList.size() > 0) {
			criteriaAll.add(Restrictions.in("id", isbnTenIdList));
		}
		if (isbnThirteenIdList != null && isbnThirteenIdList.size() > 0) {
			criteriaAll.add(Restrictions.in("id", isbnThirteenIdList));
		}
		if (firstAuthorList != null && firstAuthorList.size() > 0) {
			criteriaAll.add(Restrictions.in("firstAuthorName", firstAuthorList));
		}
		// The department aliases are created only when needed, since these extra left joins
		// multiply rows further. A match on either the course's department or the parent course's
		// department is enough.
		if (courseDepartmentId != null) {
			criteriaAll.createAlias("course.courseDepartments", "courseDepartments", JoinType.LEFT_OUTER_JOIN);
			criteriaAll.createAlias("parentCourses.courseDepartments", "parentCourseDepartments", JoinType.LEFT_OUTER_JOIN);
			criteriaAll.add(Restrictions.or(Restrictions.eq("courseDepartments.department.id", courseDepartmentId), Restrictions.eq("parentCourseDepartments.department.id", courseDepartmentId)));
		}
		if (courseId != null) {
			// A courseId matches either the linked course directly or any course whose parent it
			// is.
			criteriaAll.add(Restrictions.or(Restrictions.eq("course.id", courseId), Restrictions.eq("parentCourses.id", courseId)));
		}
		Map<String, String> all = DAOUtil.getProjectionInstance();
		all.put("inventoryItemName", "readingName");
		all.put("invtItemMasterDetail.invtItemCondition", "status");
		all.put("id", "readingId");
		all.put("firstAuthorName", "author");
		all.put("secondAuthorName", "secondAuthor");
		all.put("thirdAuthorName", "thirdAuthor");
		all.put("fourthdAuthorName", "fourthdAuthor");
		all.put("fifthAuthorName", "fifthAuthor");
		all.put("invtPublisherMaster.publisherName", "publisher");
		all.put("invtPublisherMaster.id", "publisherId");
		all.put("edition", "edition");
		all.put("invtTypeMaster.id", "readingTypeId");
		all.put("invtTypeMaster.inventoryType", "readingType");
		all.put("binding", "binding");
		all.put("issueYear", "issueYear");
		all.put("isbnTen", "isbnTen");
		all.put("isbnThirteen", "isbnThirteen");
		all.put("invtItemMasterDetail.quntity", "currentStock");
		all.put("courseReadings.id", "courseReadingId");
		all.put("invtItemMasterDetail.id", "invtItemMasterDetailId");
		all.put("course.id", "courseId");
		all.put("volume", "volume");
		// The projection list stays empty, so no grouping or aggregate is added. Ordering by item
		// id, then detail id, keeps all rows of one item together, because currentStock and
		// invtItemMasterDetailId vary per detail row.
		ProjectionList allProjection = Projections.projectionList();
		criteriaAll.addOrder(Order.asc("id"));
		criteriaAll.addOrder(Order.asc("invtItemMasterDetail.id"));
		DAOUtil.transformResultListToBeanClass(criteriaAll, all, allProjection, CourseReadingNameForStudentModel.class);
		List<CourseReadingNameForStudentModel> invtItemMaster = new ArrayList<CourseReadingNameForStudentModel>();
		invtItemMaster = executeCriteria(criteriaAll);

		return invtItemMaster;
	}

	/**
	 * Find reading materials not yet linked to the given course or excluded ids
	 */
	@Override
	public List<NameValueModel> getCourseReadingMaterail(Long inventoryTypeId, String inventoryItemName, Long courseId, String readingIds) {
		// Lists items that can still be attached to a course: those matching the type and name,
		// minus those already linked to courseId, minus the ids in readingIds.
		Criteria criteria = getCriteria(InvtItemMaster.class);
		criteria.createAlias("invtTypeMaster", "invtTypeMaster", JoinType.LEFT_OUTER_JOIN);

		if (inventoryTypeId != null) {
			criteria.add(Restrictions.eq("invtTypeMaster.id", inventoryTypeId));
		}
		if (inventoryItemName != null) {
			Disjunction dis = Restrictions.disjunction();
			dis.add(Restrictions.like("inventoryItemName", inventoryItemName, MatchMode.ANYWHERE));
			criteria.add(dis);
		}
		if (courseId != null) {
			// This subquery over CourseReading yields the item ids already linked to the course,
			// and notIn removes them from the result.
			DetachedCriteria courseNameCriteria = DetachedCriteria.forClass(CourseReading.class);
			courseNameCriteria.add(Restrictions.eq("course.id", courseId));
			courseNameCriteria.setProjection(Projections.property("invtItemMaster.id"));
			criteria.add(Property.forName("id").notIn(courseNameCriteria));
		}
		if (readingIds != null && !readingIds.isEmpty()) {
			// readingIds arrives as one string that DAOUtil.toLongArray turns into ids. A null or
			// empty string skips this exclusion.
			criteria.add(Restrictions.not(Restrictions.in("id", Arrays.asList(DAOUtil.toLongArray(readingIds)))));
		}
		criteria.addOrder(Order.asc("inventoryItemName"));
		// Rows are NameValueModel objects carrying the id, the name as code, ISBN-10 as value and
		// ISBN-13 as secondValue, ordered by name.
		Map<String, String> nameValueProjectionMap = DAOUtil.getProjectionInstance();
		nameValueProjectionMap.put("id", "id");
		nameValueProjectionMap.put("inventoryItemName", "code");
		nameValueProjectionMap.put("isbnTen", "value");
		nameValueProjectionMap.put("isbnThirteen", "secondValue");
		DAOUtil.transformResultListToBeanClass(criteria, nameValueProjectionMap, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Find stock details of an inventory item per academy location
	 */
	@Override
	public List<InvtItemMasterReadingStockModel> getInvtItemMasterReadingStockDetailStore(Long inventoryItemId) {
		// Native SQL returning stock groups of the item: location name, purchase date, condition,
		// vendor and quantity, plus how many documents are attached.
		StringBuffer hql = new StringBuffer();
		// The condition filter sits in the ON clause of the RIGHT JOIN, so every academy_location
		// row survives the join even without NEW or DAMAGED stock. With an inventoryItemId, the
		// WHERE clause keeps only that item's rows. Without one, locations with no matching stock
		// appear with null detail columns.
		hql.append("SELECT invt_item_master_detail.id AS id,\n" + 
				"CONCAT(academy_location.academyName,' ', academy_location.locationName) AS academyLocation,\n" + 
				"invt_item_master_detail.purchaseDate AS purchaseDate,\n" + 
				"invt_item_master_detail.invtItemCondition AS readingMaterialCondition,\n" + 
				" invt_item_master_detail.vendorName AS vendorName,\n" + 
				" invt_item_master_detail.quntity AS stockInward,\n" + 
				" invt_item_master_detail.quntity AS currentStock,\n" + 
				" invt_item_master_detail.academyLocationId AS academyLocationId,\n" + 
				" COUNT(invt_item_master_detail_documents.invtItemMasterDetailId) AS noOfDocument\n" + 
				" FROM invt_item_master_detail LEFT JOIN  invt_item_master_detail_documents ON invt_item_master_detail_documents.invtItemMasterDetailId = invt_item_master_detail.id "
				+ " RIGHT JOIN academy_location ON academy_location.id = invt_item_master_detail.academyLocationId "
				+ " AND invt_item_master_detail.invtItemCondition IN ('NEW','DAMAGED') ");
		if (inventoryItemId != null) {
			hql.append(" WHERE invt_item_master_detail.inventoryItemId = :inventoryItemId");
		}
		// Rows are grouped by location, purchase date, vendor, condition and document link. The
		// COUNT gives the number of attached documents in each group.
		hql.append(" GROUP BY invt_item_master_detail.academyLocationId ,invt_item_master_detail.purchaseDate,invt_item_master_detail.vendorName "
				+ ",invt_item_master_detail.invtItemCondition , invt_item_master_detail_documents.invtItemMasterDetailId ");
		hql.append(" ORDER BY invt_item_master_detail.purchaseDate ASC ");
		SQLQuery queryObject = (SQLQuery) getSQLQueryObject(hql.toString());
		// The parameter is bound only when the WHERE clause naming it was appended, because
		// otherwise the query has no such parameter.
		if (inventoryItemId != null) {
			queryObject.setParameter("inventoryItemId", inventoryItemId);
		}
		// The scalars fix the Java type of each alias the transformer copies into
		// InvtItemMasterReadingStockModel. stockInward and currentStock both come from the same
		// quantity column.
		queryObject.addScalar("id", new LongType());
		queryObject.addScalar("academyLocation", new StringType());
		queryObject.addScalar("purchaseDate", new StringType());
		queryObject.addScalar("readingMaterialCondition", new StringType());
		queryObject.addScalar("vendorName", new StringType());
		queryObject.addScalar("stockInward", new LongType());
		queryObject.addScalar("currentStock", new LongType());
		queryObject.addScalar("noOfDocument", new IntegerType());
		queryObject.setResultTransformer(Transformers.aliasToBean(InvtItemMasterReadingStockModel.class));
		return executeHQLSelectQuery(queryObject);
	}

	/**
	 * Loads one item by primary key with its stock detail and course reading associations
	 * left-joined. No match gives null from uniqueResult.
	 */
	@Override
	public InvtItemMaster findById(Long id) {
		Criteria criteria = getCriteria(InvtItemMaster.class);
		criteria.createAlias("invtItemMasterDetails", "invtItemMasterDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseReadings", "courseReading", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", id));
		return (InvtItemMaster) criteria.uniqueResult();
	}

	/**
	 * Counts other items that share the given ISBNs, as a duplicate check. Each non-null ISBN must
	 * match exactly, both are combined with AND, and id excludes the item being edited. For
	 * example, editing item 7 with an ISBN-10 also held by item 9 returns 1. With both ISBNs null,
	 * every item except id is counted.
	 */
	@Override
	public Integer findDuplicateISBNTenAndISBNThirteen(String isbnTen, String isbnThirteen, Long id) {
        Criteria criteria = getCriteria(InvtItemMaster.class);
        if(isbnTen != null) {
            criteria.add(Restrictions.eq("isbnTen", isbnTen));
        }
        if(isbnThirteen != null) {
            criteria.add(Restrictions.eq("isbnThirteen", isbnThirteen));
        }
        if(id != null) {
        	criteria.add(Restrictions.ne("id", id));
        }
        // rowCount comes back as a Number, which is narrowed to an int for the Integer result.
        return ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
	}

	/**
	 * Suggests first authors containing the typed text, ignoring case, ordered by author. Each
	 * NameValueModel row holds the item id and the author in code. There is one row per item, so
	 * an author of several items appears several times, and a null argument lists every item.
	 */
	@Override
	public List<NameValueModel> getInvtFirstAuthor(String firstAuthor) {
		Criteria criteria = getCriteria(InvtItemMaster.class);
		if(firstAuthor != null) {
            criteria.add(Restrictions.ilike("firstAuthorName", "%" + firstAuthor + "%"));
        }
		ProjectionList projectionList = Projections.projectionList();
        projectionList.add(Projections.property("id").as("id"));
        projectionList.add(Projections.property("firstAuthorName").as("code"));
        criteria.setProjection(projectionList);
        criteria.addOrder(Order.asc("firstAuthorName"));
        criteria.setResultTransformer(new AliasToBeanResultTransformer(NameValueModel.class));
		return executeCriteria(criteria);
	}
}
