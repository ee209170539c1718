/*
 * Exposes membership definition records over REST under /membershipDefinition, and every call
 * requires the COREERP authority. Reads go through MemberShipDefinationService and become web
 * models, either through the Dozer mapper for grid rows or by hand for a single record. Writes map
 * the incoming model onto the MemberShipDefination entity before handing it to the service. Save
 * and update first drop the approving user when auto-approval is on, and the fee plan and rule
 * when fees are off. findById follows the same rule when reading back, so those references travel
 * only in the state where they apply.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.MemberShipDefinationGridModel;
import in.oblaro.academia.common.wsentity.MemberShipDefinationModel;
import in.oblaro.academia.common.wsentity.WSMemberShipDefination;
import in.oblaro.academia.common.wsentity.WSMembershipDefinationModel;
import in.oblaro.academia.server.entity.MemberShipDefination;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.service.MemberShipDefinationService;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.Consumes;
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
@Path("/membershipDefinition") 
public class MemberShipDefinationResources {
		
	/**
	 * Shared Dozer mapper that copies grid models and incoming models field by field into their
	 * target classes; each map call builds a new target instance.
	 */
	@Autowired
	private DozerBeanMapper mapper;
	
	@Autowired
	 private MemberShipDefinationService memberShipDefinationService;

		/**
		 * Returns one page of definitions filtered by the optional query parameters, plus the
		 * total number of matches. Any filter left out of the query arrives as null. Limit is a
		 * primitive int, so a missing limit arrives as 0.
		 */
		@GET
		@Path("/gridData")
		@Consumes(MediaType.APPLICATION_JSON)
		@Produces(MediaType.APPLICATION_JSON)
		@PreAuthorize("hasAuthority('COREERP')")
		public GridData<WSMemberShipDefination> gridData(
				@QueryParam("page") Long page,
				@QueryParam("limit") int limit, @QueryParam("sort") String sort,
				@QueryParam("committeeID") Long committeeID,
				@QueryParam("membershipTypeID") Long membershipTypeID,
				@QueryParam("memberShipStartDate") String memberShipStartDate,
				@QueryParam("memberShipEndDate") String memberShipEndDate,
				@QueryParam("applicationStartDate") String applicationStartDate,
				@QueryParam("applicationEndDate") String applicationEndDate,
				@QueryParam("isOnlineApplication") Boolean isOnlineApplication,
				@QueryParam("isFeeApplicable") Boolean isFeeApplicable,
				@QueryParam("isAutoApprove") Boolean isAutoApprove,
				@QueryParam("feePlanID") Long feePlanID,
				@QueryParam("feePlanRuleID") Long feePlanRuleID,
				@QueryParam("userID") Long userID,
				@QueryParam("additionalMembership") Boolean additionalMembership) {
			// Sort, page and limit are folded into one criteria object, which the service uses to
			// order and cut the page.
			DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
			List<MemberShipDefinationGridModel> memberShipDefinationGridModelList = memberShipDefinationService.gridData(dataListCriteria, committeeID, membershipTypeID, 
					memberShipStartDate, memberShipEndDate, applicationStartDate, applicationEndDate,
					isOnlineApplication, isFeeApplicable, isAutoApprove, feePlanID, feePlanRuleID,userID,additionalMembership);
			// The total comes from running the same filters again with null criteria and counting
			// the rows returned, so it covers all matches rather than just the page. For example,
			// 23 matches with limit 10 give a page of up to 10 rows and a total of 23. Both calls
			// must get the same filter values, or the total and the page disagree.
			Long totalCount = (long) memberShipDefinationService.gridData(null, committeeID, membershipTypeID, 
					memberShipStartDate, memberShipEndDate, applicationStartDate, applicationEndDate,
					isOnlineApplication, isFeeApplicable, isAutoApprove, feePlanID, feePlanRuleID,userID,additionalMembership).size();

			// Presized to the page so that appending the mapped rows never grows the list.
			List<WSMemberShipDefination> wSMemberShipDefinationlist=new ArrayList<WSMemberShipDefination>(memberShipDefinationGridModelList.size());
			for (MemberShipDefinationGridModel memberShipDefinationGridModel : memberShipDefinationGridModelList) {
				WSMemberShipDefination wsMemberShipDefination = mapper.map(memberShipDefinationGridModel, WSMemberShipDefination.class);
		        wSMemberShipDefinationlist.add(wsMemberShipDefination);
			}
			// The request's page and limit are echoed back with the count so the grid can work out
			// where it stands.
			return new GridData<WSMemberShipDefination>(page, totalCount, wSMemberShipDefinationlist, limit);
		}
		
		/**
		 * Deletes the definition with the given id and echoes that id back. The id is returned
		 * only if the service call returns without throwing.
		 */
		@DELETE
		@Path("/delete")
		@Produces(MediaType.APPLICATION_JSON)
		@Consumes(MediaType.APPLICATION_JSON)
		@PreAuthorize("hasAuthority('COREERP')")
		public Long delete(@QueryParam("id") Long id) {
				memberShipDefinationService.delete(id);
				return id;
			} 
		
		@POST
		@Path("/saveMembership")
		@Consumes(MediaType.APPLICATION_JSON)
		@Produces(MediaType.APPLICATION_JSON)
		@PreAuthorize("hasAuthority('COREERP')")
		public Long saveMembership(MemberShipDefinationModel memberShipDefinationModel)
				throws Exception {
			// With auto-approval on, no approving user is kept. Boolean.TRUE.equals is used so
			// that a null flag leaves the user as sent instead of throwing.
			if(Boolean.TRUE.equals(memberShipDefinationModel.getIsAutoApprove())){
				memberShipDefinationModel.setUser(null);
			}
			// Only an explicit FALSE clears the fee plan and rule; a null fee flag keeps whatever
			// the client sent.
			if(Boolean.FALSE.equals(memberShipDefinationModel.getIsFeeApplicable())){
				memberShipDefinationModel.setFeePlan(null);
				memberShipDefinationModel.setFeePlanRule(null);
			}
			// The cleaned model is mapped to a new entity, so the service sees the nulls set
			// above.
			MemberShipDefination memberShipDefination = mapper.map(memberShipDefinationModel, MemberShipDefination.class);
			// The Long from the service is returned to the client unchanged.
			return memberShipDefinationService.saveMembershipDefination(memberShipDefination);
			}
		
		

		/**
		 * Applies the same clearing rules as saveMembership before mapping, so a record updated
		 * with fees switched off loses its fee plan and rule. A ValidationException from the
		 * service reaches the caller unchanged.
		 */
		@POST
		@Path("/update")
		@Consumes(MediaType.APPLICATION_JSON)
		@Produces(MediaType.APPLICATION_JSON)
		@PreAuthorize("hasAuthority('COREERP')")
		public Long update(MemberShipDefinationModel memberShipDefinationModel) throws ValidationException {
			if(Boolean.TRUE.equals(memberShipDefinationModel.getIsAutoApprove())){
				memberShipDefinationModel.setUser(null);
			}
			if(Boolean.FALSE.equals(memberShipDefinationModel.getIsFeeApplicable())){
				memberShipDefinationModel.setFeePlan(null);
				memberShipDefinationModel.setFeePlanRule(null);
			}
			MemberShipDefination memberShipDefination = mapper.map(memberShipDefinationModel, MemberShipDefination.class);
			return memberShipDefinationService.updateMembershipDefination(memberShipDefination);
		}
		
			
		/**
		 * Builds the single-record view by hand and copies referenced entities as ids only.
		 * Returns null when no record exists, which JAX-RS sends as an empty response.
		 */
		@GET
		@Path("/findById")
		@Produces(MediaType.APPLICATION_JSON)
		@PreAuthorize("hasAuthority('COREERP')")
		public WSMembershipDefinationModel findById(
				@QueryParam("id") Long id) {
			MemberShipDefination memberShipDefination = memberShipDefinationService.findById(id);
			if(memberShipDefination != null){
				WSMembershipDefinationModel wsmemberShipDefination = new WSMembershipDefinationModel();
					wsmemberShipDefination.setId(memberShipDefination.getId());
					// Committee and membership type are read without a check, so a stored record
					// is expected to have both.
					wsmemberShipDefination.setCommittee(memberShipDefination.getCommittee().getId());
					// The user id is copied only when auto-approve is explicitly FALSE, and the
					// fee plan and rule ids only when fees are explicitly TRUE, matching what save
					// and update keep. A null flag copies neither.
					if (Boolean.FALSE.equals(memberShipDefination.getIsAutoApprove())) {
					wsmemberShipDefination.setUser(memberShipDefination.getUser().getId());
					}
					if (Boolean.TRUE.equals(memberShipDefination.getIsFeeApplicable())) {
					wsmemberShipDefination.setFeePlan(memberShipDefination.getFeePlan().getId());
					wsmemberShipDefination.setFeePlanRule(memberShipDefination.getFeePlanRule().getId());
					}
					wsmemberShipDefination.setMembershipType(memberShipDefination.getMembershipType().getId());
					wsmemberShipDefination.setMemberShipStartDate(memberShipDefination.getMemberShipStartDate());
					wsmemberShipDefination.setMemberShipEndDate(memberShipDefination.getMemberShipEndDate());
					wsmemberShipDefination.setApplicationStartDate(memberShipDefination.getApplicationStartDate());
					wsmemberShipDefination.setApplicationEndDate(memberShipDefination.getApplicationEndDate());
					wsmemberShipDefination.setIsOnlineApplication(memberShipDefination.getIsOnlineApplication());
					wsmemberShipDefination.setIsFeeApplicable(memberShipDefination.getIsFeeApplicable());
					wsmemberShipDefination.setIsAutoApprove(memberShipDefination.getIsAutoApprove());
					wsmemberShipDefination.setAdditionalMembership(memberShipDefination.getAdditionalMembership());
									
					return wsmemberShipDefination;
				}
			return null;
			}
		
		
		
		
		}
