/*
 * Provides lookup endpoints for bank master data under /bankDrawOnMaster: banks by name, branches
 * and IFSC codes by bank, branch names, bank account types, and a checkbox flag read from
 * StandardMasterService. findAll requires COREERP, while every other endpoint accepts either
 * COREERP or PUBLIC. Most endpoints convert entities from BankDrawnOnMasterService into
 * WSNameValue with the Dozer mapper. Two endpoints fill WSNameValue by hand to choose which fields
 * become code and value. getIsCheckboxSelected combines both services by listing bank names only
 * when the flag is set.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSResponseModel;
import in.oblaro.academia.server.entity.AccountType;
import in.oblaro.academia.server.entity.BankDrawnChild;
import in.oblaro.academia.server.entity.BankDrawnOnMaster;
import in.oblaro.academia.server.model.BankDrawnModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.BankDrawnOnMasterService;
import in.oblaro.academia.server.service.StandardMasterService;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/bankDrawOnMaster")
public class BankDrawnOnMasterResource {
    @Autowired
    private DozerBeanMapper mapper;
    @Autowired
    private BankDrawnOnMasterService bankDrawnOnMasterService;
    
    @Autowired
    private StandardMasterService standardMasterService;
    
    @GET
    @Path("/findAll")
    @Produces(MediaType.APPLICATION_JSON)
    @Cacheable(value = "standardMaster", key = "'bank_drawn_on_master'")
	@PreAuthorize("hasAuthority('COREERP')")
    public List<WSResponseModel> findAll(){
        // Cached under the fixed key 'bank_drawn_on_master' in the standardMaster cache. After the
        // first call the stored list is returned without reaching the service until that entry is
        // evicted, and the key is the same for every caller.
        return bankDrawnOnMasterService.findAllBankDrawnOnMaster();
    }
    
    @GET
    @Path("/findAllByBankName")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
    public List<WSNameValue> findAllByBankName(@QueryParam("bankName") String bankName) {
        // The bankName query string is passed to the service unchanged.
        List<BankDrawnOnMaster> bankDrawnOnMasters = bankDrawnOnMasterService.findAllBankByBankName(bankName);
        List<WSNameValue> values = new ArrayList<>();
        for (BankDrawnOnMaster bankDrawnOnMaster : bankDrawnOnMasters) {
            values.add(mapper.map(bankDrawnOnMaster, WSNameValue.class));
        }
        return values;
    }
    
    @GET
    @Path("/findIfscCodeBybankId")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
    public List<WSNameValue> findIfscCodeBybankId(@QueryParam("bankNameId") Long bankNameId, @QueryParam("ifscCode") String ifscCode) {
    	// The service returns branch rows (BankDrawnChild), and each row is mapped whole to
    	// WSNameValue. Here ifscCode is taken as a String.
    	List<BankDrawnChild> bankDrawnOnMasters = bankDrawnOnMasterService.findIfscCodeBybankId(bankNameId,ifscCode);
        List<WSNameValue> values = new ArrayList<>();
        for (BankDrawnChild bankDrawnOnMaster : bankDrawnOnMasters) {
            values.add(mapper.map(bankDrawnOnMaster, WSNameValue.class));
        }
        return values;
    }
    
    @GET
    @Path("/findbranchNameByIfscCode")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
    public List<WSNameValue> findbranchNameByIfscCode(@QueryParam("bankNameId") Long bankNameId, @QueryParam("ifscCode") Long ifscCode, @QueryParam("branchName") String branchName) {
    	// Here ifscCode is bound as a Long, whereas findIfscCodeBybankId and
    	// findIfscCodeBybankIdBranchNameId take it as a String.
    	List<BankDrawnChild> bankDrawnOnMasters = bankDrawnOnMasterService.findbranchNameByIfscCode(bankNameId,ifscCode,branchName);
        List<WSNameValue> values = new ArrayList<>();
        for (BankDrawnChild bankDrawnOnMaster : bankDrawnOnMasters) {
        	// Built by hand so that value carries the branch name. A row with code C1, branch name
        	// Main and id 5 becomes code C1, value Main, id 5.
        	WSNameValue bankDetails=new WSNameValue(); 
        	bankDetails.setCode(bankDrawnOnMaster.getCode());
        	bankDetails.setValue(bankDrawnOnMaster.getBranch_name());
        	bankDetails.setId(bankDrawnOnMaster.getId());
            values.add(bankDetails);
        }
        return values;
    }
    
    @GET
    @Path("/findAllBankAccountType")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
    public List<WSNameValue> findAllBankAccountType() {
        // Lists every account type the service returns, since no parameter narrows the call.
        List<AccountType> accountTypes = bankDrawnOnMasterService.findAllBankAccountType();
        List<WSNameValue> values = new ArrayList<>();
        for (AccountType accTypes : accountTypes) {
            values.add(mapper.map(accTypes, WSNameValue.class));
        }
        return values; 
    }
    
    @GET
    @Path("/findIfscCodeBybankIdBranchNameId")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
    public List<WSNameValue> findIfscCodeBybankIdBranchNameId(@QueryParam("bankNameId") Long bankNameId, @QueryParam("ifscCode") String ifscCode, @QueryParam("branchNameId") Long branchNameId) {
    	// Narrows by bank id, IFSC code text and branch id together, and maps each row whole, as
    	// findIfscCodeBybankId does.
    	List<BankDrawnChild> bankDrawnOnMasters = bankDrawnOnMasterService.findIfscCodeBybankIdBranchNameId(bankNameId, ifscCode, branchNameId);
        List<WSNameValue> values = new ArrayList<>();
        for (BankDrawnChild bankDrawnOnMaster : bankDrawnOnMasters) {
            values.add(mapper.map(bankDrawnOnMaster, WSNameValue.class));
        }
        return values;
    }
    
    @GET
    @Path("/findBranchNameByBankName")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
    public List<WSNameValue> findBranchNameByBankName(@QueryParam("bankName") String bankName) {
    	List<NameValueModel> branchNames = bankDrawnOnMasterService.findBranchNameByBankName(bankName);
        List<WSNameValue> values = new ArrayList<>();
        for (NameValueModel bankDrawnOnMaster : branchNames) {
        	// Only value and code are copied from each NameValueModel, so id is left unset on
        	// these entries.
        	WSNameValue branchName=new WSNameValue();
        	branchName.setValue(bankDrawnOnMaster.getValue());
        	branchName.setCode(bankDrawnOnMaster.getCode());
            values.add(branchName);
        }
        return values;
    }
    
    @GET
    @Path("/getIsCheckboxSelected")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
    public BankDrawnModel getIsCheckboxSelected() {
    	BankDrawnModel bankDrawnModel = new BankDrawnModel();
    	// The flag is read once and serves both to decide whether banks are loaded and as the
    	// returned isSelected value.
    	Boolean isCheckboxSelected = standardMasterService.isCheckboxSelected();
    	if(isCheckboxSelected) {
    	// When the flag is set, each master row's bank name is collected in the order the service
    	// returns the rows, duplicates included. When it is not set, bankName is never assigned on
    	// the model.
    	List<BankDrawnOnMaster> bankDrawnOnMasters = bankDrawnOnMasterService.findAll();
    	List<String> bankName = bankDrawnOnMasters.stream().
			      map(BankDrawnOnMaster::getBankName).
			      collect(Collectors.toList());
    	bankDrawnModel.setBankName(bankName);
    	}
		bankDrawnModel.setIsSelected(isCheckboxSelected);
		return bankDrawnModel;
    }
    
    @GET
    @Path("/checkboxSelected")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
    public Boolean checkboxSelected() {
    	// Returns the service's result directly, with no further processing.
    	return standardMasterService.checkboxSelected();	
    }
}
