/*
 * Reads DTEF bill records and builds the DTEF invoice grid. findByBillHeaderId and findAllResponse
 * query DTEFBills directly. gridDataForDtefInvoice starts from BillHeader and walks a long chain
 * of joins through fee stages, student, admission, seat configuration, batch, period and course
 * enrollments. The grid query adds one restriction for each filled field of the DTEFBillsDataModel
 * it receives. It always limits bills to one seat type and to bills with a student, and projects
 * each bill into a DTEFBillsDataModel row. No state is kept between calls.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.AdmissionStatusEnum;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.DTEFBillsDAO;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.DTEFBills;
import in.oblaro.academia.server.model.DTEFBillsDataModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@SuppressWarnings("unchecked")
@Repository("dtefBillsDAO")
public class DTEFBillsDAOImpl extends GenericDAOImpl<DTEFBills, Long> implements DTEFBillsDAO {

	public DTEFBillsDAOImpl() {
		super(DTEFBills.class);
	}

	@Override
	public List<DTEFBills> findByBillHeaderId(Long billHeaderId) {
		// The join on the header association is left outer, but the filter on its id still drops
		// bills without a header, since a missing header has no id to match.
		Criteria criteria = getCriteria(DTEFBills.class);
		criteria.createAlias("billHeaderId", "billHeaderId", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("billHeaderId.id", billHeaderId));

		return executeCriteria(criteria);
	}

	@Override
	public List<WSNameValue> findAllResponse(String name) {
		Criteria criteria = getCriteria();
		// A null or empty name adds no filter, so every distinct response is returned. Otherwise,
		// responses containing the name anywhere match.
		if (name != null && !name.equals("")) {
			Disjunction disjunction = Restrictions.disjunction();
			disjunction.add(Restrictions.like("response", name, MatchMode.ANYWHERE));

			criteria.add(disjunction);
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("response", "value");
		ProjectionList proList = Projections.projectionList();
		// Grouping by response returns one row per distinct response text.
		proList.add(Projections.groupProperty("response"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);

		return executeCriteria(criteria);
	}

	@Override
	public List<DTEFBillsDataModel> gridDataForDtefInvoice(DTEFBillsDataModel dTEFBillsDataModel) {
		// Queries BillHeader rather than this DAO's DTEFBills entity, and joins each bill's DTEF
		// responses through the dTEFBills alias.
		Criteria criteria = getCriteria(BillHeader.class);
		// Every join is left outer, so the joins themselves never drop a bill that lacks a related
		// record. Filters below on joined columns still remove such rows, because they sit in the
		// WHERE clause.
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStages", "billFeePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStages.feeStageHeadConfiguration", "feeStageHeadConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feePlanRuleStageByFeePlanRuleStageId", "FeePlanRuleStageId",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("FeePlanRuleStageId.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.admissions", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfig", "programBatchSeatConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfig.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfig.programBatchStudents", "programBatchStudents",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.programBatchPeriodConfiguration", "programBatchPeriodConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration.periodYear", "periodYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("dTEFBills", "dTEFBills", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentCourseEnrollments", "studentCourseEnrollments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentCourseEnrollments.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);

		// Each optional filter is added only when its model field is set. A null or empty list, a
		// null id or an empty string leaves that dimension unfiltered. An empty model therefore
		// returns every bill that passes the two fixed rules below.
		if (dTEFBillsDataModel.getAcademyLocationIdList() != null
				&& !dTEFBillsDataModel.getAcademyLocationIdList().isEmpty())
			criteria.add(Restrictions.in("academyLocation.id", dTEFBillsDataModel.getAcademyLocationIdList()));

		if (dTEFBillsDataModel.getProgramId() != null)
			criteria.add(Restrictions.eq("program.id", dTEFBillsDataModel.getProgramId()));

		if (dTEFBillsDataModel.getBatchId() != null)
			criteria.add(Restrictions.eq("batch.id", dTEFBillsDataModel.getBatchId()));

		if (dTEFBillsDataModel.getPeriodId() != null)
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", dTEFBillsDataModel.getPeriodId()));

		// A status equal to the ACTIVE code, ignoring case, selects active admissions. Any other
		// non-empty value, even an unknown one, selects inactive admissions.
		if (!StringUtils.isEmpty(dTEFBillsDataModel.getAdmissionStatus())) {
			if (dTEFBillsDataModel.getAdmissionStatus().equalsIgnoreCase(AdmissionStatusEnum.ACTIVE.getCodeValue()))
				criteria.add(Restrictions.eq("admission.activeStatus", true));
			else
				criteria.add(Restrictions.eq("admission.activeStatus", false));

		}

		// Response and response status must match exactly, and they apply to the joined DTEF bill
		// rows.
		if (!StringUtils.isEmpty(dTEFBillsDataModel.getResponse()))
			criteria.add(Restrictions.eq("dTEFBills.response", dTEFBillsDataModel.getResponse()));

		if (!StringUtils.isEmpty(dTEFBillsDataModel.getResponseStatus()))
			criteria.add(Restrictions.eq("dTEFBills.respStatus", dTEFBillsDataModel.getResponseStatus()));

		// Giving both dates makes an inclusive range on the response date. With only one date it
		// becomes an open bound; for example, a from-date alone keeps responses on or after that
		// date.
		if (dTEFBillsDataModel.getFDate() != null && dTEFBillsDataModel.getTDate() != null) {
			criteria.add(Restrictions.between("dTEFBills.respDate", dTEFBillsDataModel.getFDate(),
					dTEFBillsDataModel.getTDate()));
		} else {
			if (dTEFBillsDataModel.getTDate() != null)
				criteria.add(Restrictions.le("dTEFBills.respDate", dTEFBillsDataModel.getTDate()));
			if (dTEFBillsDataModel.getFDate() != null)
				criteria.add(Restrictions.ge("dTEFBills.respDate", dTEFBillsDataModel.getFDate()));
		}

		if (dTEFBillsDataModel.getIntakeYearId() != null)
			criteria.add(Restrictions.eq("intakeYear.id", dTEFBillsDataModel.getIntakeYearId()));

		if (dTEFBillsDataModel.getAdmissionId() != null)
			criteria.add(Restrictions.eq("admission.id", dTEFBillsDataModel.getAdmissionId()));

		// The national id must match exactly, unlike the partial match used for responses in
		// findAllResponse.
		if (!StringUtils.isEmpty(dTEFBillsDataModel.getNationalId()))
			criteria.add(Restrictions.eq("person.nationalID", dTEFBillsDataModel.getNationalId()));

		if (dTEFBillsDataModel.getRaiseBillTypes() != null && !dTEFBillsDataModel.getRaiseBillTypes().isEmpty())
			criteria.add(Restrictions.in("raiseBillType", dTEFBillsDataModel.getRaiseBillTypes()));

		// Two fixed rules apply: only bills whose seat type has this exact name, and only bills
		// tied to a student.
		criteria.add(Restrictions.eq("seatType.seatName", "DTEF/Government of Botswana"));

		criteria.add(Restrictions.isNotNull("student.id"));

		// Keys are property paths on BillHeader or its aliases. Values name the DTEFBillsDataModel
		// fields they fill.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "billId");
		projections.put("student.code", "studentCode");
		projections.put("student.printName", "studentName");
		projections.put("student.firstName", "studentFirstName");
		projections.put("student.middleName", "studentMiddleName");
		projections.put("student.lastName", "studentLastName");
		projections.put("course.courseCode", "courseCode");
		projections.put("academyLocation.academyName", "academyName");
		projections.put("academyLocation.locationName", "locationName");
		projections.put("program.programNameToBePrint", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("seatType.seatName", "seatType");
		projections.put("programBatchPeriodConfiguration.programPeriodName", "periodName");

		projections.put("programBatchPeriodConfiguration.programPeriodSeq", "studySemester");
		projections.put("programBatchPeriodConfiguration.programPeriodStart", "semesterStartDate");
		projections.put("programBatchPeriodConfiguration.programPeriodEnd", "semesterEndDate");
		projections.put("periodYear.itemValue", "studyYear");
		projections.put("dTEFBills.response", "response");
		projections.put("dTEFBills.respStatus", "responseStatus");
		projections.put("dTEFBills.respDate", "responseDate");
		projections.put("raiseBillType", "billType");
		projections.put("billNo", "billNo");
		projections.put("billingDate", "invoiceDate");

		projections.put("feePlanStage.stageName", "invoiceStage");
		projections.put("person.nationalID", "nationalId");

		ProjectionList projectionList = Projections.projectionList();
		// The collection joins (fee stages, admissions, batch students, enrollments and DTEF
		// bills) can repeat a bill many times. Grouping by the bill id collapses these repeats to
		// one row per bill.
		projectionList.add(Projections.groupProperty("id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, DTEFBillsDataModel.class, projectionList);

		return executeCriteria(criteria);
	}

}
