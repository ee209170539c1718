/*
 * Answers fee head queries for fee plans, discounts, cost centres and sponsorship, mostly by
 * handing each call to the fee head DAO inside a read-only transaction. A few methods do their own
 * work on the DAO results. One keeps only the first summary row, and two filter discount fee heads
 * against cost-centre and other assignment lists. Another builds a quotation total: it picks a
 * next-year fee configuration flag from a drop-down setting, sums the returned per-head amounts
 * and attaches a currency and a percentage. The academic term and drop-down DAOs serve only that
 * quotation path.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSFeeHead;
import in.oblaro.academia.common.wsentity.WSFeeHeadDetails;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.AcademicTermDAO;
import in.oblaro.academia.server.dao.DropDownDAO;
import in.oblaro.academia.server.dao.FeeHeadDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.CostCentre;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.FeeHead;
import in.oblaro.academia.server.model.FeePlanSubmissionScheduleModel;
import in.oblaro.academia.server.service.FeeHeadService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("feeHeadService")
public class FeeHeadServiceImpl extends GenericServiceImpl<FeeHead> implements FeeHeadService {

	/**
	 * Selects the feeHeadDAO bean explicitly; the same instance is returned as the base DAO.
	 */
	@Autowired
	@Qualifier(value = "feeHeadDAO")
	private FeeHeadDAO feeHeadDAO;
	
	@Autowired
	private DropDownDAO dropDownDao;

	@Autowired
	private DozerBeanMapper mapper;
	
	@Autowired
	private AcademicTermDAO academicTermDAO;

	FeeHeadServiceImpl() {
	}

	@Override
	public GenericDAO<FeeHead, Long> getBaseDAO() {
		return feeHeadDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeeHead> findAllLateFeeHeads() {
		return feeHeadDAO.findAllLateFeeHeads();
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeeHead> findAllDependentFeeHeads(String dependentFeeHead) {
		return feeHeadDAO.findAllDependentFeeHeads(dependentFeeHead);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeeHead> findAllFeeHeadDetailsByFeeStage(final Long feeStageId) {
		return feeHeadDAO.findAllFeeHeadDetailsByFeeStage(feeStageId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findAllFeeHeadsByFeePlanRuleId(Long feePlanRuleId) {
		return feeHeadDAO.findAllFeeHeadsByFeePlanRuleId(feePlanRuleId);
	}

	@Override
	@Transactional
	public Long findFeeHeadIdByFeeHeadName(String feeHeadName) {
		return feeHeadDAO.findFeeHeadIdByFeeHeadName(feeHeadName);
	}

	@Override
	@Transactional(readOnly = true)
	public List<FeeHead> findAllDiscountFeeHeads() {
		return feeHeadDAO.findAllDiscountFeeHeads();
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeePlanSubmissionScheduleModel> findSponsorFeeHeadsDetailsByFeePlanRuleId(final Long feePlanRuleId,
			DataListCriteria dataListCriteria) {
		return feeHeadDAO.findSponsorFeeHeadsDetailsByFeePlanRuleId(feePlanRuleId, dataListCriteria);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeePlanSubmissionScheduleModel> findSponsoredDetailsByFeePlanRuleIdAndStudentId(final Long feePlanRuleId,
			final Long studentId) {
		return feeHeadDAO.findSponsoredDetailsByFeePlanRuleIdAndStudentId(feePlanRuleId, studentId);
	}

	@Override
	@Transactional(readOnly = true)
	public List<FeeHead> findAllGroupingFeeHead() {
		return feeHeadDAO.findAllGroupingFeeHead();
	}

	@Override
	@Transactional(readOnly = true)
	public List<CostCentre> findAllCostCentre() {
		return feeHeadDAO.findAllCostCentre();
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findAllOneTimeFeeHeadsByFeePlanId(Long feePlanId, Long feeStageHeadConfigId) {
		return feeHeadDAO.findAllOneTimeFeeHeadsByFeePlanId(feePlanId,feeStageHeadConfigId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeeHead> findAllFeeHeadsByFeePlanType(final String feePlanType, final String academyLocation) {
		return feeHeadDAO.findAllFeeHeadsByFeePlanType(feePlanType,academyLocation);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public WSFeeHeadDetails findAllFeeHeadAmmountByFeePlanRuleId(Long feePlanRuleId) {
		return feeHeadDAO.findAllFeeHeadAmmountByFeePlanRuleId(feePlanRuleId);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public WSFeeHeadDetails findAllFeeHeadSumAmmountByFeePlanRuleId(Long feePlanRuleId) {
		// Starts empty, so when the query returns no rows the caller still gets an object, with
		// amount, name and config id left unset.
		WSFeeHeadDetails wsfeeHeadDetails = new WSFeeHeadDetails();
		List<WSFeeHeadDetails> list = feeHeadDAO.findAllFeeHeadSumAmmountByFeePlanRuleId(feePlanRuleId);
		// only the first row is used
		for(final WSFeeHeadDetails wsFeeHeadDetail : list) {
			wsfeeHeadDetails.setFeeAmount(wsFeeHeadDetail.getFeeAmount());
			wsfeeHeadDetails.setFeeHeadName(wsFeeHeadDetail.getFeeHeadName());
			wsfeeHeadDetails.setFeeStageHeadConfigId(wsFeeHeadDetail.getFeeStageHeadConfigId());
			break;
		}
		return wsfeeHeadDetails;
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Double findAllFeeHeadSumAmmountByFeePlanRuleIds(Set<Long> feePlanRuleIds) {
		return feeHeadDAO.findAllFeeHeadSumAmmountByFeePlanRuleIds(feePlanRuleIds);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSNameValue> findCostCentre(String qry) {
		return feeHeadDAO.findCostCentre(qry);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSFeeHead> findFeeHeadBySmartSearch(String qry) {
		return feeHeadDAO.findFeeHeadBySmartSearch(qry);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeeHead> findAllGroupingFeeHeadBySmartSearch(String qry) {
		return feeHeadDAO.findAllGroupingFeeHeadBySmartSearch(qry);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeeHead> findAllDiscountFeeHeadsBySmartSearch(String qry) {
		return feeHeadDAO.findAllDiscountFeeHeadsBySmartSearch(qry);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeeHead> findAllDiscountFeeHeadsForCostCenter(Long costCenterId) {
		// The result starts as every discount fee head and is edited in place, so the list
		// returned is the DAO's own list object.
		List<FeeHead> discountFeeHead = feeHeadDAO.findAllDiscountFeeHeads();
		// Fee heads attached to the cost-centre rows returned for a null id are removed;
		// List.remove relies on FeeHead equality and drops only the first match.
		List<CostCentre> costCenters = feeHeadDAO.findAllCostCenterFeeHeads(null);
		costCenters.stream().forEach(costCenterData -> {
			FeeHead feeHead = costCenterData.getFeeHead();
			if (feeHead != null) {
				discountFeeHead.remove(feeHead);

			}

		});
		// With a cost centre id, every fee head on that centre's rows is appended at the end. For
		// example, a discount head D linked to centre 7 is removed above and comes back only when
		// costCenterId is 7.
		if (costCenterId != null) {
			List<CostCentre> costCenter = feeHeadDAO.findAllCostCenterFeeHeads(costCenterId);
			if (!costCenter.isEmpty()) { 
				costCenter.stream().forEach(costCenterData -> { 
					if (costCenterData.getFeeHead() != null) {
						FeeHead feeHead = costCenterData.getFeeHead();
						discountFeeHead.add(feeHead);
					}
				});
			}
		}
		return discountFeeHead;
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSFeeHead> findAllDiscountFeeHeadsForPoetMasterDetail(String feeHeadName, Long poetMasterDetailId) {

		// All three lookups use the same name filter: candidate discount heads, heads already tied
		// to cost centres, and heads already on the given POET master detail.
		List<WSFeeHead> discountFeeHead = feeHeadDAO.findAllDiscountFeeHeadsForPoetMaster(feeHeadName);
		List<WSFeeHead> costCentersFeeheads = feeHeadDAO.findAllCostCenterFeeHeadsForPoetMaster(feeHeadName);
		List<WSFeeHead> poetMasterDetailsFeeHead = feeHeadDAO.findAllFeeHeadsOfPoetDetails(feeHeadName, poetMasterDetailId);

		List<WSFeeHead> result = new ArrayList<>();

		for (WSFeeHead feeHead : discountFeeHead) {

			// A head is kept only if it appears in neither exclusion list, and the original order
			// is preserved.
			if (!isContainsFeeHead(feeHead, costCentersFeeheads) && !isContainsFeeHead(feeHead, poetMasterDetailsFeeHead)) {
				result.add(feeHead);
			}
		}

		return result;
	}
	
	/**
	 * Linear scan that treats two heads as the same only when both id and fee head name match. The
	 * feeHead argument needs a non-null id and name, while list items may hold nulls. Each call
	 * costs the list size, so the filter above grows with the product of the list sizes.
	 */
	private boolean isContainsFeeHead(WSFeeHead feeHead, List<WSFeeHead> list) {
		for (WSFeeHead item : list) {
			if (feeHead.getId().equals(item.getId()) && feeHead.getFeeHeadName().equals(item.getFeeHeadName())) {
				return true;
			}
		}
		return false;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSNameValue> findPoetDetailProjectNumberSmartSearch(String qry) {
		return feeHeadDAO.findPoetDetailProjectNumberSmartSearch(qry);
	}


	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map findFeeHeadAmountByBatchSeatTypeAndFeePlanType(final Long programId, final Long seatTypeId, final Long batchId,
			final String feePlanType) {
		
		// The term map is read under keys "id" (cast to Long) and "code" (cast to String), and
		// both values go to the DAO.
		Map<String, Object> academicTermMap = academicTermDAO.getCurrentAcademicTermId();
		DropDown programFeeConfigAvail = dropDownDao.getValDetailByType("Quotation_Next_Year_Fees_Config_Available");
		Map<String, Object> result = new HashMap<>();

		// Only an existing setting whose value is exactly "No" passes "No". A missing setting or
		// any other value, including "no", passes "Yes".
		if (programFeeConfigAvail != null && "No".equals(programFeeConfigAvail.getValue())) {
			
			result = feeHeadDAO.findFeeHeadAmountByBatchSeatTypeAndFeePlanType(programId, seatTypeId, (Long) academicTermMap.get("id"), feePlanType,
					(String) academicTermMap.get("code"), batchId, "No");

		} else {
						
			result = feeHeadDAO.findFeeHeadAmountByBatchSeatTypeAndFeePlanType(programId, seatTypeId, (Long) academicTermMap.get("id"), feePlanType,
					(String) academicTermMap.get("code"), batchId, "Yes");
		}

		
		 Map<String, Object> finalMap = new HashMap<>();

		    // A null or empty DAO result yields an empty map, with no amount, currency or
		    // percentage keys.
		    if (result != null && !result.isEmpty()) {

		        double totalAmount = 0;
		        String currency = null;

		        Set<String> processedFeeHeads = new HashSet<>();

		        // Each entry maps a fee head name to its amount, plus an optional currency entry
		        // whose key is matched case-insensitively; non-numeric values are skipped. For
		        // example, {Tuition=50000, Hostel=20000.5, currency=INR} gives amount 70000.5 and
		        // currency "INR".
		        for (Map.Entry<String, Object> entry : result.entrySet()) {

		            String feeHeadName = entry.getKey();
		            Object value = entry.getValue();
		            
		            if ("currency".equalsIgnoreCase(feeHeadName)) {
		                currency = String.valueOf(value);
		                continue;
		            }
		            if (!processedFeeHeads.contains(feeHeadName) && value instanceof Number) {
		                totalAmount += ((Number) value).doubleValue();
		                processedFeeHeads.add(feeHeadName);
		            }
		        }
		        
		        // The percentage comes from a separate drop-down setting and is passed through as
		        // is; the amount is not scaled by it here.
		        Float percentage =
		                dropDownDao.getPercentageByType("Quotation_Program_NextYear_Percentage");

		        finalMap.put("amount", totalAmount);
		        // Defaults apply when data is absent: currency "R" when no currency entry exists,
		        // and percentage 0.0f when the setting is missing.
		        finalMap.put("currency", currency != null ? currency : "R");
		        finalMap.put("percentage", percentage != null ? percentage : 0.0f);
		    }

		    return finalMap;
    }
}
