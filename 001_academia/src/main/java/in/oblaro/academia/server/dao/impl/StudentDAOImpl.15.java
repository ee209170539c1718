package in.oblaro.academia.server.dao.impl;
import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.model.FeeReportModel;
import in.oblaro.academia.server.model.FeeReportModelOptimized;
import in.oblaro.academia.server.model.InvoicePrintingModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ParentDetailModel;
import in.oblaro.academia.server.model.StudentDatesModel;
import in.oblaro.academia.server.model.StudentNameAddressLabelModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.Conjunction;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

/**
 * Student data access implementation. Its query methods are built on Hibernate criteria.
 */
@Repository("studentDAO")
@Transactional
public class StudentDAOImpl extends GenericIDGenDAOImpl<Student, Long> implements StudentDAO
{

	@Override
	public List<InvoicePrintingModel> findStudentAddresByIds(Set<Long> studentList) {
		// Gives invoice rows with each student's address, bank and passport details for one
		// address type, ordered by print name.
		Criteria criteria = getCriteria();
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
				
		criteria.createAlias("person.personAddresses","personAddress", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personAddress.address", "address", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.city","city", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.countryRegionByParentRegionId","countryRegionByParentRegionId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("countryRegionByParentRegionId.country","country", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personAddress.addressType","addressType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.bankDetail","bankDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.studentPassportDetail","studentPassportDetail", JoinType.LEFT_OUTER_JOIN);

		// A WHERE condition on a left-joined column drops rows where the join found nothing. So
		// students without an address of this type are left out, even though the joins are outer.
		criteria.add(Restrictions.eq("addressType.id",5L));
		// A null or empty set means no id filter, so every student with such an address is
		// returned. A student with several such addresses gives one row per address.
		if(studentList != null && !studentList.isEmpty()) {
			criteria.add(Restrictions.in("id",studentList));
		}
		
		// The keys are property paths on the aliases above, and the values are bean property names
		// on InvoicePrintingModel.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "studentId");
		projections.put("code", "studentCode");
		projections.put("city.cityName", "studentCity");
		projections.put("address.addressText", "address");
		projections.put("address.pincode", "studentPinCode");
		projections.put("country.countryName", "studentCountry");
		projections.put("countryRegionByParentRegionId.countryRegionName", "studentCountryRegion");
		projections.put("bankDetail.bankName", "studentBankName");
		projections.put("bankDetail.accountNumber", "studentAccNum");
		projections.put("bankDetail.beneficiaryName","stdBeneficiaryName");
		projections.put("person.nationalID","nationalId");
		projections.put("studentPassportDetail.passportNumber","passportNumber");
		projections.put("bankDetail.beneficiaryNameOtherLanguage", "stdBeneficiaryNameOtherLanguage");
		criteria.addOrder(Order.asc("printName"));

		
		DAOUtil.transformResultListToBeanClass(criteria, projections, InvoicePrintingModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<StudentNameAddressLabelModel> findStudentParentInfoById(List<Long> studentList) {
		
		Criteria criteria = getCriteria();
		
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personRelationships","personRelationships", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personRelationships.relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);
				
		// Only father and mother links are kept, so a student with both gives two rows. A student
		// with neither is dropped despite the left joins.
		criteria.add(Restrictions.or(Restrictions.eq("personRelationships.relationship", Relationship.FATHER),
				Restrictions.eq("personRelationships.relationship",Relationship.MOTHER)));
		// The list is applied without a check, so it must hold at least one id.
		criteria.add(Restrictions.in("id",studentList));
		criteria.add(Restrictions.eq("personRelationships.isDeleted", false));
		
		Map<String, String> proj = DAOUtil.getProjectionInstance();
		proj.put("id", "id");
		proj.put("code", "studentCode");
		proj.put("printName", "studentName");
		proj.put("relatedPerson.printName", "ParentName");
		proj.put("personRelationships.relationship", "relationShip");
		
		// This orders by the projection alias, so it must match the alias put in proj below.
		criteria.addOrder(Order.asc("relationShip"));
		
		DAOUtil.transformResultListToBeanClass(criteria, proj, StudentNameAddressLabelModel.class);
        return executeCriteria(criteria);
	}
	
	@Override
	public List<StudentNameAddressLabelModel> findStudentInfoByIds(List<Long> studentList) {
		// Gives each student's name and program for the current placement.
		Criteria criteria = getCriteria();
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		
		// These current-placement conditions sit on a left-joined table. Students with no open,
		// current period and section placement are therefore excluded.
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod",Boolean.TRUE));
        criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", Boolean.TRUE));
		criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
		criteria.add(Restrictions.in("id",studentList));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("code", "studentCode");
		projections.put("printName", "studentName");
		projections.put("program.programName", "program");
		projections.put("program.programSequence", "programSequence");
		projections.put("lastName", "studentLastName");
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, StudentNameAddressLabelModel.class);
		return executeCriteria(criteria);
	}


	@Override
	public List<StudentDatesModel> findEntryDateByAdmissionId(List<Long> admissionIds) {
		// Gives entry date, admission date and period configuration for the current placement of
		// each admission.
		Criteria criteria = getCriteria();
		criteria.createAlias("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.programBatchPeriodConfiguration",
                "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod",Boolean.TRUE));
        criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", Boolean.TRUE));
		criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
		// An empty list gets a placeholder id of 0 so the IN clause below is never empty. The
		// caller's list is changed in place and keeps that entry after the call.
		if(admissionIds.isEmpty()) { admissionIds.add(0L); }
		criteria.add(Restrictions.in("admissions.id",admissionIds));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("programBatchStudents.entryDate", "entryDate");
		projections.put("admissions.admissionDate", "admissionDate");	
		projections.put("programBatchPeriodConfiguration.id", "programBatchPeriodConfigurationId");
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, StudentDatesModel.class);
		return executeCriteria(criteria);
	}


	@Override
	public List<StudentDatesModel> findPeriodStartDate(List<Long> programBatchPeriodIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);		
		
		// The ids must form a non-empty list. The query yields one row per matching admission, so
		// the same start date can repeat.
		criteria.add(Restrictions.in("programBatchPeriodConfiguration.id",programBatchPeriodIds));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("programBatchPeriodConfiguration.programPeriodStart", "programPeriodStart");
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, StudentDatesModel.class);
        return executeCriteria(criteria);	
	}


	@Override
	public List<StudentDatesModel> findEnrollmentDate(List<Long> admissionIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.studentCourseEnrollments", "studentCourseEnrollments", JoinType.LEFT_OUTER_JOIN);		
		
		// The ids must form a non-empty list. The condition on the left-joined enrollments keeps
		// only admissions with a current-section enrollment, one row per enrollment.
		criteria.add(Restrictions.in("admissions.id",admissionIds));
		criteria.add(Restrictions.eq("studentCourseEnrollments.isCurrentSection",Boolean.TRUE));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("studentCourseEnrollments.enrollmentDate", "enrollmentDate");
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, StudentDatesModel.class);
		return executeCriteria(criteria);
	}

	@SuppressWarnings("unchecked")
	@Override
	public Map<Long,ParentDetailModel> findAdmissionIdbyStudentIds(List<Long> studentIds) {
		// Gives each student's admission id as a map keyed by student id.
		Criteria criteria = getCriteria();
		criteria.createAlias("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		// A null or empty list means no id filter, so every student is returned.
		if (studentIds != null && studentIds.size() > 0)
            criteria.add(Restrictions.in("id", studentIds));
		
		ProjectionList projectionList = Projections.projectionList();			
		projectionList.add(Projections.property("admissions.id"), "admissionId");
		projectionList.add(Projections.property("id"), "studentId");
		criteria.setProjection(projectionList);
		criteria.setResultTransformer(Transformers.aliasToBean(ParentDetailModel.class));
		List<ParentDetailModel> parentDetailModels = criteria.list();
		Map<Long,ParentDetailModel> parentDetailModelsMap = new HashMap<>();
		for (ParentDetailModel parentDetailModel : parentDetailModels) {
			// The map is keyed by student id. A student with several admissions keeps only the
			// last row read, because put replaces earlier ones. The left join means a student with
			// no admission still gets an entry with a null admissionId.
			parentDetailModelsMap.put(parentDetailModel.getStudentId(), parentDetailModel);
		}
		
		return parentDetailModelsMap;
	}

	@Override
	public List<NameValueModel> findStudentByProgramIdBatchIdSeatTypeId(FeeReportModelOptimized feeReportModel,
			DataListCriteria dataListCriteria){
		// The root is ProgramBatchStudent, so a student appears once per matching placement row.
		// The inner joins drop placements without an admission or student.
		Criteria criteria = getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("admission.student","student", JoinType.INNER_JOIN);
		criteria.createAlias("admission.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		// Unless every student is requested, only active students with no exit date, no inactive
		// reason and an active admission are listed.
		if(!feeReportModel.getAllStudent()) {
			criteria.add(Restrictions.eq("student.status",true));
			criteria.add(Restrictions.isNull("exitDate"));
			Conjunction conjuction = Restrictions.conjunction();
            conjuction.add(Restrictions.isNull("student.inactiveReasonCode"));
            conjuction.add(Restrictions.eq("admission.activeStatus", true));
            criteria.add(conjuction);
		}
		
		// Tracks whether the "batch" alias already exists. Hibernate rejects a second createAlias
		// on the same association path, so the intake-year, program and batch filters must share
		// one join.
		Boolean batchJoinApplied = false;
		if(feeReportModel.getIntakeYear() != null){
			criteria.createAlias("admission.batch", "batch", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
            
			criteria.add(Restrictions.eq("intakeYear.id", feeReportModel.getIntakeYear()));
			
			batchJoinApplied = true;
		}
		if(feeReportModel.getSeatId() != null){
            criteria.createAlias("admission.programBatchSeatConfiguration", "progBatchSeatConfigs",
                JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("progBatchSeatConfigs.id", feeReportModel.getSeatId()));
		}
		if(feeReportModel.getProgramId() != null){
			if(!batchJoinApplied){
				criteria.createAlias("admission.batch", "batch", JoinType.LEFT_OUTER_JOIN);
				batchJoinApplied = true;				
			}
			criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("program.id", feeReportModel.getProgramId()));
		}
		// The flag is not set here because no later filter needs the batch alias.
		if(feeReportModel.getBatchId() != null){
			if(!batchJoinApplied){
				criteria.createAlias("admission.batch", "batch", JoinType.LEFT_OUTER_JOIN);
			}
			criteria.add(Restrictions.eq("batch.id", feeReportModel.getBatchId()));
		}

		if(feeReportModel.getPeriodId() != null){
			criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration",
                JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", feeReportModel.getPeriodId()));
		}

		if(feeReportModel.getSectionId() != null){
			criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("section.id", feeReportModel.getSectionId()));
		}

		if(feeReportModel.getAcademyLocationIds() != null && feeReportModel.getAcademyLocationIds().size()>0){
            criteria.add(Restrictions.in("admission.academyLocation.id", feeReportModel.getAcademyLocationIds()));
		}
		
		// The text is matched case-insensitively anywhere within first, middle, last or print
		// name, or the code. A match in any one field is enough.
		if(StringUtils.isNotBlank(feeReportModel.getStudentName())) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction
				.add(Restrictions.ilike("student.firstName", feeReportModel.getStudentName(), MatchMode.ANYWHERE))
				.add(Restrictions.ilike("student.middleName", feeReportModel.getStudentName(), MatchMode.ANYWHERE))
				.add(Restrictions.ilike("student.lastName", feeReportModel.getStudentName(), MatchMode.ANYWHERE))
				.add(Restrictions.ilike("student.printName", feeReportModel.getStudentName(), MatchMode.ANYWHERE))
				.add(Restrictions.ilike("student.code", feeReportModel.getStudentName(), MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		
		if(dataListCriteria != null){
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		// Print name is the primary order and code, added below, decides the order among equal
		// names.
		criteria.addOrder(Order.asc("student.printName"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("student.id", "id");
		projections.put("student.printName", "value");
		projections.put("student.code", "code");
		// The student's status is returned in the model's "check" field.
		projections.put("student.status", "check");
		criteria.addOrder(Order.asc("student.code"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
		
	}
	
	@Override
	public List<Long> findStudentIdsByIntakeYear(FeeReportModel feeReportModel){
		// The root is ProgramBatchStudent, so a student with several matching placements appears
		// more than once in the returned ids.
		Criteria criteria = getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student","student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.programBatchSeatConfiguration", "progBatchSeatConfigs",
            JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);	
		criteria.createAlias("admission.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		
		// Only on the "InstrumentDetailsReport" screen (any case) does studentStatus choose the
		// filter. "TRUE" in any case selects active students with no exit date. Any other
		// non-empty value selects inactive students, and null or empty adds no status filter.
		// Every other screen always gets the active filter.
		if (feeReportModel.getScreenName() != null && feeReportModel.getScreenName().equalsIgnoreCase("InstrumentDetailsReport")) {
            if (feeReportModel.getStudentStatus() != null && !feeReportModel.getStudentStatus().isEmpty()) {
                if (feeReportModel.getStudentStatus().equalsIgnoreCase("TRUE")) {
                    criteria.add(Restrictions.eq("student.status", Boolean.TRUE));
                    criteria.add(Restrictions.isNull("exitDate"));
                } else {
                    criteria.add(Restrictions.eq("student.status", Boolean.FALSE));
                }
            }
        } else {
            criteria.add(Restrictions.eq("student.status", true));
            criteria.add(Restrictions.isNull("exitDate"));
        }	
		
		// This repeats the screen and status branching above, for the reason code and admission
		// status. If no branch adds anything, the empty conjunction leaves the query unchanged.
		Conjunction conjuction = Restrictions.conjunction();
        if (feeReportModel.getScreenName() != null && feeReportModel.getScreenName().equalsIgnoreCase("InstrumentDetailsReport")) {
            if (feeReportModel.getStudentStatus() != null && !feeReportModel.getStudentStatus().isEmpty()) {
                if (feeReportModel.getStudentStatus().equalsIgnoreCase("TRUE")) {
                    conjuction.add(Restrictions.isNull("student.inactiveReasonCode"));
                    conjuction.add(Restrictions.eq("admission.activeStatus", Boolean.TRUE));
                } else {
                    conjuction.add(Restrictions.eq("admission.activeStatus", Boolean.FALSE));
                }
            }
        } else {
            conjuction.add(Restrictions.isNull("student.inactiveReasonCode"));
            conjuction.add(Restrictions.eq("admission.activeStatus", true));
        }
		criteria.add(conjuction);
    	
		if(feeReportModel.getIntakeYear() != null){
			criteria.add(Restrictions.eq("intakeYear.id", feeReportModel.getIntakeYear()));
		}
        if (feeReportModel.getStudentId() != null) {
            criteria.add(Restrictions.eq("student.id", feeReportModel.getStudentId()));
        }
		if(feeReportModel.getAcademyLocationIds() != null && feeReportModel.getAcademyLocationIds().size()>0){
            criteria.add(Restrictions.in("admission.academyLocation.id", feeReportModel.getAcademyLocationIds()));
		}
		criteria.addOrder(Order.asc("student.printName"));
		// Only student ids are selected, in print-name order.
		criteria.setProjection(Projections.property("student.id"));
		return criteria.list();
	}

	
	@Override
	public List<NameValueModel> findActiveStudentByALIds(List<Long> academyLocationId) {
		// Students are matched through their user academy locations, and the inner join drops
		// those without any. The location list must be non-empty.
		Criteria criteria = getCriteria(Student.class);
		criteria.createAlias("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchStudents.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userAcademyLocations","userAcademyLocations",JoinType.INNER_JOIN);
		
		criteria.add(Restrictions.in("userAcademyLocations.academyLocation.id",academyLocationId));
		criteria.add(Restrictions.eq("status", true));
		criteria.add(Restrictions.isNull("inactiveReasonCode"));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		// Only students with an open, current, uncompleted period and section placement qualify.
		criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
		criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));


		criteria.add(Restrictions.eq("status", true));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("id", "id");
		// Only the id is projected. The other NameValueModel fields stay unset.
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
        return executeCriteria(criteria);
	}

	
	@Override
	public List<FeeReportModel> findStudentsForPrintTaxCertificate(FeeReportModel feeReportModel) {
		Criteria criteria = getCriteria();
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.salutation", "salutation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.program", "program", JoinType.LEFT_OUTER_JOIN);
		// Only active admissions are kept, so a student with none is dropped and one with several
		// gives several rows.
		criteria.add(Restrictions.eq("admissions.activeStatus", Boolean.TRUE));
		
		// A null list means all students. A non-null list goes straight into the IN clause, so it
		// must not be empty.
		if(feeReportModel.getStudentIds() != null) {
			criteria.add(Restrictions.in("id", feeReportModel.getStudentIds()));
        }
		
		ProjectionList projectionList = Projections.projectionList();
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "studentId");
		projections.put("code", "code");
		projections.put("person.id", "personId");
		projections.put("person.printName", "printName");
		projections.put("salutation.salutationName", "salutation");
		projections.put("program.programNameToBePrint", "programName");
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, FeeReportModel.class);
		return executeCriteria(criteria);
	}

	

	
}
