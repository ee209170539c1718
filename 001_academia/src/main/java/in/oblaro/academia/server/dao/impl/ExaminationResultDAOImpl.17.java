package in.oblaro.academia.server.dao.impl;
import in.oblaro.academia.common.enumeration.StudentResultStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.model.ApplyForEvaluationGroupListingModel;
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

/**
 * Hibernate Criteria queries over ExaminationResult, joined out to admission, period, batch,
 * program and evaluation group data.
 */
@SuppressWarnings({"unchecked"})
@Repository("examinationResultDAO")
public class ExaminationResultDAOImpl extends GenericDAOImpl<ExaminationResult, Long> implements ExaminationResultDAO {

    

    // Lists examination results for hall ticket generation. A null argument, an empty list or an
    // empty string means that filter is not applied. With isResultGroupApply true, rows are
    // expanded per enrolled course with schedule, time slot, exam center and student contact
    // details.
    @Override
    public List<ApplyForEvaluationGroupListingModel> findAllStudentForHallTicketGeneration(List<Long> batchIds, Long admissionId, String hallTicketNo, String applicationStatus,
            String documentStatus, String centerAllocationStatus, DataListCriteria dataListCriteria, Boolean isResultGroupApply,
            List<Long> admissionIds, Long evaluationGroupId, Boolean statusForRegenerate, Long periodId,List<Long> notAdmissionIds,
            StudentResultStatusEnum studentTypeEnum, Boolean isInifd, Boolean isHallTicketGenerated, Boolean isHallTicketPublished) {
    	
        Criteria criteria = this.getCriteria(ExaminationResult.class);
        // The map is keyed by property path, so each path can be projected under one alias only. A
        // second put for the same path replaces the first alias.
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        
        criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
        criteria.createAlias("evaluationGroup", "evaluationGroup");
        criteria.createAlias("admission", "admission");
        criteria.createAlias("admission.student", "student");
        criteria.createAlias("period", "period");
        criteria.createAlias("period.batch", "batch");
        criteria.createAlias("batch.program", "program");
        criteria.createAlias("program.programCategory", "programCategory", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period.programBatchPeriodCustomDatas", "programBatchPeriodCustomDatas", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program.departmentByProgramDepartmentId", "department", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationGroup.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
        // This join is limited to the enrolment row for this result's own period. Every branch
        // below filters on its columns, so a result without a matching row is dropped even though
        // the join is left outer.
        criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN, Restrictions.eqProperty("programBatchStudents.programBatchPeriodConfiguration.id", "this.period.id"));
        criteria.createAlias("programBatchStudents.section", "section", JoinType.LEFT_OUTER_JOIN);

        criteria.add(Restrictions.eq("evaluationSequenceDetail.partOfEvaluationGroup", true));
        // This is at most the hall ticket rows for this admission in this result's evaluation
        // group. Left outer, so results without a ticket still appear with null ticket columns.
        criteria.createAlias("admission.evaluationGroupHallTickets", "evaluationGroupHallTicket", JoinType.LEFT_OUTER_JOIN, Restrictions.and(
                Restrictions.eqProperty("this.admission.id", "evaluationGroupHallTicket.admission.id"),
                Restrictions.and(Restrictions.eqProperty("this.evaluationGroup.id", "evaluationGroupHallTicket.evaluationGroup.id"))));

        if(notAdmissionIds != null && !notAdmissionIds.isEmpty()){
        	criteria.add(Restrictions.not(Restrictions.in("admission.id", notAdmissionIds))); 
        }
        if (statusForRegenerate != null && statusForRegenerate) {
            // Regeneration lists only results that have no hall ticket number yet.
            criteria.add(Restrictions.isNull("hallticket"));
        }

        ProjectionList proList = Projections.projectionList();
        if (periodId != null) {
            criteria.add(Restrictions.eq("period.id", periodId));
            // EX students are those who have left. They need an exit date and only sequence
            // details marked equivalent. Everyone else must be in the current period and section,
            // with the period not completed and no exit date.
            if(studentTypeEnum != null && studentTypeEnum.equals(StudentResultStatusEnum.EX)) {
            	criteria.add(Restrictions.isNotNull("programBatchStudents.exitDate"));
            	criteria.add(Restrictions.eq("evaluationSequenceDetail.whetherDetailSeqEquivalent", true));
            }
            else {
            	criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
                criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
                criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));
                criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
            }
        } else {
            criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
            criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
            criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));
            criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
        }
        if (isResultGroupApply != null && isResultGroupApply) {

        	// This is an inner join. Only results whose course variant is configured among the
        	// period's course parameters remain.
        	criteria.createAlias("period.programBatchCourseParams", "programBatchCourseParams");
            criteria.add(Restrictions.eqProperty("programBatchCourseParams.courseVariant.id", "this.courseVariant.id"));

            criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
            // This is also an inner join, on enrolments of the same admission in the same period.
            // Results for courses the student is not enrolled in that period are excluded.
            criteria.createAlias("courseVariant.studentCourseEnrollments", "studentCourseEnrollments");
            criteria.add(Restrictions.and(Restrictions.eqProperty("studentCourseEnrollments.admission.id", "this.admission.id"), 
            		Restrictions.eqProperty("studentCourseEnrollments.programBatchPeriodConfiguration.id", "this.period.id")));

            criteria.createAlias("course.component", "component", JoinType.LEFT_OUTER_JOIN);
            // This is joined only when the course has no component of its own. For other courses
            // parentComponentTypeId comes back null.
            criteria.createAlias("course.courseComponentses", "parentComponent", JoinType.LEFT_OUTER_JOIN, Restrictions.isNull("component.id"));

            criteria.createAlias("batch.evaluationGroupProgramBatches", "evaluationGroupProgramBatches", JoinType.LEFT_OUTER_JOIN);
            
            
             // This is the set of evaluation groups linked to the result's batch. It is separate
             // from the result's own evaluationGroup alias.
             criteria.createAlias("evaluationGroupProgramBatches.evaluationGroup", "evaluationGroupNotAssosiated", JoinType.LEFT_OUTER_JOIN);

             criteria.createAlias("evaluationGroupNotAssosiated.evaluationGroupScheduleDates",
             "evaluationGroupScheduleDates",
             JoinType.LEFT_OUTER_JOIN, Restrictions.and(
             Restrictions.eqProperty("courseVariant.id", "evaluationGroupScheduleDates.courseVariant.id"),
             Restrictions.eqProperty("period.id", "evaluationGroupScheduleDates.period.id"),
             Restrictions.eqProperty("evaluationSequenceDetail.id", "evaluationGroupScheduleDates.evaluationSequenceDetail.id")));
             criteria.createAlias("evaluationGroupNotAssosiated.evaluationGroupCenters", "evaluationGroupCenters", JoinType.LEFT_OUTER_JOIN, Restrictions.and(
             Restrictions.eqProperty("courseVariant.id", "evaluationGroupCenters.courseVariant.id"),
             Restrictions.eqProperty("period.id", "evaluationGroupCenters.period.id")));
             // When isInifd is true, a time slot must also match the evaluation sequence detail.
             // Otherwise any slot for the course variant and period matches, so a result can join
             // several slots and yield one row per slot.
             if (Boolean.TRUE.equals(isInifd)) {
             criteria.createAlias("evaluationGroupNotAssosiated.groupScheduleBatches", "groupScheduleBatch", JoinType.LEFT_OUTER_JOIN, 
             Restrictions.and(
             Restrictions.eqProperty("courseVariant.id", "groupScheduleBatch.courseVariant.id"),
             Restrictions.eqProperty("period.id", "groupScheduleBatch.period.id"),
             Restrictions.eqProperty("evaluationSequenceDetail.id", "groupScheduleBatch.evaluationSequenceDetail.id")));
             } else {
             criteria.createAlias("evaluationGroupNotAssosiated.groupScheduleBatches", "groupScheduleBatch", JoinType.LEFT_OUTER_JOIN, 
             Restrictions.and(
             Restrictions.eqProperty("courseVariant.id", "groupScheduleBatch.courseVariant.id"),
             Restrictions.eqProperty("period.id", "groupScheduleBatch.period.id")));}
             criteria.createAlias("evaluationGroupCenters.examCenter", "examCenter", JoinType.LEFT_OUTER_JOIN);
             criteria.createAlias("examCenter.resource", "resource", JoinType.LEFT_OUTER_JOIN);
             criteria.createAlias("examCenter.address", "centerAddress", JoinType.LEFT_OUTER_JOIN);
            
             criteria.createAlias("student.person", "person");
             criteria.createAlias("person.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);
             criteria.createAlias("person.personAddresses", "personAddresses", JoinType.LEFT_OUTER_JOIN, Restrictions.eq("personAddresses.isPrimary", true));
             criteria.createAlias("personAddresses.address", "address", JoinType.LEFT_OUTER_JOIN);
             criteria.createAlias("person.salutation", "salutation", JoinType.LEFT_OUTER_JOIN);
             criteria.createAlias("component.componentType", "componentType", JoinType.LEFT_OUTER_JOIN);
             criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence");
             criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
             criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");

             if (evaluationGroupId != null) {
             // In this mode the given group id restricts the batch-linked group here. It also
             // restricts the result's own group below, where a null group is still allowed.
             criteria.add(Restrictions.eq("evaluationGroupNotAssosiated.id", evaluationGroupId));}
             projections.put("evaluationGroupScheduleDates.scheduleDate", "scheduleDate");
             projections.put("groupScheduleBatch.batchName", "timeSlotBatchName");
             projections.put("groupScheduleBatch.timeFrom", "timeFrom");
             projections.put("groupScheduleBatch.timeTo", "timeTo");
             projections.put("course.courseCodeToBePrinted", "courseCode");
             projections.put("course.nameToBePrinted", "courseName");
             projections.put("courseVariant.id", "courseVariantId");
             projections.put("courseVariant.courseVariantCode", "courseVariantName");
             projections.put("evaluationSequenceDetail.detailSequenceNumber", "eventName");
             projections.put("resource.nameToBePrinted", "internalCenter");
             projections.put("examCenter.centerName", "extarnalCenter");
             projections.put("resource.code", "internalCenterCode");
             projections.put("examCenter.centreCode", "extarnalCenterCode");
             projections.put("salutation.salutationName", "studentSalutation");
             projections.put("person.mobileNumber", "mobileNumber");
             projections.put("person.phoneNo", "phoneNo");
             projections.put("person.nationalID", "nationalID");
             projections.put("address.addressText", "address");
             projections.put("centerAddress.addressText", "centerAddress");
             projections.put("genderCSM.value", "gender");
             projections.put("batch.batchPartTime", "batchPartTime");
             projections.put("component.componentType.id", "componentTypeId");
             projections.put("person.emailId", "emailId");
             projections.put("componentType.componentType", "componentType");
             projections.put("evaluationPlanLevelOne.printNameInMarksheet", "levelName");
             projections.put("parentComponent.componentType.id", "parentComponentTypeId");
             projections.put("centerAddress.id", "examCenterAddressId");
             projections.put("programBatchCourseParams.courseCredits", "courseCredits");
             projections.put("person.academicBankCredits", "academicBankCredits");
             projections.put("studentCourseEnrollments.enrollCourseStatus", "enrollCourseStatus");

             // These grouping keys, together with student.id added later for every call, collapse
             // the rows multiplied by the one-to-many joins above. The result is one row per
             // student, time slot, course variant, period and sequence detail.
             proList.add(Projections.groupProperty("groupScheduleBatch.id"));
             proList.add(Projections.groupProperty("courseVariant.id"));
             proList.add(Projections.groupProperty("period.id"));
             proList.add(Projections.groupProperty("evaluationSequenceDetail.id"));

              // Result-group rows are ordered by time slot start first, then by admission. This
              // keeps each slot's students together.
              criteria.addOrder(Order.asc("groupScheduleBatch.timeFrom"));
             criteria.addOrder(Order.asc("admission.code"));
             criteria.addOrder(Order.desc("hallticket"));
             criteria.addOrder(Order.asc("evaluationGroupScheduleDates.scheduleDate"));
             criteria.addOrder(Order.asc("component.componentType.id"));
             criteria.addOrder(Order.asc("course.courseCodeName"));
             criteria.addOrder(Order.asc("evaluationSequenceDetail.detailSequenceNumber"));
        }

        
        if (batchIds != null && !batchIds.isEmpty()) {
            criteria.add(Restrictions.in("batch.id", batchIds));
        }
        if (evaluationGroupId != null) {
            // Results with no evaluation group are kept alongside those in the requested group.
            criteria.add(Restrictions.or(Restrictions.isNull("evaluationGroup.id"), Restrictions.eq("evaluationGroup.id", evaluationGroupId)));
        }
        if(admissionId != null){
        	criteria.add(Restrictions.eq("admission.id",admissionId));
        }
        if (admissionIds != null && !admissionIds.isEmpty()) {
        	criteria.add(Restrictions.in("admission.id",admissionIds));
        }
        // A null or empty string means no filter for this and the status parameters below.
        if (hallTicketNo != null && !hallTicketNo.equalsIgnoreCase("")) {
            criteria.add(Restrictions.eq("hallticket", hallTicketNo));
        }
        if (applicationStatus != null && !applicationStatus.equals("")) {
            // Only application status is compared ignoring case; document and center status must
            // match exactly.
            criteria.add(Restrictions.eq("applicationStatus", applicationStatus).ignoreCase());
        }
        if (documentStatus != null && !documentStatus.equals("")) {
            criteria.add(Restrictions.eq("documentStatus", documentStatus));
        }
        if (centerAllocationStatus != null && !centerAllocationStatus.equals("")) {
            criteria.add(Restrictions.eq("centerStatus", centerAllocationStatus));
        }
        if(isHallTicketGenerated != null && isHallTicketGenerated) {
        	criteria.add(Restrictions.isNotNull("evaluationGroupHallTicket.hallTicketPath"));
        }
        else if(isHallTicketGenerated != null && !isHallTicketGenerated){
        	criteria.add(Restrictions.isNull("evaluationGroupHallTicket.hallTicketPath"));
        }
		if (isHallTicketPublished != null) {
			// If generation state is not given and unpublished tickets are asked for, rows with no
			// hall ticket path also qualify. That includes admissions with no hall ticket row at
			// all, because the left join leaves the path null. With isHallTicketGenerated set,
			// only the plain equality applies, and rows without a hall ticket row never match it.
			if ((isHallTicketGenerated == null && !isHallTicketPublished)) {
				criteria.add(Restrictions.or(Restrictions.eq("evaluationGroupHallTicket.isPublishHallTicket", isHallTicketPublished),
						Restrictions.isNull("evaluationGroupHallTicket.hallTicketPath")));

			} else {
				criteria.add(Restrictions.eq("evaluationGroupHallTicket.isPublishHallTicket", isHallTicketPublished));
			}

		}
        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }
        proList.add(Projections.groupProperty("student.id"));
        // This is the default ordering when rows are per result rather than per scheduled course.
        if (isResultGroupApply == null || !isResultGroupApply) {
            criteria.addOrder(Order.asc("admission.code"));
            criteria.addOrder(Order.desc("hallticket"));
            criteria.addOrder(Order.desc("evaluationGroup.id"));
        }

        projections.put("admission.code", "admissionCode");
        projections.put("student.code", "studentCode");
        projections.put("student.printName", "studentName");
        projections.put("program.programName", "programName");
        projections.put("batch.batchName", "batchName");
        projections.put("period.programPeriodName", "periodName");
        projections.put("section.sectionCode", "sectionName");
        projections.put("program.programNameToBePrint", "programPrintName");
        projections.put("program.programCode", "programCode");
        projections.put("batch.printName", "batchPrintName");
        projections.put("period.printName", "periodPrintName");
        projections.put("section.alternateName", "sectionPrintName");
        projections.put("evaluationGroup.evaluationGroupCode", "evaluationGroupCode");
        projections.put("feePlan.feePlanName", "feePlanName");
        projections.put("applicationStatus", "applicationStatus");
        projections.put("hallticket", "hallticket");
        projections.put("centerStatus", "centerAllotted");
        projections.put("reasonForNonApproval", "reasonForNonApproval");
        projections.put("id", "id");
        projections.put("admission.id", "admissionId");
        projections.put("student.id", "studentId");
        projections.put("program.id", "programId");
        projections.put("department.deptName", "departmentName");
        projections.put("batch.id", "batchId");
        projections.put("period.id", "periodId");
        projections.put("feePlan.id", "feePlanId");
        projections.put("student.person.id", "personId");
        projections.put("admission.academyLocation.id", "academyLocationId");
        projections.put("evaluationGroup.id", "evaluationGroupId");
        projections.put("evaluationGroup.examdateFrom", "examdateFrom");
        projections.put("evaluationGroup.examdateTill", "examdateTill");
        projections.put("evaluationGroup.applicationFlag", "applicationFlag");
        projections.put("applicationNumber", "applicationNumber");
        projections.put("programBatchStudents.studentResultStatus", "studentResultStatus");
        projections.put("evaluationGroup.studentCanChoosePartOfEvaluationGroup", "studentCanChoosePartOfEvaluationGroup");
        projections.put("programCategory.categoryName", "programCategoryName");
        projections.put("programBatchPeriodCustomDatas.cf1", "periodCustomField");
        projections.put("evaluationSequenceDetail.whetherDetailSeqEquivalent", "whetherDetailSeqEquivalent");
        projections.put("evaluationGroupHallTicket.id", "evalGroupHallTicketId");
        // The alias values in the map are the names the projected columns are given on
        // ApplyForEvaluationGroupListingModel.
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ApplyForEvaluationGroupListingModel.class);
        return executeCriteria(criteria);
    }

    // Returns examination results for the given admissions, group, program, batch and period. Null
    // or empty arguments are not filtered. The period and student type choose the enrolment
    // filters, the same way as in the listing query.
    @Override
    public List<ExaminationResult> findallByAdmissionIdAndGroupId(List<Long> admissionIds, Long evaluationGroupId, Long programId, Long batchId, Long periodId, StudentResultStatusEnum studentType) {
        Criteria criteria = this.getCriteria(ExaminationResult.class);
        criteria.createAlias("admission", "admission");
        criteria.createAlias("period", "period");
        criteria.createAlias("period.batch", "batch");
        // The enrolment row must belong to both this period and this admission. The filters below
        // on its columns drop results with no such row.
        criteria.createAlias("period.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN, Restrictions.eqProperty("admission.id", "programBatchStudents.admission.id"));
        criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");

        if (admissionIds != null && !admissionIds.isEmpty()) {
            criteria.add(Restrictions.in("admission.id", admissionIds));
        }
        if (evaluationGroupId != null) {
            // Uses the result's group foreign key without a join, so results with no group stay
            // in.
            criteria.add(Restrictions.or(Restrictions.eq("evaluationGroup.id", evaluationGroupId), Restrictions.isNull("evaluationGroup.id")));
        }
        if (programId != null) {
            criteria.add(Restrictions.eq("batch.program.id", programId));
        }
        if (batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }
        if (periodId != null) {
            criteria.add(Restrictions.eq("period.id", periodId));
            // Here exited students qualify with an exit date and an equivalent sequence detail. No
            // current-period or current-section check is made for them.
            if(studentType != null && studentType.equals(StudentResultStatusEnum.EX)) {
            	criteria.add(Restrictions.isNotNull("programBatchStudents.exitDate"));
            	criteria.add(Restrictions.eq("evaluationSequenceDetail.whetherDetailSeqEquivalent", true));
            }else {
            	criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
                criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
                criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));
                criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
                criteria.add(Restrictions.eqProperty("programBatchStudents.programBatchPeriodConfiguration.id", "period.id"));

            }
        } else {
            // Without a period id only active students in their current, uncompleted period and
            // section are returned.
            criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
            criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
            criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));
            criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
            criteria.add(Restrictions.eqProperty("programBatchStudents.programBatchPeriodConfiguration.id", "period.id"));

        }
        
        return executeCriteria(criteria);
    }
}
