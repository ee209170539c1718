/*
 * Converts each incoming course fee definition into a persistence entity, stores it through the
 * fee definition service, and sometimes also creates a fee plan for it. Each related record
 * (department, course, fee heads, cost centres, rules, academic term) is attached as a new object
 * that carries only its id, so no other field of those records is copied. The sub heads are built
 * inside the same loop and linked back to their parent before create is called. After the save,
 * the organization's fee-plan setting and the fee type decide whether a fee plan is generated.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.common.enumeration.CourseFeeType;
import in.oblaro.academia.common.wsentity.WSCourseFeeDefination;
import in.oblaro.academia.common.wsentity.WSCourseFeeSubHead;
import in.oblaro.academia.server.entity.AcademicTerm;
import in.oblaro.academia.server.entity.CostCentre;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseFeeDefination;
import in.oblaro.academia.server.entity.CourseFeeSubHead;
import in.oblaro.academia.server.entity.Department;
import in.oblaro.academia.server.entity.DroolRules;
import in.oblaro.academia.server.entity.FeeHead;
import in.oblaro.academia.server.entity.Organization;
import in.oblaro.academia.server.service.CourseFeeDefinationService;
import in.oblaro.academia.server.service.OrganizationService;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

public class CourseFeeDefinitionWriter implements ItemWriter<WSCourseFeeDefination> {

    @Autowired
    private CourseFeeDefinationService courseFeeDefinationService;
    @Autowired
    private OrganizationService organizationService;
    /**
     * Holds the id returned by the most recent create; it is overwritten for every item and, as an
     * instance field, keeps its last value across chunks.
     */
    Long insertedId = 0l;

    @Override
    public void write(List<? extends WSCourseFeeDefination> wsCourseFeeDefinationList) throws Exception {
        for(WSCourseFeeDefination wsCourseFeeDefination : wsCourseFeeDefinationList){
            CourseFeeDefination courseFeeDefination = new CourseFeeDefination();
            // The department, course and parent fee head objects are dereferenced directly, so
            // only a null id is skipped here; a null object itself throws NullPointerException.
            if(wsCourseFeeDefination.getDepartment().getId()!=null){
                Department dept = new Department();
                dept.setId(wsCourseFeeDefination.getDepartment().getId());
                courseFeeDefination.setDepartment(dept);
            }
            if(wsCourseFeeDefination.getCourse().getId()!=null){
                Course course = new Course();
                course.setId(wsCourseFeeDefination.getCourse().getId());
                courseFeeDefination.setCourse(course);
            }
            if(wsCourseFeeDefination.getCourseDefinationName()!=null){
                courseFeeDefination.setCourseDefinationName(wsCourseFeeDefination.getCourseDefinationName());
            }
            if(wsCourseFeeDefination.getParentFeeHead().getId()!=null){
                FeeHead parentFeeHead = new FeeHead();
                parentFeeHead.setId(wsCourseFeeDefination.getParentFeeHead().getId());
                courseFeeDefination.setParentFeeHead(parentFeeHead);
            }
            if(wsCourseFeeDefination.getCourseFeeType()!=null){
                courseFeeDefination.setCourseFeeType(wsCourseFeeDefination.getCourseFeeType());
            }
            // Every definition written by this batch starts active, whatever the input holds.
            courseFeeDefination.setIsActive(true);
            if(wsCourseFeeDefination.getIsDefaultFeeDefinition()!=null){
                courseFeeDefination.setIsDefaultFeeDefinition(wsCourseFeeDefination.getIsDefaultFeeDefinition());
            }
            // The default status starts as false on both paths; only the lookup below can turn it
            // to true.
            if(Boolean.TRUE.equals(wsCourseFeeDefination.getIsDefaultFeeDefinition())){
                courseFeeDefination.setDefaultFeeDefinitionStatus(false);
            }else{
                courseFeeDefination.setDefaultFeeDefinitionStatus(false);
            }
            if(wsCourseFeeDefination.getAcademicTerm()!=null && wsCourseFeeDefination.getAcademicTerm().getId()!=null){
                AcademicTerm academicTerm = new AcademicTerm();
                academicTerm.setId(wsCourseFeeDefination.getAcademicTerm().getId());
                courseFeeDefination.setAcademicTerm(academicTerm);
            }
            if(wsCourseFeeDefination.getBillingDate()!=null){
                courseFeeDefination.setBillingDate(wsCourseFeeDefination.getBillingDate());
            }
            // If the course already has a default fee set, the status becomes true. The Boolean
            // result is unboxed in the if, so a null returned by the service would throw.
            Boolean isDefaultFeeSet = courseFeeDefinationService.checkDefaultFeeSetForThisCourseId(wsCourseFeeDefination.getCourse().getId());
            if(isDefaultFeeSet){
                courseFeeDefination.setDefaultFeeDefinitionStatus(true);
            }
            // Payment options are fixed for batch-created definitions: online payment is on, and
            // bill-level, partial, mobile bill-level and mandatory payment are off.
            courseFeeDefination.setWhetherOLPaymentAvailable(true);
            courseFeeDefination.setWhetherPaymentAtBillLevel(false);
            courseFeeDefination.setAllowPartialPayment(false);
            courseFeeDefination.setAllowPartialPaymentMobileApp(false);
            courseFeeDefination.setWhetherPaymentAtBillLevelMobile(false);
            courseFeeDefination.setWhetherMandatoryToPay(false);
            Set<WSCourseFeeSubHead> courseFeeSubHeads = wsCourseFeeDefination.getCourseFeeSubHeads();
            Set<CourseFeeSubHead> courseFeeSubHeadSet = new HashSet<>();
            // Each sub head is mapped field by field; a null set of sub heads throws here.
            for(WSCourseFeeSubHead wsCourseFeeSubHeads : courseFeeSubHeads){
                CourseFeeSubHead courseFeeSubHead = new CourseFeeSubHead();
                if(wsCourseFeeSubHeads.getAmountOrWeightage()!=null){
                    courseFeeSubHead.setAmountOrWeightage(wsCourseFeeSubHeads.getAmountOrWeightage());
                }
                if(wsCourseFeeSubHeads.getFeeHead().getId()!=null){
                    FeeHead feeHead = new FeeHead();
                    feeHead.setId(wsCourseFeeSubHeads.getFeeHead().getId());
                    courseFeeSubHead.setFeeHead(feeHead);
                }
                // The cost centre and both rules are attached whenever their object is present,
                // even with a null id, unlike the fee head, discount fee head and discount cost
                // centre, which need a non-null id.
                if(wsCourseFeeSubHeads.getCostCentre()!=null){
                    CostCentre costCentre = new CostCentre();
                    costCentre.setId(wsCourseFeeSubHeads.getCostCentre().getId());
                    courseFeeSubHead.setCostCentre(costCentre);
                }
                // A null refundable flag leaves the field unset rather than false.
                if(wsCourseFeeSubHeads.getIsRefundable()!=null){
                    if(wsCourseFeeSubHeads.getIsRefundable()){
                        courseFeeSubHead.setIsRefundable(true);
                    }else{
                        courseFeeSubHead.setIsRefundable(false);
                    }
                }
                if(wsCourseFeeSubHeads.getRule()!=null){
                    DroolRules rule = new DroolRules();
                    rule.setId(wsCourseFeeSubHeads.getRule().getId());
                    courseFeeSubHead.setRule(rule);
                }
                if(wsCourseFeeSubHeads.getPayableDiscountFeeHead()!=null && wsCourseFeeSubHeads.getPayableDiscountFeeHead().getId()!=null){
                    FeeHead discountFeeHead = new FeeHead();
                    discountFeeHead.setId(wsCourseFeeSubHeads.getPayableDiscountFeeHead().getId());
                    courseFeeSubHead.setPayableDiscountFeeHead(discountFeeHead);
                }
                if(wsCourseFeeSubHeads.getDiscountType()!=null){
                    courseFeeSubHead.setDiscountType(wsCourseFeeSubHeads.getDiscountType());
                }
                if(wsCourseFeeSubHeads.getDiscountCostCentre()!=null && wsCourseFeeSubHeads.getDiscountCostCentre().getId()!=null){
                    CostCentre discountCostCenter = new CostCentre();
                    discountCostCenter.setId(wsCourseFeeSubHeads.getDiscountCostCentre().getId());
                    courseFeeSubHead.setDiscountCostCentre(discountCostCenter);
                }
                if(wsCourseFeeSubHeads.getDiscountRule()!=null){
                    DroolRules rule = new DroolRules();
                    rule.setId(wsCourseFeeSubHeads.getDiscountRule().getId());
                    courseFeeSubHead.setDiscountRule(rule);
                }
                // Each sub head gets a back-reference to its parent definition, and the whole set
                // is attached before create so they are saved together.
                courseFeeSubHead.setCourseFeeDefination(courseFeeDefination);
                // The serial number is copied as given, null included.
                courseFeeSubHead.setSerialNo(wsCourseFeeSubHeads.getSerialNo());
                courseFeeSubHeadSet.add(courseFeeSubHead);
            }
            courseFeeDefination.setCourseFeeSubHeads(courseFeeSubHeadSet);
            // The definition must be created before a fee plan is built for it.
            insertedId = courseFeeDefinationService.create(courseFeeDefination);
            // The organization is looked up again for every item in the chunk.
            Organization org = organizationService.findOrganization();
            // The fee plan is skipped only when the setting is present and is either false or the
            // type is not FIXED. For example, setting true with FIXED creates a plan, setting true
            // with another type skips it, setting false always skips it, and a null setting
            // creates a plan for any type.
            if(org.getIsCourseFeeDefinitionFeePlan()!=null && (org.getIsCourseFeeDefinitionFeePlan() == false || courseFeeDefination.getCourseFeeType() != CourseFeeType.FIXED)){
                continue;
            }
            // Receives the saved definition together with the same sub head set that was attached
            // to it.
            courseFeeDefinationService.createFeePlanForCourseFeeDefination(courseFeeDefination,courseFeeSubHeadSet);
        }
    }
}
