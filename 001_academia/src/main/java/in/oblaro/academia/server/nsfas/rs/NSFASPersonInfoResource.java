/*
 * JAX-RS resource under /NSFASPersonInfoResource whose POST endpoints each require the COREERP
 * authority and delegate to three injected services. The status-check and application-data
 * endpoints can save the request first, then return a paged grid built from two queries: one with
 * paging criteria for the rows, and one with null criteria whose size is the total. The
 * provisional-fund endpoints save the request unless it is only being rendered, then rebuild a
 * tree. Each fund record becomes a parent row, its caps become child rows, and the cap amounts are
 * summed into the parent.
 */
package in.oblaro.academia.server.nsfas.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSNSFASPersonDetail;
import in.oblaro.academia.common.wsentity.WSNSFASPersonInfo;
import in.oblaro.academia.common.wsentity.WSNSFASPersonProvisionalFund;
import in.oblaro.academia.common.wsentity.WSNSFASPersonProvisionalFundCap;
import in.oblaro.academia.common.wsentity.WSNSFASPersonProvisionalFundResponse;
import in.oblaro.academia.server.entity.NSFASPersonProvisionalFund;
import in.oblaro.academia.server.entity.NSFASPersonProvisionalFundCap;
import in.oblaro.academia.server.entity.NSFASProvisionalFundStudentDetail;
import in.oblaro.academia.server.nsfas.service.NSFASApplicationDataService;
import in.oblaro.academia.server.nsfas.service.NSFASPersonProvisionalFundService;
import in.oblaro.academia.server.nsfas.service.NSFASPersonStatusCheckService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MultiMap;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path(value = "/NSFASPersonInfoResource")
public class NSFASPersonInfoResource {

	@Autowired
	private NSFASPersonStatusCheckService nsfasPersonStatusCheckService;
	
	@Autowired
	private NSFASApplicationDataService nsfasApplicationDataService;
	
	@Autowired
	NSFASPersonProvisionalFundService nsfasPersonProvisionalFundService;
	
	/**
	 * Used only to copy each cap entity into its web cap object when the provisional-fund tree is
	 * built.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	/**
	 * Returns whatever Long the status-check service's single-request save produces; nothing else
	 * is done with the request.
	 */
	@POST
	@Path("/saveNSFASPersonCheckStatus")
	@Produces(value = MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long saveNSFASPersonCheckStatus(WSNSFASPersonInfo wsNSFASPersonInfo) {
		return nsfasPersonStatusCheckService.nsfasPersonStatusCheckSave(wsNSFASPersonInfo);
	}
	
	@POST
	@Path("/getNSFASPersonCheckStatus")
	@Produces(value = MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSNSFASPersonDetail> getNSFASPersonCheckStatus(WSNSFASPersonInfo wsNSFASPersonInfo) {
		// Saving happens only when isRender is explicitly FALSE; null or TRUE goes straight to the
		// read, so a save is visible in the grid returned by the same call.
		if (wsNSFASPersonInfo.getIsRender() != null && Boolean.FALSE.equals(wsNSFASPersonInfo.getIsRender())) {
			nsfasPersonStatusCheckService.nsfasPersonStatusCheckSave(wsNSFASPersonInfo);
        }
		DataListCriteria dataListCriteria = new DataListCriteria();
        dataListCriteria.setSorters(wsNSFASPersonInfo.getSort());
        dataListCriteria.setPageNo(wsNSFASPersonInfo.getPage());
        // The request's limit becomes the records-per-page value, while its page number and
        // sorters pass through unchanged.
        dataListCriteria.setRecordPerPage((long)wsNSFASPersonInfo.getLimit());
		List<WSNSFASPersonDetail> list = nsfasPersonStatusCheckService.getNSFASPersonCheckStatus(wsNSFASPersonInfo.getNationalId(), 
				wsNSFASPersonInfo.getUserPersonId(), dataListCriteria);
		// The count reruns the same lookup with null criteria and takes the size of that list, so
		// it does not depend on how many rows the paged call returned; for example, 45 rows from
		// this call give a total of 45.
		Long totalCount = (long) nsfasPersonStatusCheckService.getNSFASPersonCheckStatus(wsNSFASPersonInfo.getNationalId(), 
				wsNSFASPersonInfo.getUserPersonId(), null).size();
		// The grid echoes the request's page and limit alongside the total and the current rows.
		return new GridData<WSNSFASPersonDetail>(wsNSFASPersonInfo.getPage(), totalCount, list, wsNSFASPersonInfo.getLimit());
	}
	
	@POST
	@Path("/saveNSFASApplicationData")
	@Produces(value = MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long saveNSFASApplicationData(WSNSFASPersonInfo wsNSFASPersonInfo) {
		return nsfasApplicationDataService.nsfasApplicationDataSave(wsNSFASPersonInfo);
	}
	
	@POST
	@Path("/getNSFASApplicationData")
	@Produces(value = MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSNSFASPersonDetail> getNSFASApplicationData(WSNSFASPersonInfo wsNSFASPersonInfo) {
		// Same save-then-read pattern as the status-check grid, run against the application-data
		// service; null isRender also skips the save here.
		if (wsNSFASPersonInfo.getIsRender() != null && Boolean.FALSE.equals(wsNSFASPersonInfo.getIsRender())) {
			nsfasApplicationDataService.nsfasApplicationDataSave(wsNSFASPersonInfo);
        }
		DataListCriteria dataListCriteria = new DataListCriteria();
        dataListCriteria.setSorters(wsNSFASPersonInfo.getSort());
        dataListCriteria.setPageNo(wsNSFASPersonInfo.getPage());
        dataListCriteria.setRecordPerPage((long)wsNSFASPersonInfo.getLimit());
		List<WSNSFASPersonDetail> list = nsfasApplicationDataService.getNSFSApplicationData(wsNSFASPersonInfo.getNationalId(), 
				wsNSFASPersonInfo.getUserPersonId(),dataListCriteria);
		Long totalCount = (long) nsfasApplicationDataService.getNSFSApplicationData(wsNSFASPersonInfo.getNationalId(), 
				wsNSFASPersonInfo.getUserPersonId(),null).size();
		return new GridData<WSNSFASPersonDetail>(wsNSFASPersonInfo.getPage(), totalCount, list, wsNSFASPersonInfo.getLimit());
	}
	
	@POST
	@Path("/saveNSFASProvisionalFundData")
	@Produces(value = MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSNSFASPersonProvisionalFundResponse saveNSFASProvisionalFundData(WSNSFASPersonInfo wsNSFASPersonInfo) {
		// Unlike the grid endpoints, only TRUE skips the save here, so a null isRender also saves.
		// The single request is wrapped in a one-element list for the batch save, then read back.
		if (wsNSFASPersonInfo.getIsRender()!=null && wsNSFASPersonInfo.getIsRender()) {
			return getNSFASProvisionalFundData(wsNSFASPersonInfo);
		} else {
			List<WSNSFASPersonInfo> wsNSFASPersonInfoList =  new ArrayList<WSNSFASPersonInfo>();
			wsNSFASPersonInfoList.add(wsNSFASPersonInfo);
			nsfasPersonProvisionalFundService.saveNSFASProvisionalFundData(wsNSFASPersonInfoList);
			
			return getNSFASProvisionalFundData(wsNSFASPersonInfo);
		}
	}
	
	@POST
	@Path("/getNSFASProvisionalFundData")
	@Produces(value = MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSNSFASPersonProvisionalFundResponse getNSFASProvisionalFundData(WSNSFASPersonInfo wsNSFASPersonInfo) {
		// Fund records for the request, plus a map of caps that is later looked up by each fund's
		// id.
		List<NSFASPersonProvisionalFund> saveData = nsfasPersonProvisionalFundService.getNSFASPersonProvisionalFund(wsNSFASPersonInfo);
		MultiMap provisionFundCapMap = nsfasPersonProvisionalFundService.findAllProvisionFundCapsValues(wsNSFASPersonInfo);
		
		// With no fund records the endpoint returns null rather than an empty response.
		if (! saveData.isEmpty()) {
			List<WSNSFASPersonProvisionalFund> provisionalFundDataList = new ArrayList<WSNSFASPersonProvisionalFund>();
			saveData.stream().forEach(data -> {
				List<NSFASProvisionalFundStudentDetail> studentListDetail = data.getNsfasProvisionalFundStudentDetail();
				WSNSFASPersonProvisionalFund finalData = new WSNSFASPersonProvisionalFund();
				// Given name and surname come from the first student detail only; with no details
				// they stay unset.
				if(! studentListDetail.isEmpty()) {
					finalData.setGivenName(studentListDetail.get(0).getGivenName());
					finalData.setSurName(studentListDetail.get(0).getSurName());
				}
				finalData.setUpdateOn(data.getLastUpdate());
				finalData.setId(data.getId());
				finalData.setApplicationRefNo(data.getApplicationRefNo());
				finalData.setCycle(data.getCycle());
				finalData.setFunder(data.getFunder());
				finalData.setFundingYear(data.getFundingYear());
				finalData.setIdentification(data.getIdentification());
				finalData.setIdentificationType(data.getIdentificationType());
				finalData.setInstitutionId(data.getInstitutionId());
				finalData.setInstitutionType(data.getInstitutionType());
				finalData.setIsFunded(data.getIsFunded());
				finalData.setIsReturningStudentIndicator(data.getIsReturningStudentIndicator());
				finalData.setIsFunded(data.getIsFunded());
				// Every parent row is labelled "Total Amount" and starts at 0 so that cap amounts
				// can be added to it.
				finalData.setCapType("Total Amount");
				finalData.setAmount(0D);
				// If the cap map is empty overall, leaf, isParent and children are left unset on
				// every row.
				if(! provisionFundCapMap.isEmpty()) {
					List<WSNSFASPersonProvisionalFundCap> wsfundCap = new ArrayList<WSNSFASPersonProvisionalFundCap>();
					List<NSFASPersonProvisionalFundCap> nsfasPersonProvisionalFundCap = (List<NSFASPersonProvisionalFundCap>) provisionFundCapMap.get(finalData.getId());
					if (!CollectionUtils.isEmpty(nsfasPersonProvisionalFundCap)) {
						// A fund with caps becomes a non-leaf row: each cap is mapped to a leaf
						// child and its non-null amount is added. For example, caps of 1000.0,
						// null and 250.5 give an amount of 1250.5 and three children.
						finalData.setLeaf(false);
						nsfasPersonProvisionalFundCap.forEach(action -> {
							WSNSFASPersonProvisionalFundCap fundCapsData = mapper.map(action, WSNSFASPersonProvisionalFundCap.class);
							if(action.getAmount()!=null)
								finalData.setAmount(finalData.getAmount() + action.getAmount());
							fundCapsData.setLeaf(true);
							finalData.setIsParent(false);
							wsfundCap.add(fundCapsData);
						});
						finalData.setChildren(wsfundCap);
					}else {
						finalData.setLeaf(true);
						finalData.setIsParent(true);
					}
				}
				provisionalFundDataList.add(finalData);
			});
			WSNSFASPersonProvisionalFundResponse response = new WSNSFASPersonProvisionalFundResponse();
			response.setChildren(provisionalFundDataList);
			return response;
		}
		return null;
	}
}
