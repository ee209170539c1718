package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.FinanceHoldType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.StudentApplyManageHoldCategoryGridModel;
import in.oblaro.academia.server.dao.StudentApplyManageHoldDAO;
import in.oblaro.academia.server.entity.StudentApplyManageHold;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StudentRemoveHoldLoaderModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.hibernate.Criteria;
import org.hibernate.criterion.Projection;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;

/**
 * Data access for student hold records. A hold whose isRemoval is null is still applied, and each
 * method states whether it also treats FALSE as applied.
 */
@Repository(value = "studentApplyManageHoldDAO")
public class StudentApplyManageHoldDAOImpl extends GenericDAOImpl<StudentApplyManageHold, Long> implements StudentApplyManageHoldDAO {

	/** 
	  *Constructor for StudentApplyManageHoldEntity DAO Implemenataion class for Student Apply Manage Hold details.
	  */
	public StudentApplyManageHoldDAOImpl() {

		 super(StudentApplyManageHold.class);
		
	}

	/** 
	 * @param studentId
	 *            -This fields used to fetch Manage Hold.
	 * @param dataListCriteria
	 * 			  -This Parameter is currently not used.
	 * @param isStudentPortalAccess
	 * 			  -This Parameter used to check whether it is student access.
	 * @param isParentPortalAccess
	 * 			  -This Parameter used to check whether it is parent access.
	 * @param applyHoldAt
	 * 			  -This Parameter using check hold which category enabled.
	 * @param isRemovedData
	 * 			 -This Parameter using check hold applied or removed data.
	 * @return the holds of the student, applied ones before removed ones, latest first.
	 */
	@Override
	public List<StudentApplyManageHoldCategoryGridModel> findStudentApplyHoldByCriteria(Long studentId, DataListCriteria dataListCriteria,
			Boolean isStudentPortalAccess, Boolean isParentPortalAccess , String applyHoldAt, Boolean isRemovedData) {
		// Outer joins keep holds even when a related record such as the sub-category or the
		// remover is missing. Any filter on a sub-category field still removes those holds.
		Criteria criteria = getCriteria();
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("manageHoldCategory", "manageHoldCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("manageSubHoldCategory", "manageSubHoldCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applyBy" , "applyBy" , JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("removalBy" , "removalBy" , JoinType.LEFT_OUTER_JOIN);

		// Only whether the flag is present matters. Any non-null value, FALSE included, restricts
		// the result to sub-categories with student portal access.
		if(isStudentPortalAccess != null) {
			criteria.add(Restrictions.eq("manageSubHoldCategory.isStudentPortalAccess", true));
		}
		// As with the student flag, any non-null value restricts the result to sub-categories with
		// parent portal access.
		if(isParentPortalAccess != null) {
			criteria.add(Restrictions.eq("manageSubHoldCategory.isParentPortalAccess", true));
		}
		if(applyHoldAt != null) {
			// The code name is upper-cased before the lookup, so callers may pass it in any letter
			// case.
			criteria.add(Restrictions.eq("manageSubHoldCategory.applyholdType", FinanceHoldType.fromCodeName(applyHoldAt.toUpperCase())));
		}

		// isRemoval has three states. null and FALSE both mean the hold is still applied, and only
		// TRUE means it was removed. A null isRemovedData returns both kinds.
		if(isRemovedData != null) {
			if (isRemovedData.equals(Boolean.FALSE)) {
				criteria.add(Restrictions.or(Restrictions.eq("isRemoval", Boolean.FALSE), Restrictions.isNull("isRemoval")));
			} else {
				criteria.add(Restrictions.eq("isRemoval", Boolean.TRUE));
			}
		}
		criteria.add(Restrictions.eq("student.id", studentId));

		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.property("id"), "id");
		projectionList.add(Projections.property("manageSubHoldCategory.subHoldCatName"), "subHoldCategoryName");
		projectionList.add(Projections.property("manageHoldCategory.holdCatName"), "holdCategoryName");
		projectionList.add(Projections.property("manageSubHoldCategory.id"), "holdSubCategoryId");
		projectionList.add(Projections.property("manageHoldCategory.id"), "holdCategoryId");
		projectionList.add(Projections.property("isRemoval"), "isRemoval");
		projectionList.add(Projections.property("applyBy.id"), "holdAppliedById");
		projectionList.add(Projections.property("removalBy.id"), "holdRemovalById");
		projectionList.add(Projections.property("applyBy.printName"), "holdAppliedBy");
		projectionList.add(Projections.property("removalBy.printName"), "holdRemovalBy");
		projectionList.add(Projections.property("applyReason"), "reasonForApply");
		projectionList.add(Projections.property("removalReason"), "reasonForRomove");
		projectionList.add(Projections.property("applyDate"), "holdAppliedDate");
		projectionList.add(Projections.property("removalDate"), "holdRemovalDate");
		projectionList.add(Projections.property("manageSubHoldCategory.applyholdType"), "appliedHoldAt");

		// Grouping on the root id keeps one row per hold, even if a join repeats it. This
		// projection has no alias, so it is not meant to fill a field of the grid model.
		projectionList.add(Projections.groupProperty("id"));
		criteria.setProjection(projectionList);
		criteria.setResultTransformer(Transformers.aliasToBean(StudentApplyManageHoldCategoryGridModel.class));

		List<StudentApplyManageHoldCategoryGridModel> studentHolds = criteria.list();
		// The list is sorted in memory after the query, so the order comes from this comparator
		// and not from the database. Holds whose isRemoval is not TRUE (null or FALSE) come before
		// removed holds, and within each group the most recent date comes first.
		studentHolds.sort((record1, record2) -> {
			boolean record1Removed = Boolean.TRUE.equals(record1.getIsRemoval());
			boolean record2Removed = Boolean.TRUE.equals(record2.getIsRemoval());
			
			// First: group applied(false) before removed(true)
			if (record1Removed != record2Removed) {
				return record1Removed ? 1 : -1;
			}
			
			// Within same removal status, sort by latest date within the group
			if (!record1Removed) { // applied records
				// Applied holds are ordered by apply date, newest first, and holds with no apply
				// date go to the end. For example, apply dates 5, null and 9 sort as 9, 5, null.
				Date date1 = record1.getHoldAppliedDate();
				Date date2 = record2.getHoldAppliedDate();
				if (date1 == null && date2 == null) return 0;
				if (date1 == null) return 1;
				if (date2 == null) return -1;
				return date2.compareTo(date1); // latest applied first
			} else { // removed records
				// A removed hold is ranked by its removal date, or by its apply date when it has
				// no removal date. For example, (removal null, apply 7) and (removal 3, apply 1)
				// compare as 7 against 3, so the first one comes first.
				Date date1 = record1.getHoldRemovalDate() != null ? record1.getHoldRemovalDate() : record1.getHoldAppliedDate();
				Date date2 = record2.getHoldRemovalDate() != null ? record2.getHoldRemovalDate() : record2.getHoldAppliedDate();
				if (date1 == null && date2 == null) return 0;
				if (date1 == null) return 1;
				if (date2 == null) return -1;
				return date2.compareTo(date1); // latest date first
			}
		});

		return studentHolds;

	}

	/**
	 * @param manageHoldId
	 * 		-This parameter used to get the appllied hold.
 	 * @param manageHoldSubCId
 	 * 	  -This parameter using sub category of the hold applied or not.
	 * @return
	 * 	Fetch the Student Id's which hold is applied.
	 */
	@Override
	public List<Long> findAppliedStudentIds(Long manageHoldId, Long manageHoldSubCId) {
		// A null category or sub-category id drops that filter. With both null, this returns the
		// students of every applied hold, and a student with several holds appears once per hold.
		Criteria criteria = getCriteria();
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("manageHoldCategory", "manageHoldCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("manageSubHoldCategory", "manageSubHoldCategory", JoinType.LEFT_OUTER_JOIN);
	
		if (null != manageHoldId) {
			criteria.add(Restrictions.eq("manageHoldCategory.id", manageHoldId));
		}
		if (null != manageHoldSubCId) {
			criteria.add(Restrictions.eq("manageSubHoldCategory.id", manageHoldSubCId));
		}
		
		// Only a null isRemoval counts as applied here, so a hold with isRemoval FALSE is not
		// returned. findStudentApplyHoldByCriteria and isHoldApplied also accept FALSE.
		criteria.add(Restrictions.isNull("isRemoval"));
		
		Projection projection = Projections.property("student.id");
		criteria.setProjection(projection);
		return criteria.list();

	}

	/**
	 * @param financeHoldType
	 * 		-This parameter used to portal based (or) financebased get a data.
	 * @param studentId
	 * 		-This parameter used to get the specific student id wise get a data.
	 * @return get the portalBased (or) fianceBased records based on hold.
	 */
	@Override
	public List<Map> findStudentByHold(FinanceHoldType financeHoldType, Long studentId) {
		// Only holds that are still applied (isRemoval null) are returned. A null student or hold
		// type drops that filter.
		Criteria criteria = getCriteria();
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("manageHoldCategory", "manageHoldCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("manageSubHoldCategory", "manageSubHoldCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applyBy" , "applyBy" , JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("removalBy" , "removalBy" , JoinType.LEFT_OUTER_JOIN);

		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		if (financeHoldType != null) {
			criteria.add(Restrictions.eq("manageSubHoldCategory.applyholdType", financeHoldType));
		}
		criteria.add(Restrictions.isNull("isRemoval"));
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.property("id"), "id");
		projectionList.add(Projections.property("manageSubHoldCategory.subHoldCatName"), "subHoldCategoryName");
		projectionList.add(Projections.property("manageHoldCategory.holdCatName"), "holdCategoryName");
		projectionList.add(Projections.property("manageSubHoldCategory.id"), "holdSubCategoryId");
		projectionList.add(Projections.property("manageHoldCategory.id"), "holdCategoryId");
		projectionList.add(Projections.property("isRemoval"), "isRemoval");
		projectionList.add(Projections.property("applyBy.id"), "holdAppliedById");
		projectionList.add(Projections.property("removalBy.id"), "holdRemovalById");
		projectionList.add(Projections.property("applyBy.printName"), "holdAppliedBy");
		projectionList.add(Projections.property("removalBy.printName"), "holdRemovalBy");
		projectionList.add(Projections.property("applyReason"), "reasonForApply");
		projectionList.add(Projections.property("removalReason"), "reasonForRomove");
		projectionList.add(Projections.property("applyDate"), "holdAppliedDate");
		projectionList.add(Projections.property("removalDate"), "holdRemovalDate");
		projectionList.add(Projections.groupProperty("id"));
		criteria.setProjection(projectionList);
		criteria.setResultTransformer(Transformers.aliasToBean(StudentApplyManageHoldCategoryGridModel.class));
		return executeCriteria(criteria);
	}
	/**
	 * @param manageHoldId
	 * 	-This Parameter using hold id get the hold applied or not .
	 * @param manageHoldSubCId
	 * 	-This Parameter using hold sub category id get the hold applied or not.
	 * @param studentId
	 * 	-This Parameter using student id get the hold applied or not.
	 * @return checking student is applied the hold or not.
	 */
	@Override
	public Boolean findStudentIsAppliedOrNot(Long manageHoldId, Long manageHoldSubCId, Long studentId) {
		// All four conditions are always added. The result is true when at least one hold for this
		// student, category and sub-category is still applied.
		Criteria criteria = getCriteria();
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("manageHoldCategory", "manageHoldCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("manageSubHoldCategory", "manageSubHoldCategory", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("manageHoldCategory.id", manageHoldId));
		criteria.add(Restrictions.isNull("isRemoval"));
		criteria.add(Restrictions.eq("manageSubHoldCategory.id", manageHoldSubCId));
		criteria.add(Restrictions.eq("student.id", studentId));

		Projection projection = Projections.property("id");
		criteria.setProjection(projection);
		// The query runs here. Any row means the hold is still applied.
		if (null != criteria.list() && !criteria.list().isEmpty()) {
			return true;
		} else {
			return false;
		}

	}

	/**
	 *
	 * @param programIds
	 * 		-This parameter is used to get the program ids.
	 * @param batchIds
	 * 		-This parameter is used to get the batch ids.
	 * @param periodIds
	 * 		-This parameter used to get the period ids.
	 * @param seatTypeIds
	 * 		-This parameter used to get the seat type ids.
	 * @return retrieving the student remove hold records.
	 */
	@Override
	public List<StudentRemoveHoldLoaderModel> fetchTheListofPersonsForImportUtiltyForRemoveHold(List<Long> programIds, List<Long> batchIds, List<Long> periodIds,
																				   List<Long> seatTypeIds, Long academyLocationId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("manageHoldCategory", "manageHoldCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("manageSubHoldCategory", "manageSubHoldCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.advisorId", "advisorId", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("admissions.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);

		// Each null or empty id list leaves its filter out. A null academyLocationId does the
		// same.
		if (programIds != null && !programIds.isEmpty()) {
			criteria.add(Restrictions.in("program.id", programIds));
		}

		if (batchIds != null && !batchIds.isEmpty()) {
			criteria.add(Restrictions.in("batch.id", batchIds));
		}
		if (periodIds != null && !periodIds.isEmpty()) {
			criteria.add(Restrictions.in("programBatchPeriodConfiguration.id", periodIds));
		}
		if (seatTypeIds != null && !seatTypeIds.isEmpty()) {
			criteria.add(Restrictions.in("seatType.id", seatTypeIds));
		}
		// These equality and null checks sit on outer-joined aliases, so rows without a matching
		// admission, current programBatchStudents row or student are dropped. In effect those
		// joins act as inner joins.
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
		criteria.add(Restrictions.eq("admissions.activeStatus", true));
		criteria.add(Restrictions.eq("student.status", true));
		criteria.add(Restrictions.isNull("student.inactiveReasonCode"));
		criteria.add(Restrictions.eq("student.whetherDeleted", false));

		if(academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}

		criteria.add(Restrictions.isNull("isRemoval"));
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.property("id"), "studentApplyHoldCatId");
		projectionList.add(Projections.property("student.id"), "studentId");
		projectionList.add(Projections.property("student.code"), "studentCode");
		projectionList.add(Projections.property("student.printName"), "studentName");
		projectionList.add(Projections.property("manageHoldCategory.holdCatName"), "holdCatName");
		projectionList.add(Projections.property("manageSubHoldCategory.id"), "holdSubCatId");
		projectionList.add(Projections.property("manageSubHoldCategory.subHoldCatCode"), "holdSubCatCode");
		projectionList.add(Projections.property("manageSubHoldCategory.subHoldCatName"), "holdSubCatName");

		// The outer joins through admissions and programBatchStudents can give several rows for
		// the same hold. Grouping on the hold id collapses them back to one row per hold.
		projectionList.add(Projections.groupProperty("id"));
		criteria.setProjection(projectionList);
		criteria.setResultTransformer(Transformers.aliasToBean(StudentRemoveHoldLoaderModel.class));
		return executeCriteria(criteria);
	}

	/**
	 *
	 * @param manageHoldCatId
	 * 	-This parameter used to get the manage hold category is id is already removed or not.
	 * @param manageHoldCatSubId
	 * 	-This parameter used to get the manage hold sub category id is already removed or not.
	 * @param studentId
	 * 	-This parameter used to get the student id is already removed or not.
 	 * @param isRemovedOrNot
	 * 	-This parameter is used to get the hold is already removed or not.
	 * @return get the already removed or not
	 */
	@Override
	public Boolean findStudentIsAlreadyRemovedOrNot(Long manageHoldCatId, Long manageHoldCatSubId, Long studentId, Boolean isRemovedOrNot) {
		Criteria criteria = getCriteria();
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("manageHoldCategory", "manageHoldCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("manageSubHoldCategory", "manageSubHoldCategory", JoinType.LEFT_OUTER_JOIN);


		criteria.add(Restrictions.eq("manageHoldCategory.id", manageHoldCatId));
		criteria.add(Restrictions.eq("manageSubHoldCategory.id", manageHoldCatSubId));
		criteria.add(Restrictions.eq("student.id", studentId));

		// When the flag is TRUE, only holds that are still applied count. Otherwise any record for
		// the student, category and sub-category counts, including removed ones.
		if (Boolean.TRUE.equals(isRemovedOrNot)) {
			criteria.add(Restrictions.isNull("isRemoval"));
		}

		// No projection is set here, so the matching hold entities are loaded only to check
		// whether there are any.
		if (null != criteria.list() && !criteria.list().isEmpty()) {
			return true;
		} else {
			return false;
		}

	}

	/**
	 *
	 * @param studentApplyHoldId
	 * 	-This parmamete used to get the holdIds.
	 * @return the hold records with the given ids
	 */
	@Override
	public List<StudentApplyManageHold> findByStudentApplyManageHoldRecords(List<Long> studentApplyHoldId) {
		Criteria criteria = getCriteria(StudentApplyManageHold.class);
		criteria.createAlias("manageSubHoldCategory", "manageSubHoldCategory", JoinType.LEFT_OUTER_JOIN);
		// A null or empty id list adds no restriction, so every hold record is returned.
		if (studentApplyHoldId != null && !studentApplyHoldId.isEmpty()) {
			criteria.add(Restrictions.in("id", studentApplyHoldId));
		}
		// This removes duplicate hold entities, which the sub-category join could otherwise
		// repeat.
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	/**
	 * @param studentId
	 *		-This parameter used to get the student id is mapped to portal access is disable.
	 * @param parentId
	 *		-This parameter used to get the parent id is mapped to portal access is disable.
	 * @return Checking hold Applied to student portal access or parent portal access.
	 */
	@Override
	public Boolean ChecktudentIsAppliedAtHoldTypeParentAccess(Long studentId, Long parentId) {
		// A parent is matched through the student's person relationships to the related person's
		// parents. A null studentId or parentId drops that filter. Only holds of type
		// PORTAL_ACCESS that are still applied count.
		Criteria criteria = getCriteria();
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("manageSubHoldCategory", "manageSubHoldCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personRelationships", "personRelationships", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personRelationships.relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("relatedPerson.parents", "parents", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.isNull("isRemoval"));
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		if (parentId != null) {
			criteria.add(Restrictions.eq("parents.id", parentId));
		}

		criteria.add(Restrictions.eq("manageSubHoldCategory.applyholdType", FinanceHoldType.PORTAL_ACCESS));
		Projection projection = Projections.property("id");
		criteria.setProjection(projection);
		if (null != criteria.list() && !criteria.list().isEmpty()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * @param subHoldCatId
	 *		-This parameter used to get the student hold is applied to sub category present or not.
	 * @return if student hold sub category is there or not.
	 */
	@Override
	public Boolean isHoldApplied(Long subHoldCatId) {
		// Tells whether any student still has a hold under this sub-category.
		Criteria criteria = getCriteria();
		criteria.createAlias("manageHoldCategory", "manageHoldCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("manageSubHoldCategory", "manageSubHoldCategory", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("manageSubHoldCategory.id", subHoldCatId));
		// Here a hold counts as applied when isRemoval is FALSE or null.
		criteria.add(Restrictions.or(Restrictions.eq("isRemoval", Boolean.FALSE), Restrictions.isNull("isRemoval")));

		Projection projection = Projections.property("id");
		criteria.setProjection(projection);
		if (null != criteria.list() && !criteria.list().isEmpty()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Finds the single still-applied hold of a student for the given category and sub-category. It
	 * returns null when there is none. uniqueResult throws if more than one row matches.
	 */
	@Override
	public StudentApplyManageHold getStudentApplyManageHold(Long manageHoldCategoryId, Long manageSubHoldCategoryId,
			Long studentId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("manageHoldCategory", "manageHoldCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("manageSubHoldCategory", "manageSubHoldCategory", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.isNull("isRemoval"));

		criteria.add(Restrictions.eq("manageHoldCategory.id", manageHoldCategoryId));
        criteria.add(Restrictions.eq("manageSubHoldCategory.id", manageSubHoldCategoryId));
        criteria.add(Restrictions.eq("student.id", studentId));

		return (StudentApplyManageHold) criteria.uniqueResult();

	}

	/**
	 * @param financeHoldType
	 *		-This parameter used to get the student hold type is applied or not.
	 * @param studentIds
	 *		-This parameter is used to get the student ids is there or not.
	 * @return if the student hold type are in student ids.
	 */
	@Override
	public List<Long> findAllStudentByHold(FinanceHoldType financeHoldType, Set<Long> studentIds) {
		// A null or empty student set and a null type drop their filters. A student with several
		// matching holds appears once per hold.
		Criteria criteria = getCriteria();
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("manageSubHoldCategory", "manageSubHoldCategory", JoinType.LEFT_OUTER_JOIN);
		if (studentIds != null && !studentIds.isEmpty()) {
			criteria.add(Restrictions.in("student.id", studentIds));
		}
		if (financeHoldType != null) {
			criteria.add(Restrictions.eq("manageSubHoldCategory.applyholdType", financeHoldType));
		}
		criteria.add(Restrictions.isNull("isRemoval"));
		Projection projection = Projections.property("student.id");
		criteria.setProjection(projection);
		return criteria.list();
	}

	/**
	 * Get the list of student Ids having an active hold with hold category code BH3 or BH4.
	 * @return Student ids
	 */
	@Override
	public List<Long> findAppliedStudentIdsForBlackBoard() {
		Criteria criteria = getCriteria();
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("manageHoldCategory", "manageHoldCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("manageSubHoldCategory", "manageSubHoldCategory", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.isNull("isRemoval"));

		// A hold matches when its category code is either of the two codes. Sub-category codes are
		// not checked.
		criteria.add(Restrictions.or(
				Restrictions.eq("manageHoldCategory.holdCatCode", "BH3"),
				Restrictions.eq("manageHoldCategory.holdCatCode", "BH4")
		));

		Projection projection = Projections.property("student.id");
		criteria.setProjection(projection);
		return criteria.list();
	}


	/**
	 * @param studentIds
	 * 		-this parameter is used to return students 
	 * @return the students with admission, current period and hold category ids whose hold matches a batch hold.
	 */
	@Override
	public List<NameValueModel> findAllStudents(Set<Long> studentIds) {
		Criteria criteria = getCriteria();
		// Every join here is inner. A student without an admission, a current period row, a batch,
		// or a batch hold sub-category does not appear at all.
		criteria.createAlias("student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("student.admissions", "admissions", JoinType.INNER_JOIN);
		criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchStudents.programBatchPeriodConfiguration", "programBatchPeriodConfiguration",
				JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration.batch", "batch",
				JoinType.INNER_JOIN);
		criteria.createAlias("batch.batchSubHoldCategory", "batchSubHoldCategory",
				JoinType.INNER_JOIN);
		criteria.createAlias("batchSubHoldCategory.manageSubHoldCategory", "batchManageSubHoldCategory",
				JoinType.INNER_JOIN);
		criteria.createAlias("batchManageSubHoldCategory.manageHoldCategory", "batchManageHoldCategory",
				JoinType.INNER_JOIN);

		if (studentIds != null && !studentIds.isEmpty()) {
			criteria.add(Restrictions.in("student.id", studentIds));
		}
		// This keeps only rows where the hold's own sub-category is one of the sub-categories
		// configured on the student's current batch.
		criteria.add(Restrictions.eqProperty("manageSubHoldCategory.id", "batchManageSubHoldCategory.id"));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", Boolean.TRUE));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", Boolean.TRUE));
		criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", Boolean.FALSE));
		criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
		criteria.add(Restrictions.eq("admissions.activeStatus", Boolean.TRUE));

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		// The NameValueModel fields are used to carry unrelated values. id holds the student,
		// secondId the admission, longValue the period configuration, programBatchStudentId the
		// hold sub-category, and periodYearId the hold category. Callers must read them under
		// these names.
		projections.put("student.id", "id");
		projections.put("admissions.id", "secondId");
		projections.put("programBatchPeriodConfiguration.id", "longValue");

		projections.put("manageSubHoldCategory.id", "programBatchStudentId");
		projections.put("manageHoldCategory.id", "periodYearId");

		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * @param financeHoldTypeList
	 *		-This parameter is used to get the finance hold type list ids.
	 * @param studentIds
	 *		-This parameter is used get the student ids.
	 * @param admissionIds
	 * 		-This parameter is used to get the admission id.
	 * @return checking hold type studentIds and admissionIds.
	 */
	@Override
	public Set<Long> findAllStudentByHold(List<FinanceHoldType> financeHoldTypeList, Set<Long> studentIds,
			Set<Long> admissionIds) {
		Criteria criteria = getCriteria(StudentApplyManageHold.class);
		// createAlias without a join type makes inner joins. Students without an admission are
		// left out, and a student with several admissions gives several rows before the distinct.
		criteria.createAlias("student", "student");
		criteria.createAlias("student.admissions", "admissions");

		criteria.createAlias("manageSubHoldCategory", "manageSubHoldCategory");
		
		if (studentIds != null && !studentIds.isEmpty()) {
			criteria.add(Restrictions.in("student.id", studentIds));
		}
		
		if (admissionIds != null && !admissionIds.isEmpty()) {
			criteria.add(Restrictions.in("admissions.id", admissionIds));
		}

		// A null type list drops the type filter, while null or empty id sets drop their own
		// filters.
		if (financeHoldTypeList != null) {
			criteria.add(Restrictions.in("manageSubHoldCategory.applyholdType", financeHoldTypeList));
		}
		criteria.add(Restrictions.isNull("isRemoval"));
		// Distinct student ids from the query are then placed into a Set.
		criteria.setProjection(Projections.distinct(Projections.property("student.id")));
		return new HashSet<>(criteria.list());
	}


	/**
	 * @param financeHoldTypeList
	 *		-This parameter is used to get the finance hold type list ids.
	 * @param studentIds
	 *		-This parameter is used get the student ids.
	 * @param admissionIds
	 * 		-This parameter is used to get the admission id.
	 * @return checking hold type studentIds and admissionIds.
	 */
	@Override
	public Set<Long> findAllAdmissionByHold(List<FinanceHoldType> financeHoldTypeList, Set<Long> studentIds,
			Set<Long> admissionIds) {
		// This uses the same filters as findAllStudentByHold but returns distinct admission ids.
		// Every admission of a matching student is returned, not only one tied to the hold.
		Criteria criteria = getCriteria(StudentApplyManageHold.class);
		criteria.createAlias("student", "student");
		criteria.createAlias("student.admissions", "admissions");

		criteria.createAlias("manageSubHoldCategory", "manageSubHoldCategory");
		
		if (studentIds != null && !studentIds.isEmpty()) {
			criteria.add(Restrictions.in("student.id", studentIds));
		}
		
		if (admissionIds != null && !admissionIds.isEmpty()) {
			criteria.add(Restrictions.in("admissions.id", admissionIds));
		}

		if (financeHoldTypeList != null) {
			criteria.add(Restrictions.in("manageSubHoldCategory.applyholdType", financeHoldTypeList));
		}
		criteria.add(Restrictions.isNull("isRemoval"));
		criteria.setProjection(Projections.distinct(Projections.property("admissions.id")));
		return new HashSet<>(criteria.list());
	}


	/**
	 * @param financeHoldTypeList
	 *		-This parameter is used to get the finance hold type list ids.
	 * @param studentId
	 * 		-This parameter is used to get the student is is present or not.
	 * @return get the student hold list by id.
	 */
	@Override
	public List<Object> findAllStudentHoldById(List<FinanceHoldType> financeHoldTypeList, Long studentId) {
		// Returns one entry per applied hold of the student, so the same hold type can appear more
		// than once. A null type list returns every type.
		Criteria criteria = getCriteria(StudentApplyManageHold.class);
		criteria.createAlias("student", "student");
		criteria.createAlias("manageSubHoldCategory", "manageSubHoldCategory");

		criteria.add(Restrictions.eq("student.id", studentId));
		
		if (financeHoldTypeList != null) {
			criteria.add(Restrictions.in("manageSubHoldCategory.applyholdType", financeHoldTypeList));
		}
		criteria.add(Restrictions.isNull("isRemoval"));
		criteria.setProjection(Projections.property("manageSubHoldCategory.applyholdType"));
		
		return criteria.list();
	}


	/**
	 * @param financeHoldTypeList
	 * 		-This parameter is used to get the finance hold type list ids.
	 * @param studentId
	 * 		-This parameter is using to get the studentId is is present or not.
	 * @return checking the list of finance hold type is present or not param studentId.
	 */
	@SuppressWarnings({ "deprecation", "unchecked" })
	@Override
	public Boolean findIsPortalAccess(List<FinanceHoldType> financeHoldTypeList, Long studentId) {
		Criteria criteria = getCriteria(StudentApplyManageHold.class);
		criteria.createAlias("student", "student");
		criteria.createAlias("manageSubHoldCategory", "manageSubHoldCategory");

		criteria.add(Restrictions.eq("student.id", studentId));
		
		if (financeHoldTypeList != null) {
			criteria.add(Restrictions.in("manageSubHoldCategory.applyholdType", financeHoldTypeList));
		}
		criteria.add(Restrictions.isNull("isRemoval"));
		
		criteria.add( 
			    Restrictions.or( 
			        Restrictions.eq("manageSubHoldCategory.isStudentPortalAccess", Boolean.TRUE), 
			        Restrictions.eq("manageSubHoldCategory.isParentPortalAccess", Boolean.TRUE)
			    ) 
			);
		
		criteria.setProjection(Projections.property("student.id"));
		// Limiting the result to one row stops uniqueResult from throwing when several holds
		// match. The answer is true if at least one applied hold of the given types has student or
		// parent portal access.
		criteria.setMaxResults(1);
		
		Long id = (Long) criteria.uniqueResult();
		
		return id != null;
	}


	/**
	 * @param financeHoldTypeList
	 * 		-This parameter is used to get the finance hold type list ids.
	 * @param studentId
	 * 		-This parameter is using to get the studentId is is present or not.
	 * @return checking the if Hold is applied or not.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<Object> findIsPortalAccessHold(List<FinanceHoldType> financeHoldTypeList, Long studentId) {
		// This uses the same filters as findIsPortalAccess but returns the hold type of every
		// matching hold, with repeats.
		Criteria criteria = getCriteria(StudentApplyManageHold.class);
		criteria.createAlias("student", "student");
		criteria.createAlias("manageSubHoldCategory", "manageSubHoldCategory");

		criteria.add(Restrictions.eq("student.id", studentId));
		
		if (financeHoldTypeList != null) {
			criteria.add(Restrictions.in("manageSubHoldCategory.applyholdType", financeHoldTypeList));
		}
		criteria.add(Restrictions.isNull("isRemoval"));
		
		criteria.add( 
			    Restrictions.or( 
			        Restrictions.eq("manageSubHoldCategory.isStudentPortalAccess", Boolean.TRUE), 
			        Restrictions.eq("manageSubHoldCategory.isParentPortalAccess", Boolean.TRUE)
			    ) 
			);
		
		criteria.setProjection(Projections.property("manageSubHoldCategory.applyholdType"));
		
		return criteria.list();
	}


/**
 * @param financeHoldType
 * 		-This parameter is used to get the student hold details.
 * @param studentId
 * 		-this parameter is used to get the studentId.
 * @return this method is return entire  StudentApplyManageHold details.
 */
	@Override
	public List<StudentApplyManageHoldCategoryGridModel> findStudentHoldDetailByHold(FinanceHoldType financeHoldType,
			Long studentId) {
		// This uses the same filters and projection as findStudentByHold, but returns typed grid
		// models and does not sort them.
		Criteria criteria = getCriteria();
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("manageHoldCategory", "manageHoldCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("manageSubHoldCategory", "manageSubHoldCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applyBy" , "applyBy" , JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("removalBy" , "removalBy" , JoinType.LEFT_OUTER_JOIN);

		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		if (financeHoldType != null) {
			criteria.add(Restrictions.eq("manageSubHoldCategory.applyholdType", financeHoldType));
		}
		criteria.add(Restrictions.isNull("isRemoval"));
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.property("id"), "id");
		projectionList.add(Projections.property("manageSubHoldCategory.subHoldCatName"), "subHoldCategoryName");
		projectionList.add(Projections.property("manageHoldCategory.holdCatName"), "holdCategoryName");
		projectionList.add(Projections.property("manageSubHoldCategory.id"), "holdSubCategoryId");
		projectionList.add(Projections.property("manageHoldCategory.id"), "holdCategoryId");
		projectionList.add(Projections.property("isRemoval"), "isRemoval");
		projectionList.add(Projections.property("applyBy.id"), "holdAppliedById");
		projectionList.add(Projections.property("removalBy.id"), "holdRemovalById");
		projectionList.add(Projections.property("applyBy.printName"), "holdAppliedBy");
		projectionList.add(Projections.property("removalBy.printName"), "holdRemovalBy");
		projectionList.add(Projections.property("applyReason"), "reasonForApply");
		projectionList.add(Projections.property("removalReason"), "reasonForRomove");
		projectionList.add(Projections.property("applyDate"), "holdAppliedDate");
		projectionList.add(Projections.property("removalDate"), "holdRemovalDate");
		projectionList.add(Projections.groupProperty("id"));
		criteria.setProjection(projectionList);
		criteria.setResultTransformer(Transformers.aliasToBean(StudentApplyManageHoldCategoryGridModel.class));
		return executeCriteria(criteria);
	}

	/**
	 * @param holdCategory
	 * 		-This parameter is used to hold category
	 * @param studentIds
	 * 		-this parameter is used to get the studentIds.
	 * @return holds to student ids list
	 */
	@Override
	public List<Long> findNreHoldStudentsForTransfer(String holdCategory, Set<Long> studentIds) {
		// An empty or null category code, or student id set, adds no restriction. A student is
		// listed once for each matching hold.
		Criteria criteria = getCriteria();
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("manageHoldCategory", "manageHoldCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.or(Restrictions.eq("isRemoval", false), Restrictions.isNull("isRemoval")));
		if (studentIds != null && !studentIds.isEmpty()) {
			criteria.add(Restrictions.in("student.id", studentIds));
		}
		if (holdCategory != null && !holdCategory.isEmpty()) {
			criteria.add(Restrictions.eq("manageHoldCategory.holdCatCode", holdCategory));
		}
		criteria.setProjection(Projections.property("student.id"));
		return executeCriteria(criteria);
	}

	/**
	 * Returns the distinct admissions of students who have an applied
	 * PROGRAM_BATCH_SECTION_ENROLLMENT hold. A null or empty admission list returns every such
	 * admission.
	 */
	@Override
	public List<Long> getAdmissionIdsWithProgramBatchSectionHold(List<Long> admissionIds) {
		Criteria criteria = getCriteria(StudentApplyManageHold.class);
		criteria.createAlias("student","student");
		criteria.createAlias("student.admissions","admissions");
		criteria.createAlias("manageSubHoldCategory","manageSubHoldCategory");
		if(admissionIds != null && !admissionIds.isEmpty()) {
			criteria.add(Restrictions.in("admissions.id", admissionIds));
		}
		criteria.add(Restrictions.eq("manageSubHoldCategory.applyholdType", FinanceHoldType.PROGRAM_BATCH_SECTION_ENROLLMENT));
		criteria.add(Restrictions.isNull("isRemoval"));
		criteria.setProjection(Projections.distinct(Projections.property("admissions.id")));
		
		return new ArrayList<>(criteria.list());
	}

	/**
	 * Returns the student id when the student has an applied STUDENT_TRANSFER_REQUEST hold, and
	 * null otherwise. Distinct collapses several such holds of one student into one row.
	 */
	@Override
	public Long getIsHoldAppliedOnServiceRequest(Long studentId) {
		Criteria criteria = getCriteria(StudentApplyManageHold.class);
		criteria.createAlias("manageSubHoldCategory","manageSubHoldCategory");
		if(studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		criteria.add(Restrictions.eq("manageSubHoldCategory.applyholdType", FinanceHoldType.STUDENT_TRANSFER_REQUEST));
		criteria.add(Restrictions.isNull("isRemoval"));
		criteria.setProjection(Projections.distinct(Projections.property("student.id")));
		return (Long) criteria.uniqueResult();	}


}
