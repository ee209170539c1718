/*
 * Spring Batch writer that turns each incoming web-service repetition fee definition into a
 * persisted entity. Dozer builds the entity, then its fee sub-heads are rebuilt by hand as new
 * objects whose fee heads, cost centres and rules hold only ids, and each sub-head is linked back
 * to the parent. The parent course fee definition is loaded and attached. The organization setting
 * and that definition's fee type then decide between a plain update and the new-flow update, which
 * also receives the stored state read before any changes.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.common.enumeration.CourseFeeType;
import in.oblaro.academia.common.wsentity.WSCourseFeeSubHead;
import in.oblaro.academia.common.wsentity.WSCourseRepetitionFeeDefination;
import in.oblaro.academia.server.entity.CostCentre;
import in.oblaro.academia.server.entity.CourseFeeDefination;
import in.oblaro.academia.server.entity.CourseFeeSubHead;
import in.oblaro.academia.server.entity.CourseRepetitionFeeDefination;
import in.oblaro.academia.server.entity.DroolRules;
import in.oblaro.academia.server.entity.FeeHead;
import in.oblaro.academia.server.entity.Organization;
import in.oblaro.academia.server.service.CourseFeeDefinationService;
import in.oblaro.academia.server.service.CourseRepetitionFeeDefinationService;
import in.oblaro.academia.server.service.OrganizationService;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.dozer.DozerBeanMapper;
import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

public class UpdateCourseRepetitionFeeDefinationWriter implements ItemWriter<WSCourseRepetitionFeeDefination>{

	@Autowired
	private CourseFeeDefinationService courseFeeDefinationService;
	
	@Autowired
	private CourseRepetitionFeeDefinationService CourseRepetitionFeeDefinationService;

	@Autowired
	private OrganizationService organizationService;
	
	Long insertedId = 0l;
	
	@Autowired
	private DozerBeanMapper mapper;
	
	@Override
	@SuppressWarnings("unchecked")
	public void write(List<? extends WSCourseRepetitionFeeDefination> WSCourseFeeDefinationList) throws Exception {
		for (WSCourseRepetitionFeeDefination wsCourseRepetitionFeeDefination : WSCourseFeeDefinationList) {

			// The id is set explicitly after mapping so the entity carries the incoming id
			// whatever the Dozer mapping copies.
			CourseRepetitionFeeDefination courseRepetitionFeeDefination = mapper.map(wsCourseRepetitionFeeDefination, CourseRepetitionFeeDefination.class);
			courseRepetitionFeeDefination.setId(wsCourseRepetitionFeeDefination.getId());	
			
			// Read by the same id before anything is saved; only the new-flow call at the end uses
			// it, together with the rebuilt entity.
			CourseRepetitionFeeDefination model = CourseRepetitionFeeDefinationService.findById(wsCourseRepetitionFeeDefination.getId());
			
			Set<WSCourseFeeSubHead> courseFeeSubHeads = wsCourseRepetitionFeeDefination.getCourseFeeSubHead();
			CourseFeeSubHead courseFeeSubHead = null;
			Set<CourseFeeSubHead> courseFeeSubHeadSet = new HashSet<CourseFeeSubHead>();
			// The parent is fetched by the id Dozer copied, so every incoming item must reference
			// a course fee definition; its fee type later picks the update path.
			CourseFeeDefination courseFeeDefination = courseFeeDefinationService.findById(courseRepetitionFeeDefination.getCourseFeeDefination().getId()); 
	
			// The incoming set is iterated directly, so a null sub-head set throws, while an empty
			// one leaves the entity with an empty set.
			for (WSCourseFeeSubHead wsCourseFeeSubHeads : courseFeeSubHeads) {
				courseFeeSubHead = new CourseFeeSubHead();
				
				if(wsCourseFeeSubHeads.getId() != null) {
					courseFeeSubHead.setId(wsCourseFeeSubHeads.getId());
				}
				
				if(wsCourseFeeSubHeads.getAmountOrWeightage() != null) {
					courseFeeSubHead.setAmountOrWeightage(wsCourseFeeSubHeads.getAmountOrWeightage());
				}

				// Unlike the other references, the fee head object is read without a null check,
				// so each sub-head must carry one; only a null id skips it.
				if (wsCourseFeeSubHeads.getFeeHead().getId() != null) {
					FeeHead feeHead = new FeeHead();
					feeHead.setId(wsCourseFeeSubHeads.getFeeHead().getId());
					courseFeeSubHead.setFeeHead(feeHead);
				}
				
				// Cost centre and the two rule references need only a non-null object, so an
				// object with a null id still yields a reference with a null id; the discount fee
				// head and discount cost centre below also need a non-null id.
				if (wsCourseFeeSubHeads.getCostCentre() != null) {
					CostCentre costCentre = new CostCentre();
					costCentre.setId(wsCourseFeeSubHeads.getCostCentre().getId());
					courseFeeSubHead.setCostCentre(costCentre);
				}
				
				// A null flag leaves the field unset instead of defaulting to false.
				if (wsCourseFeeSubHeads.getIsRefundable() != null) {
					if(wsCourseFeeSubHeads.getIsRefundable().booleanValue()) {
						courseFeeSubHead.setIsRefundable(Boolean.TRUE);
					}else {
						courseFeeSubHead.setIsRefundable(Boolean.FALSE);
					}
				}
				
				if (wsCourseFeeSubHeads.getRule() != null) {
					DroolRules rule = new DroolRules();
					rule.setId(wsCourseFeeSubHeads.getRule().getId());
					courseFeeSubHead.setRule(rule); 
				}
				
				if (wsCourseFeeSubHeads.getPayableDiscountFeeHead() != null && wsCourseFeeSubHeads.getPayableDiscountFeeHead().getId() != null) {
					FeeHead discountFeeHead = new FeeHead();
					discountFeeHead.setId(wsCourseFeeSubHeads.getPayableDiscountFeeHead().getId());
					courseFeeSubHead.setPayableDiscountFeeHead(discountFeeHead); 
				}
				
				if(wsCourseFeeSubHeads.getDiscountType() !=null ) {
					courseFeeSubHead.setDiscountType(wsCourseFeeSubHeads.getDiscountType());
				}
				
				if (wsCourseFeeSubHeads.getDiscountCostCentre() != null && wsCourseFeeSubHeads.getDiscountCostCentre().getId() != null) {
					CostCentre discountCostCenter = new CostCentre();
					discountCostCenter.setId(wsCourseFeeSubHeads.getDiscountCostCentre().getId());
					courseFeeSubHead.setDiscountCostCentre(discountCostCenter);
				}
				
				if (wsCourseFeeSubHeads.getDiscountRule() != null) {
					DroolRules rule = new DroolRules();
					rule.setId(wsCourseFeeSubHeads.getDiscountRule().getId());
					courseFeeSubHead.setDiscountRule(rule); 
				}
				
				if(wsCourseFeeSubHeads.getSerialNo() != null) {
					courseFeeSubHead.setSerialNo(wsCourseFeeSubHeads.getSerialNo());
				}
				
				courseFeeSubHeadSet.add(courseFeeSubHead);
			}
		
			courseRepetitionFeeDefination.setCourseFeeSubHeads(courseFeeSubHeadSet);
			// Each child gets the back-reference to the new parent entity before saving, so both
			// sides of the association point at each other.
			for (CourseFeeSubHead subHead : courseFeeSubHeadSet) {
				subHead.setCourseRepetitionFeeDefination(courseRepetitionFeeDefination);
			}
			
			courseRepetitionFeeDefination.setCourseFeeDefination(courseFeeDefination);
			Organization organization = organizationService.findOrganization();
			// Plain update runs when the organization flag is explicitly false or the fee type is
			// not FIXED. Example: FIXED with the flag true or null falls through to the new flow;
			// FIXED with the flag false, or any other type, updates and moves to the next item.
			// The organization is read again for every item.
			if((organization.getIsCourseFeeDefinitionFeePlan() != null && organization.getIsCourseFeeDefinitionFeePlan() == false) || !courseFeeDefination.getCourseFeeType().equals(CourseFeeType.FIXED)) {
				CourseRepetitionFeeDefinationService.update(courseRepetitionFeeDefination);
				continue;
			}
			
			// Reached only for FIXED fee definitions whose organization flag is true or unset.
			CourseRepetitionFeeDefinationService.UpdateCourseRepFeeDefinationForNewFlow(model,courseRepetitionFeeDefination);
		}	
	}
}
