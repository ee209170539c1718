package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.wsentity.WSEnquiryReport;
import in.oblaro.academia.server.dao.ApplicationDAO;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ApplicationProgramGroupConfiguration;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.model.ApplicantDetailsModel;
import in.oblaro.academia.server.model.ProgramBatchSeatModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository("applicationDAO")
public class ApplicationDAOImpl extends GenericIDGenDAOImpl<Application, Long> implements ApplicationDAO {

	@Override
	public List<ProgramBatchSeatModel> findConfigureBatch(Long programId, Long setupId, Long modeOfDeliveryId, Boolean registrationTypeEnum, Long intakeYearId, Boolean isFormSaleOrSubmission) {

		Criteria criteria = getCriteria(Batch.class);
		criteria.createAlias("program", "program", JoinType.INNER_JOIN);
		// The inner joins drop any batch that has no seat configuration or no selection process,
		// before any filter applies.
		criteria.createAlias("progBatchSeatConfigs", "progBatchSeatConfigs", JoinType.INNER_JOIN);
		criteria.createAlias("progBatchSeatConfigs.programSelectionProcesses", "programSelectionProcesses", JoinType.INNER_JOIN);
		// A true flag accepts a selection process open for either form submission or form sale.
		// Null or false requires admission to be open instead.
		if (isFormSaleOrSubmission != null && isFormSaleOrSubmission) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.eq("programSelectionProcesses.formSubmissionStatus", Boolean.TRUE))
					.add(Restrictions.eq("programSelectionProcesses.formSaleStatus", Boolean.TRUE));
			criteria.add(nameDisjunction);
		} else {
			criteria.add(Restrictions.eq("programSelectionProcesses.whetherAdmissionOpen", Boolean.TRUE));
		}

		if (intakeYearId != null) {
			// The join is outer, but the equality test on intakeYear.id still excludes batches
			// without an intake year whenever the filter is given.
			criteria.createAlias("intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("intakeYear.id", intakeYearId));
		}
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (modeOfDeliveryId != null) {
			// modeOfDelivery is filtered by its id without an alias. Hibernate resolves an
			// association's identifier from the foreign key, so no join is needed.
			criteria.add(Restrictions.eq("modeOfDelivery.id", modeOfDeliveryId));
		}
		if (registrationTypeEnum != null) {
			criteria.add(Restrictions.eq("batchPartTime", registrationTypeEnum));
		}
		// Newest batches come first. batchName breaks ties between batches with the same start
		// date.
		criteria.addOrder(Order.desc("startDate"));
		criteria.addOrder(Order.asc("batchName"));
		// The portal setup filter adds two more inner joins, so only seat configurations linked to
		// that setup count.
		if (setupId != null) {
			criteria.createAlias("progBatchSeatConfigs.applicantPortalApplyTo", "applicantPortalApplyTo", JoinType.INNER_JOIN);
			criteria.createAlias("applicantPortalApplyTo.applicantPortalSetup", "applicantPortalSetup", JoinType.INNER_JOIN);
			criteria.add(Restrictions.eq("applicantPortalSetup.id", setupId));
		}
		// Projection keys are criteria paths; "id" here is the batch's own identifier.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "batchId");
		projections.put("batchName", "batchName");
		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, ProgramBatchSeatModel.class, projectionList);
		return executeCriteria(criteria);
	}

	@Override
	public List<ProgramBatchSeatModel> findConfigureBatches(Long programId, Long setupId, Long modeOfDeliveryId, Boolean registrationTypeEnum, Long intakeYearId,
			Boolean isFormSaleOrSubmission) {

		Criteria criteria = getCriteria(Batch.class);
		criteria.createAlias("program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("progBatchSeatConfigs", "progBatchSeatConfigs", JoinType.INNER_JOIN);
		criteria.createAlias("progBatchSeatConfigs.programSelectionProcesses", "programSelectionProcesses", JoinType.INNER_JOIN);
		// Unlike findConfigureBatch, only form sale status is checked, and there is no fallback.
		// Without the flag, any selection process satisfies the inner join.
		if (isFormSaleOrSubmission != null && isFormSaleOrSubmission) {
			criteria.add(Restrictions.eq("programSelectionProcesses.formSaleStatus", Boolean.TRUE));
		}

		if (intakeYearId != null) {
			criteria.createAlias("intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("intakeYear.id", intakeYearId));
		}
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (modeOfDeliveryId != null) {
			criteria.add(Restrictions.eq("modeOfDelivery.id", modeOfDeliveryId));
		}
		if (registrationTypeEnum != null) {
			criteria.add(Restrictions.eq("batchPartTime", registrationTypeEnum));
		}
		criteria.addOrder(Order.desc("startDate"));
		criteria.addOrder(Order.asc("batchName"));
		if (setupId != null) {
			criteria.createAlias("progBatchSeatConfigs.applicantPortalApplyTo", "applicantPortalApplyTo", JoinType.INNER_JOIN);
			criteria.createAlias("applicantPortalApplyTo.applicantPortalSetup", "applicantPortalSetup", JoinType.INNER_JOIN);
			criteria.add(Restrictions.eq("applicantPortalSetup.id", setupId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "batchId");
		projections.put("batchName", "batchName");
		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, ProgramBatchSeatModel.class, projectionList);
		return executeCriteria(criteria);
	}

	@Override
	public List<ProgramBatchSeatModel> findConfigureBatchList(List<Long> program, Long setupId, Long modeOfDeliveryId, Boolean registrationTypeEnum, Long intakeYearId, Boolean isFormSaleOrSubmission, String query) {

		Criteria criteria = getCriteria(Batch.class);
		criteria.createAlias("program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("progBatchSeatConfigs", "progBatchSeatConfigs", JoinType.INNER_JOIN);
		criteria.createAlias("progBatchSeatConfigs.programSelectionProcesses", "programSelectionProcesses", JoinType.INNER_JOIN);
		// When the flag is null or false, batches are limited to selection processes with
		// admission open.
		if (isFormSaleOrSubmission != null && isFormSaleOrSubmission.equals(Boolean.TRUE)) {
			criteria.add(Restrictions.eq("programSelectionProcesses.formSaleStatus", Boolean.TRUE));
		} else {
			criteria.add(Restrictions.eq("programSelectionProcesses.whetherAdmissionOpen", Boolean.TRUE));
		}
		if (intakeYearId != null) {
			criteria.createAlias("intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("intakeYear.id", intakeYearId));
		}
		// A null or empty list means no program filter, so batches of every program are returned,
		// not none.
		if (program != null && !program.isEmpty()) {
			criteria.add(Restrictions.in("program.id", program));
		}
		if (modeOfDeliveryId != null) {
			criteria.add(Restrictions.eq("modeOfDelivery.id", modeOfDeliveryId));
		}
		if (registrationTypeEnum != null) {
			criteria.add(Restrictions.eq("batchPartTime", registrationTypeEnum));
		}
		// MatchMode.ANYWHERE wraps the text in % on both sides. Any % or _ inside the query still
		// acts as a wildcard. A match on either the batch name or the printed program name is
		// enough.
		if (StringUtils.isNotEmpty(query)) {
			criteria.add(Restrictions.or(Restrictions.like("batchName", query, MatchMode.ANYWHERE), Restrictions.like("program.programNameToBePrint", query, MatchMode.ANYWHERE)));
		}
		criteria.addOrder(Order.desc("startDate"));
		criteria.addOrder(Order.asc("batchName"));
		if (setupId != null) {
			criteria.createAlias("progBatchSeatConfigs.applicantPortalApplyTo", "applicantPortalApplyTo", JoinType.INNER_JOIN);
			criteria.createAlias("applicantPortalApplyTo.applicantPortalSetup", "applicantPortalSetup", JoinType.INNER_JOIN);
			criteria.add(Restrictions.eq("applicantPortalSetup.id", setupId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		// These program paths need the program alias from the first join above.
		projections.put("program.id", "programId");
		projections.put("program.programCode", "programCode");
		projections.put("program.programName", "programName");
		projections.put("id", "batchId");
		projections.put("batchName", "batchName");
		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, ProgramBatchSeatModel.class, projectionList);
		return executeCriteria(criteria);
	}

	@Override
	public List<ProgramBatchSeatModel> findConfigureSeat(Long batchId, Long setupId, Boolean isFormSaleOrSubmission) {
		
		Criteria criteria = getCriteria(Batch.class);
		criteria.createAlias("progBatchSeatConfigs", "progBatchSeatConfigs", JoinType.INNER_JOIN);
		criteria.createAlias("progBatchSeatConfigs.seatType", "seatType", JoinType.INNER_JOIN);
		criteria.createAlias("progBatchSeatConfigs.programSelectionProcesses", "programSelectionProcesses", JoinType.INNER_JOIN);
		// The outer join keeps batches without a mode of delivery; their modeOfDeliveryId and
		// modeOfDeliveryValue come back null.
		criteria.createAlias("modeOfDelivery", "modeOfDelivery", JoinType.LEFT_OUTER_JOIN);
		
		if (isFormSaleOrSubmission != null && isFormSaleOrSubmission.equals(Boolean.TRUE)) {
			criteria.add(Restrictions.eq("programSelectionProcesses.formSaleStatus", Boolean.TRUE));
		} else {
			criteria.add(Restrictions.eq("programSelectionProcesses.whetherAdmissionOpen", Boolean.TRUE));
		}
		
		// Without a batchId, seat rows for every batch that passes the status and setup filters
		// are returned.
		if (batchId != null) {
			criteria.add(Restrictions.eq("id", batchId));
		}
		if (setupId != null) {
			criteria.createAlias("progBatchSeatConfigs.applicantPortalApplyTo", "applicantPortalApplyTo", JoinType.INNER_JOIN);
			criteria.createAlias("applicantPortalApplyTo.applicantPortalSetup", "applicantPortalSetup", JoinType.INNER_JOIN);
			criteria.add(Restrictions.eq("applicantPortalSetup.id", setupId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("progBatchSeatConfigs.id", "progBatchSeatTypeId");
		projections.put("seatType.seatName", "seatTypeName");
		projections.put("seatType.id", "seatTypeId");
		projections.put("seatType.seatCode", "seatTypeCode");
		projections.put("seatType.seatNameOtherLanguage", "seatNameOtherLanguage");
		projections.put("modeOfDelivery.id", "modeOfDeliveryId");
		projections.put("modeOfDelivery.value", "modeOfDeliveryValue");
		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, ProgramBatchSeatModel.class, projectionList);
		return executeCriteria(criteria);
	}

	@Override
	public List<ProgramBatchSeatModel> findConfigureSeatList(List<Long> batch, Long setupId, Boolean isFormSaleOrSubmission) {

		Criteria criteria = getCriteria(Batch.class);
		// The program join exists for the programCode and programName projections, and it also
		// drops batches that have no program.
		criteria.createAlias("program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("progBatchSeatConfigs", "progBatchSeatConfigs", JoinType.INNER_JOIN);

		criteria.createAlias("progBatchSeatConfigs.seatType", "seatType", JoinType.INNER_JOIN);
		criteria.createAlias("progBatchSeatConfigs.programSelectionProcesses", "programSelectionProcesses", JoinType.INNER_JOIN);
		if (isFormSaleOrSubmission != null && isFormSaleOrSubmission.equals(Boolean.TRUE)) {
			criteria.add(Restrictions.eq("programSelectionProcesses.formSaleStatus", Boolean.TRUE));
		} else {
			criteria.add(Restrictions.eq("programSelectionProcesses.whetherAdmissionOpen", Boolean.TRUE));
		}
		// As in findConfigureBatchList, a null or empty batch list applies no batch filter.
		if (batch != null && !batch.isEmpty()) {
			criteria.add(Restrictions.in("id", batch));
		}

		if (setupId != null) {
			criteria.createAlias("progBatchSeatConfigs.applicantPortalApplyTo", "applicantPortalApplyTo", JoinType.INNER_JOIN);
			criteria.createAlias("applicantPortalApplyTo.applicantPortalSetup", "applicantPortalSetup", JoinType.INNER_JOIN);
			criteria.add(Restrictions.eq("applicantPortalSetup.id", setupId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("program.programCode", "programCode");
		projections.put("program.programName", "programName");
		projections.put("batchName", "batchName");
		projections.put("progBatchSeatConfigs.id", "progBatchSeatTypeId");
		projections.put("seatType.seatName", "seatTypeName");
		projections.put("seatType.id", "seatTypeId");
		projections.put("seatType.seatCode", "seatTypeCode");
		projections.put("seatType.seatNameOtherLanguage", "seatNameOtherLanguage");
		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, ProgramBatchSeatModel.class, projectionList);
		return executeCriteria(criteria);
	}

	@Override
	public List<ProgramBatchSeatModel> findConfigureProgramGroup(Long academyLocationId) {

		Criteria criteria = getCriteria(ApplicationProgramGroupConfiguration.class);
		criteria.createAlias("programGroup", "programGroup", JoinType.INNER_JOIN);
		// Without a location, every configured program group is returned. With one, only groups
		// that have a detail row at that location qualify.
		if (academyLocationId != null) {
			criteria.createAlias("programGroup.programGroupDetails", "programGroupDetails", JoinType.INNER_JOIN);
			criteria.createAlias("programGroupDetails.academyLocation", "academyLocation", JoinType.INNER_JOIN);
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("programGroup.id", "programGroupId");
		projections.put("programGroup.groupName", "programGroupName");
		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, ProgramBatchSeatModel.class, projectionList);
		return executeCriteria(criteria);
	}

	@Override
	@Transactional
	public List<WSEnquiryReport> findEnquirySummaryReport(String academyLocationIdss, Long intakeYearId, Long programGroupId, Long programCategoryId, Date startDate, Date endDate, String seatTypeIds) {

		// Category and group ids are bound as text so that a missing id reaches the procedure as
		// SQL NULL. setLong cannot carry null.
		String ProgramCategory = null;
		String programGroup = null;
		if (programCategoryId != null) {
			ProgramCategory = String.valueOf(programCategoryId);
		}
		if (programGroupId != null) {
			programGroup = String.valueOf(programGroupId);
		}

		// The procedure receives its arguments by position. The placeholder order must match its
		// parameter list, whatever order the set calls below use.
		final Query callStoredProcedure_MYSQL = getSQLQueryObject("CALL rpt_Application_Summary (:academyLocation,:intakeYear, :startDate,:endDate,:ProgramCategory,:programGroup,:seatType)");

		callStoredProcedure_MYSQL.setString("academyLocation", academyLocationIdss);
		// setLong takes a primitive, so a null intakeYearId fails on unboxing before the query
		// runs. Callers must always pass an intake year.
		callStoredProcedure_MYSQL.setLong("intakeYear", intakeYearId);
		// setDate binds a DATE value, so any time of day on startDate and endDate is dropped.
		callStoredProcedure_MYSQL.setDate("startDate", startDate);
		callStoredProcedure_MYSQL.setDate("endDate", endDate);
		callStoredProcedure_MYSQL.setString("ProgramCategory", ProgramCategory);
		callStoredProcedure_MYSQL.setString("programGroup", programGroup);
		callStoredProcedure_MYSQL.setString("seatType", seatTypeIds);
		List<?> userList = callStoredProcedure_MYSQL.list();
		List<WSEnquiryReport> modelList = new ArrayList<>();
		WSEnquiryReport applicationSummaryReportModel = null;
		if (userList != null && !userList.isEmpty()) {
			Iterator<?> flavoursIter = userList.iterator();
			// each row holds the report columns by position
			while (flavoursIter.hasNext()) {
				// The cast holds only while the procedure returns more than one column. A
				// single-column result comes back as plain values rather than Object[], and the
				// cast would then throw ClassCastException.
				Object[] obj = (Object[]) flavoursIter.next();
				applicationSummaryReportModel = new WSEnquiryReport();
				if (obj[0] != null) {
					applicationSummaryReportModel.setAcademyLocationName(obj[0].toString());

				}
				if (obj[2] != null) {
					// Counts are parsed from each value's text, so the procedure must return
					// whole-number text here. A decimal such as "12.0" throws
					// NumberFormatException and aborts the whole report.
					applicationSummaryReportModel.setTotalSuccessFulApplications(Integer.parseInt(obj[2].toString()));
				}
				if (obj[1] != null) {
					applicationSummaryReportModel.setProgramName(obj[1].toString());

				}
				if (obj[5] != null) {
					applicationSummaryReportModel.setwMofSuccessfulApplications(Integer.parseInt(obj[5].toString()));
				}
				if (obj[4] != null) {
					// Percentage and variance columns (4, 7 and 8) are parsed as doubles, so
					// fractional values are kept.
					applicationSummaryReportModel.setConversionPercentageLeads(Double.parseDouble(obj[4].toString()));
				}
				if (obj[3] != null) {
					applicationSummaryReportModel.setTotalUnSuccessFulApplications(Integer.parseInt(obj[3].toString()));
				}

				if (obj[6] != null) {
					applicationSummaryReportModel.setTargetTotalSuccessfullApplications(Integer.parseInt(obj[6].toString()));
				}

				if (obj[8] != null) {
					applicationSummaryReportModel.setYoyvariancetltd(Double.parseDouble(obj[8].toString()));
				}
				if (obj[7] != null) {
					applicationSummaryReportModel.setPercentageTotalApplications(Double.parseDouble(obj[7].toString()));
				}
				if (obj[9] != null) {
					applicationSummaryReportModel.setTotalEnquiry(Integer.parseInt(obj[9].toString()));
				}
				if (obj[10] != null) {
					applicationSummaryReportModel.setPreviousTotalApplications(Integer.parseInt(obj[10].toString()));
				}
				if (obj[11] != null) {
					applicationSummaryReportModel.setTotalConvertedEnq(Integer.parseInt(obj[11].toString()));

				}
				if (obj[12] != null) {
					applicationSummaryReportModel.setTotalApplications(Integer.parseInt(obj[12].toString()));

				}
				if (obj[13] != null) {
					applicationSummaryReportModel.setApplicantInAssessment(Integer.parseInt(obj[13].toString()));

				}
				modelList.add(applicationSummaryReportModel);
			}
		}
		return modelList;
	}
    @Override
    public List<ApplicantDetailsModel> getApplicantDetails(List<Long> programIds, List<Long> batchIds, List<Long> seatTypeIds, Long academyLocationId) {
        // Every projection path below depends on an alias created in this block. Renaming or
        // removing an alias breaks the matching projection.
        Criteria criteria = getCriteria();
        criteria.createAlias("applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("applicationPrograms.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("applicationPrograms.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
        // Both id lists are required. The conditions on program.id and batch.id also turn the
        // outer joins above into effective inner joins, because rows with no program or batch can
        // never match.
        criteria.add(Restrictions.in("program.id", programIds));
        criteria.add(Restrictions.in("batch.id", batchIds));
        criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("person.printName", "name");
        projections.put("code", "applicationCode");
        projections.put("batch.batchName", "batch");
        projections.put("program.programName", "programName");
        projections.put("seatType.seatCode", "seatType");
        ProjectionList projectionList = Projections.projectionList();
        DAOUtil.transformResultListToBeanClass(criteria, projections, ApplicantDetailsModel.class, projectionList);
        return executeCriteria(criteria);
    }
}
