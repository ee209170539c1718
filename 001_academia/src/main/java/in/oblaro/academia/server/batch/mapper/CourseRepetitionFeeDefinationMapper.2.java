package in.oblaro.academia.server.batch.mapper;
import in.oblaro.academia.common.wsentity.WSCourseRepetitionFeeDefination;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.CostCentre;
import in.oblaro.academia.server.entity.FeeHead;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.DroolRulesService;
import in.oblaro.academia.server.service.FeeHeadService;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.beans.factory.annotation.Autowired;

public class CourseRepetitionFeeDefinationMapper extends CommonLoaderMapper implements
		FieldSetMapper<WSCourseRepetitionFeeDefination> {

	@Autowired
	private FeeHeadService feeHeadService;

	@Autowired
	private DroolRulesService droolRulesService;

	/**
	 * These maps are never cleared, so running an initializer again only adds or overwrites
	 * entries.
	 */
	private Map<String, Long> courseFeeSubheadValueAndIdMap = new HashMap<>();
	private Map<String, Long> courseCostCenterValueAndIdMap = new HashMap<>();
	private Map<String, Long> courseDiscountRefundableRuleValueAndIdMap = new HashMap<>();
	private Map<String, Long> courseRefundableRuleValueAndIdMap = new HashMap<>();
	private Map<String, Long> courseDiscountFeeHeadValueAndIdMap = new HashMap<>();
	private Map<String, Long> courseDiscountCostCenterValueAndIdMap = new HashMap<>();

	/**
	 * Keys are fee head names. If two heads share a name, the one listed last keeps its id. An
	 * empty or null list leaves the map untouched.
	 */
	private void initializeCourseFeeSubHeadTypeMap() {
		List<FeeHead> feeSubHeads = feeHeadService.findAll();
		if (!CollectionUtils.isEmpty(feeSubHeads)) {
			feeSubHeads.forEach(feeSubHead -> {
				Long previousId = courseFeeSubheadValueAndIdMap.put(feeSubHead.getFeeHeadName(), feeSubHead.getId());
			});
		}
	}

	/**
	 * Keyed by cost centre value; a repeated value keeps the last id.
	 */
	private void initializeCostCenterTypeMap() {
		List<CostCentre> costCenters = feeHeadService.findAllCostCentre();
		if (!CollectionUtils.isEmpty(costCenters)) {
			costCenters.forEach(costCenter -> {
				Long previousId = courseCostCenterValueAndIdMap.put(costCenter.getValue(), costCenter.getId());
			});
		}
	}

	private void initializeDiscountRefundableRuleTypeMap() {
		// Rules from the "FEE" module fill the discount refundable map. Rules from
		// "FEE_REFUNDABLE_MODULE" fill a separate map, so the same value can map to different ids.
		List<NameValueModel> droolRules = droolRulesService.findAllDroolRulesByModuleName("FEE", null);
		if (!CollectionUtils.isEmpty(droolRules)) {
			droolRules.forEach(nameValueModel -> {
				Long previousId = courseDiscountRefundableRuleValueAndIdMap.put(nameValueModel.getValue(),
						nameValueModel.getId());
			});
		}
	}

	private void initializeRefundableRuleTypeMap() {
		List<NameValueModel> droolRules = droolRulesService.findAllDroolRulesByModuleName("FEE_REFUNDABLE_MODULE",
				null);
		if (!CollectionUtils.isEmpty(droolRules)) {
			droolRules.forEach(nameValueModel -> {
				Long previousId = courseRefundableRuleValueAndIdMap.put(nameValueModel.getValue(),
						nameValueModel.getId());
			});
		}
	}

	private void initializeDiscountFeeHeadTypeMap() {
		List<FeeHead> feeHeads = feeHeadService.findAllDiscountFeeHeadsBySmartSearch(null);
		if (!CollectionUtils.isEmpty(feeHeads)) {
			feeHeads.forEach(feeHead -> {
				Long previousId = courseDiscountFeeHeadValueAndIdMap.put(feeHead.getFeeHeadName(), feeHead.getId());
			});
		}
	}

	private void initializeDiscountCostCenterTypeMap() {
		List<WSNameValue> discountCC = feeHeadService.findCostCentre(null);
		if (!CollectionUtils.isEmpty(discountCC)) {
			discountCC.forEach(nameValueModel -> {
				Long previousId = courseDiscountCostCenterValueAndIdMap.put(nameValueModel.getValue(),
						nameValueModel.getId());
			});
		}
	}
	
	/**
	 * Accepts only non-negative decimals with no sign and no leading zeros: "0", "15" and "12.50"
	 * pass, while "012", "-1", ".5" and "1." fail. A null str is not guarded here.
	 */
	private boolean onlyDigits(String str) {
		  boolean check = false;
		    
		        if (Pattern.matches("^(0|[1-9]\\d*)(\\.\\d+)?$", str)) {
		          check = true;
		        }
		        else {
		          check = false;
		        }
		     
		    return check;
		  }
}
