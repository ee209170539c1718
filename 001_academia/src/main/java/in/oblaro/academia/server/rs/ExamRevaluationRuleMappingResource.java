/*
 * Manages revaluation rules mapped to academic periods under /examRevaluationRuleMapping: finding
 * the mapping that applies to a student, searching mappings, checking count limits, creating
 * mappings and deleting them. Lookups pass their parameters to ExamRevaluationRuleMappingService
 * and map results with Dozer. Create checks the posted batch for duplicate periods, first within
 * the request and then against mappings already stored for the same rule, before saving everything
 * in one createAll call. The rule lookup and delete endpoints rethrow any failure as
 * AcademiaApplicationException with a VALIDATION_EXCEPTION code.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.RevaluationType;
import in.oblaro.academia.common.wsentity.WSExamRevaluationRuleMapping;
import in.oblaro.academia.common.wsentity.WSExaminationStudentRevaluationModel;
import in.oblaro.academia.server.entity.ExamRevaluationRuleMapping;
import in.oblaro.academia.server.entity.Organization;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.ExaminationStudentRevaluationModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.ExamRevaluationRuleMappingService;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/examRevaluationRuleMapping")
public class ExamRevaluationRuleMappingResource {

	@Autowired
	private ExamRevaluationRuleMappingService examRevaluationRuleMappingService;

	@Autowired
	private DozerBeanMapper mapper;
	
	/**
	 * Used only to read the organization flag that the rule lookup copies into its response.
	 */
	@Autowired
	private OrganizationService organizationService;

	/**
	 * The type arrives in the query parameter named revalutionType, spelled exactly that way, so
	 * clients must send that name for it to be bound.
	 */
	@GET
	@Path("/findRuleMappingByTypeAndPeriod")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSExaminationStudentRevaluationModel findRuleMappingByTypeAndPeriod(
			@QueryParam("revalutionType") RevaluationType revaluationType,
			@QueryParam("periodId") Long periodId, @QueryParam("batchId") Long batchId,
			@QueryParam("academyLocationId") Long academyLocationId, @QueryParam("admissionId") Long admissionId) {
		try {
			Organization organization = organizationService.findOrganization();
			// True only when an organization exists and its flag is Boolean.TRUE; a missing
			// organization or a null flag both give false.
			Boolean restrictPaymentForMultipleCostCenters =  organization != null && Boolean.TRUE.equals(organization.getRestrictPaymentForMultipleCostCenters());
			ExaminationStudentRevaluationModel examinationStudentRevaluationModel = examRevaluationRuleMappingService
					.findRuleMappingByTypeAndPeriod(revaluationType, periodId, batchId, admissionId, academyLocationId);
			
			WSExaminationStudentRevaluationModel wsModel =  mapper.map(examinationStudentRevaluationModel, WSExaminationStudentRevaluationModel.class);
			// The response carries the rule data plus this organization-wide flag, which the
			// service model does not supply.
			wsModel.setRestrictPaymentForMultipleCostCenters(restrictPaymentForMultipleCostCenters);
			return wsModel;
		} catch (Exception e) {
			// Any exception in the block, including one from the organization lookup or the
			// mapper, becomes this one message naming the revaluation type, so the original cause
			// is not passed on; a null type prints as null in the text.
			throw new AcademiaApplicationException(
					"Revaluation type <span style='color:red'>" + (revaluationType == null ? null : revaluationType.getCodeValue()) + " is not applicable.</span>",
					ErrorCodeEnum.VALIDATION_EXCEPTION);
		}

	}

	@GET
	@Path("/findRuleMappingByRevaluation")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<NameValueModel> findRuleMappingByRevaluation(@QueryParam("revaluationId") Long revaluationId,
			@QueryParam("filterType") String filterType, @QueryParam("programName") String programName,
			@QueryParam("revaluationType") String revaluationType, @QueryParam("fromDate") String fromDate,
			@QueryParam("tillDate") String tillDate, @QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId, @QueryParam("courseId") Long courseId,
			@QueryParam("admissionId") Long admissionId, @QueryParam("name") String name,
			@QueryParam("academicTermId") Long academicTermId) {

		// Both dates are parsed by DAOUtil before the search; note the service argument order
		// differs from the query parameters, with programName passed after batchId.
		Date fromDt = DAOUtil.stringToDateConvertion(fromDate);
		Date tillDt = DAOUtil.stringToDateConvertion(tillDate);

		List<NameValueModel> revaluationRule = examRevaluationRuleMappingService.findRuleMappingByRevaluation(
				revaluationId, filterType, revaluationType, fromDt, tillDt, programId, batchId, programName, courseId,
				admissionId, name, academicTermId);

		// Returns server NameValueModel objects directly, without mapping to a web-service type.
		return revaluationRule;
	}

	@GET
	@Path("/findCountValidity")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String findCountValidity(@QueryParam("revalCount") Integer revalCount, @QueryParam("periodId") Long periodId,
			@QueryParam("challengeCount") Integer challengeCount, @QueryParam("reviewCount") Integer reviewCount)
			throws Exception {

		// Passes the three counts and the period to the service and returns its String result
		// unchanged; any exception propagates to the caller.
		return examRevaluationRuleMappingService.findCountValidity(revalCount, periodId, challengeCount, reviewCount);
	}

	@POST
	@Path("/create")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String create(List<WSExamRevaluationRuleMapping> wsrevaluationRuleMappings) throws Exception {

		// Posted mappings are expected to share one rule: ruleId is overwritten by each entry, so
		// after the loop it holds the last entry's rule, and only that rule's stored mappings are
		// checked.
		List<ExamRevaluationRuleMapping> mappingToSave = new ArrayList<ExamRevaluationRuleMapping>(
				wsrevaluationRuleMappings.size());
		Long ruleId = null;

		List<Long> periodIds = new ArrayList<Long>();

		for (WSExamRevaluationRuleMapping wsrevaluationRuleMapping : wsrevaluationRuleMappings) {

			ruleId = wsrevaluationRuleMapping.getExaminationRevaluationRules().getId();

			// Rejects the whole request on the first period seen twice; for example, periods 5, 7,
			// 5 record 5 and 7, then the third entry fails before anything is saved.
			if (periodIds == null || periodIds.contains(wsrevaluationRuleMapping.getPeriod().getId())) {
				throw new AcademiaApplicationException("Trying to save duplicate periods please verify.",
						ErrorCodeEnum.VALIDATION_EXCEPTION);
			}

			else {
				// The period is recorded before mapping so that every later entry is compared
				// against it.
				periodIds.add(wsrevaluationRuleMapping.getPeriod().getId());
				mappingToSave.add(mapper.map(wsrevaluationRuleMapping, ExamRevaluationRuleMapping.class));
			}

		}

		// ruleId is null when the list is empty or the last entry's rule has no id, and then the
		// check against stored mappings is skipped.
		if (ruleId != null) {
			List<ExamRevaluationRuleMapping> previousData = examRevaluationRuleMappingService
					.findByRevalRule(ruleId);
			// Any stored mapping of this rule for a requested period stops the save, and the
			// message names that period; a rule already mapped to period 7 rejects any request
			// containing 7.
			for (ExamRevaluationRuleMapping examRevaluationRuleMapping : previousData) {
				if (periodIds != null && periodIds.contains(examRevaluationRuleMapping.getPeriod().getId())) {
					throw new AcademiaApplicationException(
							"Period: " + examRevaluationRuleMapping.getPeriod().getProgramPeriodName()
									+ " already mapped.",
							ErrorCodeEnum.VALIDATION_EXCEPTION);
				}
			}
		}

		// Reached only after both checks pass, so either all posted mappings go to the service in
		// one call or none do.
		examRevaluationRuleMappingService.createAll(mappingToSave);

		return "Success";

	}

	@DELETE
	@Path("/delete")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public void delete(@QueryParam("ids") String ids) {
		try {
			List<Long> idss = new ArrayList<Long>();
			// ids is one string that DAOUtil.toLongArray splits into ids; an absent or blank value
			// deletes nothing.
			if (ids != null && !ids.trim().equalsIgnoreCase("")) {
				idss = Arrays
						.asList(DAOUtil.toLongArray(ids));
			}

			// Each id is deleted in its own service call, so when one fails the earlier ids have
			// already been sent to the service, and the failure is reported as a dependency
			// message whatever its cause.
			for (Long id : idss) {
				examRevaluationRuleMappingService.delete(id);
			}
		} catch (Exception e) {
			throw new AcademiaApplicationException(
					"Unable to delete -Revaluation program mapping dependency exists.",
					ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
	}

}
