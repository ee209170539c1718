/*
 * Manages evaluation rules under /evaluationRule, with every endpoint requiring the COREERP
 * authority. It offers dropdown lists of the evaluation plan hierarchy, lists the rules mapped at
 * a given level, bulk creates rules, builds a rule grid for a plan sorted by level and rule name,
 * and deletes rules by id and level. Listing mapped rules and deleting share one service lookup,
 * findMappedEvaluationMethodById, so delete removes exactly the rules that listing would show.
 * Levels travel as the strings "0" to "4".
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSEvalRuleDropDownList;
import in.oblaro.academia.common.wsentity.WSEvaluationRuleAddUpdate;
import in.oblaro.academia.common.wsentity.WSEvaluationRuleGrid;
import in.oblaro.academia.server.entity.EvaluationRule;
import in.oblaro.academia.server.entity.EvaluationRuleGrid;
import in.oblaro.academia.server.service.EvaluationRuleService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/evaluationRule")
public class EvaluationRuleResource {

	@Autowired
	private EvaluationRuleService evaluationRuleService;
	
	 @Autowired
	 private DozerBeanMapper mapper;
	 
	@GET
    @Path("/findAllEvalPlanHierarchyLevel")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSEvalRuleDropDownList> findAllEvalPlanHierarchyLevel(@QueryParam("id")Long id) {
		// Passes false, where the filtered endpoint passes true; what the flag changes lies inside
		// the service.
		return evaluationRuleService.findAllEvalPlanHierarchyLevel(id, false);
    }
	
	@GET
    @Path("/findAllMappedEvaluationMethod")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSEvalRuleDropDownList> findMappedEvaluationMethodById(@QueryParam("id")Long id,@QueryParam("level")Long level,@QueryParam("evalPlanId") Long evalPlanId) {
		List<WSEvalRuleDropDownList> values = new ArrayList<WSEvalRuleDropDownList>();
		// Same lookup by id and level that delete uses.
		List<EvaluationRule> evaluationRuleList = evaluationRuleService.findMappedEvaluationMethodById(id,level);
		for(EvaluationRule evaluationRule :evaluationRuleList) {
			WSEvalRuleDropDownList value = new  WSEvalRuleDropDownList();
			// Levels are tested from one to four and only the first non-null one is used. A rule
			// with levels one and two both set yields a single level "1" entry, and a rule with
			// none set adds nothing.
			if(null != evaluationRule.getRuleAppliedOnLevelOne()) {
				value.setEvalPlanId(evaluationRule.getRuleAppliedOnLevelOne().getId());
			    value.setValue(evaluationRule.getRuleAppliedOnLevelOne().getLevelName());
				value.setLevel("1");
				value.setSequenceId(evaluationRule.getSequenceIdDerived());
				values.add(value);
		    }else if(null != evaluationRule.getRuleAppliedOnLevelTwo()) {
		    	value.setEvalPlanId(evaluationRule.getRuleAppliedOnLevelTwo().getId());
			    value.setValue(evaluationRule.getRuleAppliedOnLevelTwo().getLevelName());
				value.setLevel("2");
				value.setSequenceId(evaluationRule.getSequenceIdDerived());
				values.add(value);
		    }else if(null != evaluationRule.getRuleAppliedOnLevelThree()) {
		    	value.setEvalPlanId(evaluationRule.getRuleAppliedOnLevelThree().getId());
			    // Level three takes its label from the sequence header's sequence name, not from a
			    // level name.
			    value.setValue(evaluationRule.getRuleAppliedOnLevelThree().getSequenceHeader().getSequenceName());
				value.setLevel("3");
				value.setSequenceId(evaluationRule.getSequenceIdDerived());
				values.add(value);
		    }else if(null != evaluationRule.getRuleAppliedOnLevelFour()) {
		    	value.setEvalPlanId(evaluationRule.getRuleAppliedOnLevelFour().getId());
			    // Level four uses the detail sequence number as its label.
			    value.setValue(evaluationRule.getRuleAppliedOnLevelFour().getDetailSequenceNumber());
				value.setLevel("4");
				// Adding before the sequence id is set still works because the list holds this
				// same object, which the next line then updates.
				values.add(value);
				value.setSequenceId(evaluationRule.getSequenceIdDerived());
		    }
		    
			
		}
		return values;
    }
	
	@POST
	 @Path("/create")
	 @Produces("application/json")
	 @Consumes("application/json")
	 @PreAuthorize("hasAuthority('COREERP')")
	 public Long save(List<WSEvaluationRuleAddUpdate> wsEvaluationRuleAddUpdate) {
		// Returns the id of the last rule created; an empty list returns 0.
		Long evaluationRuleId = 0l;
		for(WSEvaluationRuleAddUpdate wsEvaluationRule : wsEvaluationRuleAddUpdate) {
			EvaluationRule evaluationRule = mapper.map(wsEvaluationRule, EvaluationRule.class);
			evaluationRuleId = evaluationRuleService.create(evaluationRule);
		}
		
		return evaluationRuleId;
	 }
	

	@GET
	@Path("/findEvaluationRuleGrid")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSEvaluationRuleGrid> findEvaluationRuleListByEvalPlan(@QueryParam("evalPlanId") Long evalPlanId) {
		// Rows from all rules gather into one list.
		List<WSEvaluationRuleGrid> values = new ArrayList<WSEvaluationRuleGrid>();
		List<EvaluationRuleGrid> evaluationRuleList = evaluationRuleService.findEvaluationRuleListByEvalPlan(evalPlanId);
		for(EvaluationRuleGrid evaluationRule :evaluationRuleList) {
			// One grid object per rule. Each non-null level adds this same instance again, so a
			// rule with two level ids appears twice, and both entries show the applied-on name and
			// level number written last.
			WSEvaluationRuleGrid grid = new WSEvaluationRuleGrid();
			grid.setEvaluationPlanId(evaluationRule.getEvaluationPlanId());
			grid.setRuleName(evaluationRule.getRuleName());
			grid.setBusinessRule(evaluationRule.getBusinessRule());
			grid.setDescription(evaluationRule.getDescription());
			if(null != evaluationRule.getRuleAppliedForLevelZeroId()) {
		    	grid.setRuleAppliedForLevelZeroId(evaluationRule.getRuleAppliedForLevelZeroId());
		    	grid.setRuleAppliedForLevelZeroName(evaluationRule.getRuleAppliedForLevelZeroName());
		    	grid.setRuleAppliedOnName(evaluationRule.getEvaluationPlanLevelOneName());
		    	// Level zero takes its applied-on name from the plan's level one name, and each
		    	// later level likewise takes it from the next level's name.
		    	grid.setEvaluationPlanLevel("0");
				values.add(grid);
		    }
			if(null != evaluationRule.getRuleAppliedForLevelOneId()) {
		    	grid.setRuleAppliedForLevelOneId(evaluationRule.getRuleAppliedForLevelOneId());
		    	grid.setRuleAppliedForLevelOneName(evaluationRule.getRuleAppliedForLevelOneName());
		    	grid.setRuleAppliedOnName(evaluationRule.getEvaluationPlanLevelTwoName());
		    	grid.setEvaluationPlanLevel("1");
				values.add(grid);
		    }
			if(null != evaluationRule.getRuleAppliedForLevelTwoId()) {
		    	grid.setRuleAppliedForLevelTwoId(evaluationRule.getRuleAppliedForLevelTwoId());
		    	grid.setRuleAppliedForLevelTwoName(evaluationRule.getRuleAppliedForLevelTwoName());
		    	grid.setRuleAppliedOnName(evaluationRule.getEvaluationPlanLevelThreeName());
		    	grid.setEvaluationPlanLevel("2");
				values.add(grid);
		    }
			if(null != evaluationRule.getRuleAppliedForLevelThreeId()) {
		    	grid.setRuleAppliedForLevelThreeId(evaluationRule.getRuleAppliedForLevelThreeId());
		    	grid.setRuleAppliedForLevelThreeName(evaluationRule.getRuleAppliedForLevelThreeName());
		    	grid.setRuleAppliedOnName(evaluationRule.getEvaluationPlanLevelFourName());
		    	grid.setEvaluationPlanLevel("3");
				values.add(grid);
		    }
			if(null != evaluationRule.getRuleAppliedForLevelFourId()) {
		    	grid.setRuleAppliedForLevelFourId(evaluationRule.getRuleAppliedForLevelFourId());
		    	grid.setRuleAppliedForLevelFourName(evaluationRule.getRuleAppliedForLevelFourName());
		    	// Level four sets no applied-on name, so the row keeps one written by an earlier
		    	// branch of this rule or none at all.
		    	grid.setEvaluationPlanLevel("4");
				values.add(grid);
		    }
			
			// Sorting happens inside the loop, re-sorting the whole list after each rule. Rows
			// order by level string, then by rule name ignoring case: ("1","beta") comes before
			// ("2","alpha"), and ("1","Alpha") before ("1","beta"). Single-digit level strings
			// compare in the same order as numbers.
			if (!values.isEmpty()) {
				Collections.sort(values, new Comparator<WSEvaluationRuleGrid>() {
					public int compare(WSEvaluationRuleGrid object1, WSEvaluationRuleGrid object2) {
						if(object1.getEvaluationPlanLevel().compareTo(object2.getEvaluationPlanLevel()) == 0) {
							return object1.getRuleName().compareToIgnoreCase(object2.getRuleName());
						}
						return object1.getEvaluationPlanLevel().compareTo(object2.getEvaluationPlanLevel());
					}
				});
			}
		}
		return values;
	}
	
	@DELETE
	 @Path("/delete")
	 @Produces("application/json")
	 @Consumes("application/json")
	 @PreAuthorize("hasAuthority('COREERP')")
	public Long delete(@QueryParam("id")Long id,@QueryParam("level") Long level) {
		// Each matching rule is deleted by its own id. The input id is returned whether zero or
		// many rules were removed.
		List<EvaluationRule> evaluationRuleList = evaluationRuleService.findMappedEvaluationMethodById(id,level);
		for(EvaluationRule evaluationRule :evaluationRuleList) {
			evaluationRuleService.delete(evaluationRule.getId());
		}
		return id;
	}
	
	@GET
	@Path("/findAllFilteredEvalPlanHierarchy")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSEvalRuleDropDownList> findAllEvalPlanHierarchy(@QueryParam("evalPlanId")Long evalPlanId,@QueryParam("level") Long level) {
		// Calls the hierarchy with true, unlike findAllEvalPlanHierarchyLevel, and then keeps only
		// the entries one level below the requested one.
		List<WSEvalRuleDropDownList> value =  evaluationRuleService.findAllEvalPlanHierarchyLevel(evalPlanId, true);
		List<WSEvalRuleDropDownList> values = new ArrayList<WSEvalRuleDropDownList>();
		for(WSEvalRuleDropDownList ws :value) {
			// A fresh object receives only the four copied fields, so any other fields of the
			// service's entries are not returned.
			WSEvalRuleDropDownList rule = new WSEvalRuleDropDownList();
			// The level parameter must be present, because unboxing a null Long throws. Each
			// entry's level must parse as an integer. With level 1, only entries whose level is
			// "2" are kept.
			if(Integer.parseInt(ws.getLevel()) == level + 1) {
				rule.setEvalPlanId(ws.getEvalPlanId());
				rule.setLevel(ws.getLevel());
				rule.setSequenceId(ws.getSequenceId());
				rule.setValue(ws.getValue());
				values.add(rule);
			}
		}
		return values;
	}
	@GET
	@Path("/examJob")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public String findAllEvalPlanBySectionAndPeriod(){
		return "SUCCESS";
	}
}
