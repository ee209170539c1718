/*
 * Exposes REST endpoints for revaluation rules, each restricted to the COREERP authority. Read
 * endpoints call a service and copy its models into web-service entities, sometimes adding fields
 * the mapper does not fill. Delete removes a rule's program mappings before the rule itself and
 * reports any failure as a validation error. Create and update map the incoming entity onto the
 * persistent type and turn constraint failures into fixed results (0 or "Duplicacy") instead of
 * errors.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.wsentity.WSExaminationRevaluationRuleModel;
import in.oblaro.academia.common.wsentity.WSExaminationRevaluationStudentModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSNameValueModel;
import in.oblaro.academia.server.entity.ExamRevaluationRuleMapping;
import in.oblaro.academia.server.entity.ExaminationRevaluationRules;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.ExaminationRevaluationRuleModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.DroolRulesService;
import in.oblaro.academia.server.service.ExamRevaluationRuleMappingService;
import in.oblaro.academia.server.service.ExaminationRevaluationRulesService;
import in.oblaro.academia.server.service.FeePlanRuleStageService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.hibernate.exception.ConstraintViolationException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.DataIntegrityViolationException;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/examinationRevaluationRules")
public class ExaminationRevaluationRulesResource {

	@Autowired
	private DozerBeanMapper					mapper;
	@Autowired
	private ExaminationRevaluationRulesService	examinationRevaluationRulesService;
	@Autowired
	private ExamRevaluationRuleMappingService	examRevaluationRuleMappingService;
	@Autowired
	private FeePlanRuleStageService			feePlanRuleStageService;
	@Autowired
	private DroolRulesService				droolRulesService;
	@GET
	@Path("/findRevalTypeByPeriod")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValueModel> findRevalTypeByPeriod(@QueryParam(value = "periodId") final Long periodId) {
		// Each row becomes one WSNameValueModel, in the order the service returns them.
		List<NameValueModel> model = examinationRevaluationRulesService.findRevalTypeByPeriod(periodId);
		List<WSNameValueModel> values = new ArrayList<>();
		for(NameValueModel nameValueModel : model) {
			WSNameValueModel wsModel = mapper.map(nameValueModel, WSNameValueModel.class);
			// The second-check flag becomes a sequence of 1 or 0, and a null flag counts as false,
			// so it gives 0.
			if(nameValueModel.getSecondCheck() !=null && nameValueModel.getSecondCheck()) {
				wsModel.setSequence(1);
			}else {
				wsModel.setSequence(0);
			}
			// The term id and amount are copied only when present, so a null leaves whatever the
			// mapper already set.
			if(nameValueModel.getSecondId() !=null) {
				wsModel.setAcademicTermId(nameValueModel.getSecondId());
			}
			if(nameValueModel.getAmountInALBaseCurrency() !=null) {
				wsModel.setDoubleValue(nameValueModel.getAmountInALBaseCurrency());
			}
			values.add(wsModel);
		}
		return values;
	}
	@GET
	@Path("/findByCriteria")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSExaminationRevaluationRuleModel> findByCriteria(@QueryParam(value = "examRevaluationId") final Long examRevaluationId) {
		List<ExaminationRevaluationRuleModel> models = examinationRevaluationRulesService.findByCriteria(examRevaluationId);
		List<WSExaminationRevaluationRuleModel> values = new ArrayList<>();
		for(ExaminationRevaluationRuleModel model : models) {
			// Fee plan rule and type come back as flat id and name fields and are rebuilt here as
			// id/value pairs for the client.
			WSNameValue feePlanRule = new WSNameValue();
			feePlanRule.setId(model.getFeePlanRuleId());
			feePlanRule.setValue(model.getFeePlanRuleName());

			WSNameValue feePlanType = new WSNameValue();
			feePlanType.setId(model.getFeePlanTypeId());
			feePlanType.setValue(model.getFeePlanTypeName());

			WSExaminationRevaluationRuleModel wsModel = mapper.map(model, WSExaminationRevaluationRuleModel.class);
			wsModel.setFeePlanRule(feePlanRule);
			wsModel.setFeePlanType(feePlanType);
			wsModel.setFeePlanId(model.getFeePlanId());
			  // The mapped ruleApplicable code is looked up and replaced by its display value. If
			  // several rules match, the loop keeps the last one. If none match, the code is left
			  // as it was.
			  List<NameValueModel> ruleApplicableList= droolRulesService.findAllDroolRulesByDroolCode(wsModel.getRuleApplicable());
			  for(NameValueModel ruleApplicable:ruleApplicableList) {
				  wsModel.setRuleApplicable(ruleApplicable.getValue());
			  }
			  wsModel.setWhetherRevalFeeApplicable(model.getWhetherRevalFeeApplicable());
			values.add(wsModel);
		}
		return values;
	}
	@GET
	@Path("/findByRevalRule")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSExaminationRevaluationStudentModel> findByRevalRule(@QueryParam(value = "examRevaluationId") final Long examRevaluationId) {
		List<ExamRevaluationRuleMapping> models = examRevaluationRuleMappingService.findByRevalRule(examRevaluationId);
		List<WSExaminationRevaluationStudentModel> values = new ArrayList<>();
		for(ExamRevaluationRuleMapping model : models) {
			WSExaminationRevaluationStudentModel wsModel = new WSExaminationRevaluationStudentModel();
			wsModel.setId(model.getId());
			// This walks period, then batch, then program, so each link must be loaded and
			// non-null for every mapping.
			wsModel.setProgramName(model.getPeriod().getBatch().getProgram().getProgramNameToBePrint());
			wsModel.setBatchName(model.getPeriod().getBatch().getBatchName());
			wsModel.setPeriodName(model.getPeriod().getProgramPeriodName());
			wsModel.setStartDate(model.getStartDate());
			wsModel.setEndDate(model.getEndDate());
			wsModel.setApprovalEndDate(model.getApprovalEndDate());
			values.add(wsModel);
		}
		return values;
	}
	@DELETE
	@Path("/delete")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String delete(@QueryParam(value = "id") final Long id) {
		try {
			// All program mappings for the rule are deleted first, then the rule itself. The id
			// given here is the rule id, which is why it is used for the mapping lookup.
			List<ExamRevaluationRuleMapping> models = examRevaluationRuleMappingService.findByRevalRule(id);
			examRevaluationRuleMappingService.deleteAllInstance(models);
			examinationRevaluationRulesService.delete(id);
			return "SUCCESS";
		} catch (Exception e) {
			// Any failure in either step, whatever its cause, is reported as this one validation
			// message.
			throw new AcademiaApplicationException("Unable to delete -Revaluation markentry have been done for associated programs.",ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
	}
	@GET
	@Path("/findFeePlanByType")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findFeePlanByType(@QueryParam(value = "feePlanTypeId") final Long feePlanTypeId,
										        @QueryParam(value = "filterType") final String filterType,
										        @QueryParam(value = "feePlanId") final Long feePlanId) {
		List<NameValueModel> models = feePlanRuleStageService.findFeePlanByType(feePlanTypeId,feePlanId,filterType);
		List<WSNameValue> values = new ArrayList<>();
		for(NameValueModel model : models) {
			WSNameValue nameValue = new WSNameValue();
			nameValue.setId(model.getId());
			nameValue.setValue(model.getValue());
			// The numeric value travels as text in the code field; for example 150.0 becomes
			// "150.0".
			nameValue.setCode(String.valueOf(model.getDoubleValue()));
			values.add(nameValue);
		}
		return values;
	}
	@POST
	@Path("/create")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long create(WSExaminationRevaluationRuleModel revaluationRuleModel) throws Exception {
		try {
			return examinationRevaluationRulesService.create(mapper.map(revaluationRuleModel, ExaminationRevaluationRules.class));
		}catch(Exception e) {
			// Only the direct cause is checked. A ConstraintViolationException wrapped one level
			// deep yields 0, meaning no id was created. Anything else is rethrown.
			if (!(e.getCause() instanceof ConstraintViolationException)) {
				throw e;
			}
			return 0L;
		}
	}
	@POST
	@Path("/update")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String update(WSExaminationRevaluationRuleModel revaluationRuleModel) throws Exception {
		try {
		examinationRevaluationRulesService.update(mapper.map(revaluationRuleModel, ExaminationRevaluationRules.class));
		return "Success";
		}catch(DataIntegrityViolationException e) {

			return "Duplicacy";
		}
	}

}
