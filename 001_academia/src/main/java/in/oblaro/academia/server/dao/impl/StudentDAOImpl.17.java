package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.model.ApplicantAddressModel;
import in.oblaro.academia.server.model.ApplicantDataModel;
import in.oblaro.academia.server.model.IdentityDetailModel;
import in.oblaro.academia.server.model.ParentDetailModel;
import in.oblaro.academia.server.model.SiblingDetailModel;
import in.oblaro.academia.server.model.StudentTransferCardModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.apache.commons.collections.MultiMap;
import org.apache.commons.collections.map.MultiValueMap;
import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository("studentDAO")
@Transactional
public class StudentDAOImpl extends GenericIDGenDAOImpl<Student, Long> implements StudentDAO {

	/**
	 * Transfer-card details for students whose ProgramBatchStudent row has no exit date. The
	 * result is a MultiValueMap, so put adds to a collection under the key instead of replacing. A
	 * student with several open batch rows therefore maps to several models.
	 */
	@Override
	public MultiMap findStudentDetailsByStudentIds(List<Long> studentIds) {

		Criteria criteria = getCriteria(ProgramBatchStudent.class);

		// The section join is INNER, so batch rows without a section never appear. Every other
		// join is LEFT OUTER, so a missing teacher, batch, program or nationality only leaves that
		// field null.
		criteria.createAlias("section", "section", JoinType.INNER_JOIN);
		criteria.createAlias("section.classTeacher", "classTeacher", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("classTeacher.person", "classTeacherPerson", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.nationality", "nationality", JoinType.LEFT_OUTER_JOIN);

		// This filter is the only difference from findStudentDetailsByStudentIdsIncludesInactive.
		// Removing it returns rows the student has already exited.
		criteria.add(Restrictions.isNull("exitDate"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		ProjectionList proList = Projections.projectionList();

		// Both "id" and "student.id" are projected under the alias "id"; the model's id is what
		// the result map is keyed on below.
		projections.put("id", "id");
		projections.put("person.printName", "studentName");
		projections.put("program.id", "programId");
		projections.put("student.code", "studentCode");
		projections.put("nationality.value", "nationality");
		projections.put("program.programNameToBePrint", "programPrintName");
		projections.put("admission.admissionDate", "dateOfAdmission");
		projections.put("student.id", "id");
		projections.put("classTeacherPerson.printName", "classTeacherName");
		projections.put("person.birthDate", "dateOfBirth");
		projections.put("admission.id", "admissionId");
		projections.put("person.validTill", "dateOfLeaving");

		criteria.add(Restrictions.in("student.id", studentIds));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, StudentTransferCardModel.class);

		for (Map.Entry<String, String> entry : projections.entrySet()) {

			proList.add(Projections.property(entry.getKey()), entry.getValue());
		}

		criteria.setProjection(proList).setResultTransformer(Transformers.aliasToBean(StudentTransferCardModel.class));

		List<StudentTransferCardModel> list = executeCriteria(criteria);

		MultiMap map = new MultiValueMap();

		list.forEach(a -> map.put(a.getId(), a));

		return map;
	}

	/**
	 * Same query as findStudentDetailsByStudentIds but without the exitDate filter, so exited
	 * batch rows are included. Changes to joins or projections usually have to be made in both
	 * methods.
	 */
	@Override
	public MultiMap findStudentDetailsByStudentIdsIncludesInactive(List<Long> studentIds) {

		Criteria criteria = getCriteria(ProgramBatchStudent.class);

		criteria.createAlias("section", "section", JoinType.INNER_JOIN);
		criteria.createAlias("section.classTeacher", "classTeacher", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("classTeacher.person", "classTeacherPerson", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.nationality", "nationality", JoinType.LEFT_OUTER_JOIN);

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		ProjectionList proList = Projections.projectionList();

		projections.put("id", "id");
		projections.put("person.printName", "studentName");
		projections.put("program.id", "programId");
		projections.put("student.code", "studentCode");
		projections.put("nationality.value", "nationality");
		projections.put("program.programNameToBePrint", "programPrintName");
		projections.put("admission.admissionDate", "dateOfAdmission");
		projections.put("student.id", "id");
		projections.put("classTeacherPerson.printName", "classTeacherName");
		projections.put("person.birthDate", "dateOfBirth");
		projections.put("admission.id", "admissionId");
		projections.put("person.validTill", "dateOfLeaving");

		criteria.add(Restrictions.in("student.id", studentIds));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, StudentTransferCardModel.class);

		for (Map.Entry<String, String> entry : projections.entrySet()) {

			proList.add(Projections.property(entry.getKey()), entry.getValue());
		}

		criteria.setProjection(proList).setResultTransformer(Transformers.aliasToBean(StudentTransferCardModel.class));

		List<StudentTransferCardModel> list = executeCriteria(criteria);

		MultiMap map = new MultiValueMap();

		list.forEach(a -> map.put(a.getId(), a));

		return map;
	}

	/**
	 * Passport number per student id. A null studentIds skips the id filter and covers every
	 * student.
	 */
	@Override
	public Map<Long, String> studentPassportIdentityDetails(List<Long> studentIds) {

		Criteria criteria = getCriteria(Student.class);

		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.identityDetails", "identityDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("identityDetail.identityType", "identityType", JoinType.LEFT_OUTER_JOIN);

		// Comparing a column of the left-joined identity detail drops rows where no detail exists.
		// Students without a non-deleted passport are therefore absent from the map rather than
		// mapped to null.
		criteria.add(Restrictions.eq("identityDetail.isDeleted", false));

		if (studentIds != null) {

			criteria.add(Restrictions.in("id", studentIds));
		}

		criteria.add(Restrictions.eq("identityType.code", "Passport"));
		criteria.add(Restrictions.isNotNull("identityDetail.idNumber"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("identityDetail.idNumber", "idNumber");
		projections.put("id", "id");

		ProjectionList proList = Projections.projectionList();
		// Grouping by person and identity detail gives one row per passport record. A student with
		// two passport records produces two rows, and the HashMap keeps whichever arrives last; no
		// ordering is applied.
		proList.add(Projections.groupProperty("person.id"));
		proList.add(Projections.groupProperty("identityDetail.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, IdentityDetailModel.class);

		List<IdentityDetailModel> list2 = executeCriteria(criteria);

		Map<Long, String> map = new HashMap<>();
		list2.forEach(a -> {

			String s = map.put(a.getId(), a.getIdNumber());
		});
		return map;
	}

	/**
	 * Hibernate's uniqueResult returns null when no student has this id, so callers get null as
	 * well as true or false.
	 */
	@Override
	public Boolean findStudentStatus(Long studentId) {

		Criteria criteria = getCriteria(Student.class);

		criteria.add(Restrictions.eq("id", studentId));

		criteria.setProjection(Projections.property("status"));

		return (Boolean) criteria.uniqueResult();
	}

	/**
	 * All non-deleted identity documents that have a type, grouped per student. Grouping by
	 * identityDetail.id gives one model per document.
	 */
	@Override
	public MultiMap studentIdentityDetailsByStudentIds(List<Long> studentIds) {

		Criteria criteria = getCriteria(Student.class);

		criteria.createAlias("person", "person", JoinType.INNER_JOIN);

		criteria.createAlias("person.identityDetails", "identityDetail", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("identityDetail.identityType", "identityType", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("identityDetail.isDeleted", false));

		criteria.add(Restrictions.in("id", studentIds));

		// Documents whose type has no value are dropped, and so are students with no typed
		// document at all.
		criteria.add(Restrictions.isNotNull("identityType.value"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("id", "id");

		projections.put("identityType.value", "idType");
		projections.put("identityDetail.idNumber", "idNumber");

		projections.put("identityDetail.issuingAuthority", "issuingAuthority");
		projections.put("identityDetail.issuedPlace", "issuedPlace");
		projections.put("identityDetail.issuedDate", "issuedDate");
		projections.put("identityDetail.validTillDate", "validTillDate");

		// Rows arrive sorted by type value. MultiValueMap appends in arrival order, so each
		// student's collection follows that sort.
		criteria.addOrder(Order.asc("identityType.value"));

		ProjectionList proList = Projections.projectionList();

		proList.add(Projections.groupProperty("identityDetail.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, IdentityDetailModel.class);

		List<IdentityDetailModel> model = executeCriteria(criteria);

		MultiMap map = new MultiValueMap();

		model.forEach(a -> map.put(a.getId(), a));

		return map;
	}

	/**
	 * Primary address and contact data, one model per student id.
	 */
	@Override
	public Map<Long, ApplicantAddressModel> primaryAddressByStudentIds(List<Long> studentId) {

		Criteria criteria = getCriteria(Student.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("person.personAddresses", "personAddresses", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("personAddresses.address", "address", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("address.city", "city", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.countryRegionByParentRegionId", "state", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("state.country", "country", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.in("id", studentId));
		// A student is returned only if at least one of email, mobile, phone, address text or city
		// name is present.
		criteria.add(
				Restrictions.or(Restrictions.isNotNull("person.emailId"), Restrictions.isNotNull("person.mobileNumber"),
						Restrictions.isNotNull("person.phoneNo"), Restrictions.isNotNull("address.addressText"),
						Restrictions.isNotNull("city.cityName")));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("person.emailId", "emailId");
		projections.put("person.mobileNumber", "mobileNumber");
		projections.put("person.phoneNo", "phoneNo");
		projections.put("person.phoneAreaCode", "phoneAreaCode");
		projections.put("person.phoneCountryCode", "phoneCountryCode");

		projections.put("address.addressText", "communicationAddress");
		projections.put("city.cityName", "city");

		projections.put("state.countryRegionName", "state");
		projections.put("country.countryName", "country");

		projections.put("person.mobileCountryCode", "mobileCountryCode");
		projections.put("person.alternateMobileNo", "alternateNumber");
		projections.put("person.alternateMobileCountryCode", "alternateMobileCountryCode");

		projections.put("id", "id");
		projections.put("address.pincode", "pinCode");
		projections.put("person.alternateEmailId", "alternateEmailId");

		// Filtering on the left-joined personAddresses excludes students who have no primary
		// address, even when they have an email or phone.
		criteria.add(Restrictions.eq("personAddresses.isPrimary", true));

		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ApplicantAddressModel.class);

		List<ApplicantAddressModel> applicantListModel = executeCriteria(criteria);
		// If one student has more than one primary address row, later rows replace earlier ones in
		// the map.
		Map<Long, ApplicantAddressModel> map = new HashMap<>();
		applicantListModel.forEach(a -> {

			ApplicantAddressModel model = map.put(a.getId(), a);
		});

		return map;
	}

	/**
	 * Profile and admission details per student. templateCode and isInctiveCheck decide whether
	 * only active admissions are considered.
	 */
	@Override
	public Map<Long, ApplicantDataModel> studentInfoDetailByStudentIds(List<Long> studentIds, String templateCode,
			Boolean isInctiveCheck) {

		Criteria criteria = getCriteria(Student.class);
		criteria.createAlias("person", "person", JoinType.INNER_JOIN);
		criteria.createAlias("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.applicationProgram", "applicationProgram", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.religion", "religion", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.nationality", "nationality", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.castCategory", "castCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.maritalStatusId", "maritalStatusId", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.in("id", studentIds));

		// Combined with the block below, inactive admissions are included only when templateCode
		// is "StudentSummaryReport" and isInctiveCheck is TRUE. For example,
		// "TRANSFER_CARD_FOR_VELOCITY" skips this block but still gets the active-only filter from
		// the else branch. A null templateCode also ends up active-only.
		if (templateCode != null && !"TRANSFER_CARD_FOR_VELOCITY".equals(templateCode)
				&& (isInctiveCheck == null || isInctiveCheck.equals(Boolean.FALSE))) {
			criteria.add(Restrictions.eq("admissions.activeStatus", Boolean.TRUE));
		}
		if(templateCode!=null && templateCode.equals("StudentSummaryReport")) {
			if (isInctiveCheck == null || isInctiveCheck.equals(Boolean.FALSE)) {
				criteria.add(Restrictions.eq("admissions.activeStatus", Boolean.TRUE));
			}
		} else {
			criteria.add(Restrictions.eq("admissions.activeStatus", Boolean.TRUE));
		}

		// Needed for the application.code projection. Criteria aliases may be declared after the
		// restrictions.
		criteria.createAlias("applicationProgram.application", "application", JoinType.LEFT_OUTER_JOIN);
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("person.printName", "name");
		projections.put("person.mobileNumber", "mobileNumber");
		projections.put("person.emailId", "emailId");
		projections.put("code", "studentCode");
		projections.put("admissions.admissionDate", "admissionDate");
		projections.put("genderCSM.value", "gender");
		projections.put("person.birthDate", "dob");
		projections.put("person.bloodGroup", "bloodGroup");

		projections.put("academyLocation.academyName", "academyName");
		projections.put("academyLocation.locationName", "locationName");

		projections.put("academyLocation.id", "academyLocationId");
		projections.put("castCategory.value", "category");
		projections.put("religion.value", "religion");

		projections.put("nationality.value", "nationality");
		projections.put("maritalStatusId.value", "maritalStatus");
		projections.put("person.alternateEmailId", "alternateEmailId");
		projections.put("academyLocation.displayName", "displayName");
		projections.put("person.nationalID", "nationalId");

		projections.put("person.firstName", "firstName");
		projections.put("person.middleName", "middleName");
		projections.put("person.lastName", "lastName");
		projections.put("person.birthPlace", "birthPlace");
		projections.put("person.category", "studentCategory");
		projections.put("application.code", "applicationCode");
		projections.put("id", "id");

		// Students with no print name are left out of the result entirely.
		criteria.add(Restrictions.isNotNull("person.printName"));

		ProjectionList proList = Projections.projectionList();
		// Grouping by person collapses a student's several admissions or application programs into
		// one row. min(priority) is computed alongside.
		proList.add(Projections.groupProperty("person.id"));
		proList.add(Projections.min("applicationProgram.priority"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ApplicantDataModel.class);

		List<ApplicantDataModel> list2 = executeCriteria(criteria);

		Map<Long, ApplicantDataModel> map = new HashMap<>();
		list2.forEach(a -> {
			ApplicantDataModel model = map.put(a.getId(), a);
		});
		return map;
	}

	/**
	 * Father, mother and guardian records per student. A student can map to several
	 * ParentDetailModel entries in the MultiValueMap.
	 */
	@Override
	public MultiMap studentParentDetailsByStudentIds(List<Long> studentIds) {

		Criteria criteria = getCriteria(Student.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personRelationships", "personRelationship", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personRelationship.relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);

		// Because this tests the left-joined relationship, students without any non-deleted
		// relationship drop out of the result.
		criteria.add(Restrictions.eq("personRelationship.isDeleted", false));
		criteria.add(Restrictions.or(Restrictions.eq("personRelationship.relationship", Relationship.FATHER),
				Restrictions.eq("personRelationship.relationship", Relationship.MOTHER),
				Restrictions.eq("personRelationship.relationship", Relationship.GUARDIAN)));

		criteria.add(Restrictions.in("id", studentIds));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "studentId");
		projections.put("relatedPerson.printName", "printName");
		projections.put("relatedPerson.mobileNumber", "mobileNo");
		projections.put("personRelationship.relationship", "relationShip");
		projections.put("relatedPerson.occupation", "proffession");
		projections.put("relatedPerson.personalIncome", "annualIncome");
		projections.put("relatedPerson.emailId", "emailId");
		projections.put("relatedPerson.parentDesignation", "designation");

		projections.put("relatedPerson.mobileCountryCode", "mobileCountryCode");
		projections.put("relatedPerson.alternateMobileNo", "alternateMobileNo");
		projections.put("relatedPerson.alternateMobileCountryCode", "alternateMobileCountryCode");

		// Sorting by the stored relationship value fixes the order in which parents are appended
		// to each student's collection.
		criteria.addOrder(Order.asc("personRelationship.relationship"));

		criteria.add(Restrictions.isNotNull("personRelationship.relationship"));

		ProjectionList proList = Projections.projectionList();
		// Grouping by person and relationship id yields one row per relationship record.
		proList.add(Projections.groupProperty("person.id"));
		proList.add(Projections.groupProperty("personRelationship.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ParentDetailModel.class);

		List<ParentDetailModel> list2 = executeCriteria(criteria);

		MultiMap map = new MultiValueMap();
		list2.forEach(a -> {

			map.put(a.getStudentId(), a);
		});

		return map;
	}

	/**
	 * Brother and sister records per student, collected into a MultiValueMap keyed by the student
	 * id.
	 */
	@Override
	public MultiMap siblingDetailsByStudentIds(List<Long> studentId) {

		Criteria criteria = getCriteria(Student.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personRelationships", "personRelationship", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personRelationship.relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);
		// The sibling's own student record is left-joined, so a sibling who is not a student still
		// appears, with a null code.
		criteria.createAlias("relatedPerson.students", "students", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("relatedPerson.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("personRelationship.isDeleted", false));
		criteria.add(Restrictions.or(Restrictions.eq("personRelationship.relationship", Relationship.BROTHER),
				Restrictions.eq("personRelationship.relationship", Relationship.SISTER)));

		criteria.add(Restrictions.in("id", studentId));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("personRelationship.relationship", "relationShip");
		projections.put("students.code", "code");
		projections.put("relatedPerson.printName", "printName");
		projections.put("relatedPerson.gender", "gender");
		projections.put("relatedPerson.mobileNumber", "mobileNo");
		projections.put("relatedPerson.emailId", "emailId");
		projections.put("genderCSM.value", "genderCSM");
		projections.put("id", "studentId");

		criteria.addOrder(Order.asc("personRelationship.relationship"));

		criteria.add(Restrictions.isNotNull("personRelationship.relationship"));

		// Grouping by relationship id keeps one row per sibling relationship, even if the related
		// person has several student records.
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("person.id"));
		proList.add(Projections.groupProperty("personRelationship.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, SiblingDetailModel.class);

		List<SiblingDetailModel> list2 = executeCriteria(criteria);

		MultiMap map = new MultiValueMap();
		list2.forEach(a -> {

			map.put(a.getStudentId(), a);
		});

		return map;
	}
}
