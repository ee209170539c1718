/*
 * Exposes the /bank REST endpoints, which create, update and list banks and check the default-bank
 * and online-account flags. Each endpoint converts between WSBank web objects and Bank entities
 * with the Dozer mapper and leaves storage and lookups to BankService. Create and update first
 * reject a merchant id that is already taken by returning -1. Before saving, they clear the flag
 * on the bank that findDefaultBank or findOnlineBankAccount returns, so the incoming bank takes
 * over that flag. Every endpoint needs COREERP authority, except mappedToAL, which also accepts
 * PUBLIC.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSBank;
import in.oblaro.academia.common.wsentity.WSBankDetails;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.Bank;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.BankDetailsModel;
import in.oblaro.academia.server.service.BankService;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.Consumes;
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
@Path("/bank")
public class BankResource {

	@Autowired
	private BankService bankService;

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private AcademiaHelper academiaHelper;

	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSBank wsBank) throws ValidationException {
		Bank bank = mapper.map(wsBank, Bank.class);
		// No id is excluded from the duplicate check because the bank is new. Any positive count
		// returns the -1 sentinel instead of throwing an exception.
		Long count = bankService.isMerchantIdExists(wsBank.getMerchantId(), null);
		if (count > 0) {
			return -1L;
		}
		// if it is a Default Bank It will set only one default bank
		if (Boolean.TRUE.equals(bank.getDefaultBank()) && bankService.findDefaultBank(bank) != null) {
			Bank bankTemp = bankService.findDefaultBank(bank);
			bankTemp.setDefaultBank(false);
			bankService.update(bankTemp);
		}
		// if it is a Online Bank Account It will set only one Online Bank Account
		Bank checkOnlineBankAcc = bankService.findOnlineBankAccount(bank);
		if (bank.getIsOnlineBankAccount() && checkOnlineBankAcc != null) {
			checkOnlineBankAcc.setIsOnlineBankAccount(false);
			bankService.update(checkOnlineBankAcc);
		}
		// The client receives whatever id or value BankService.create returns.
		return bankService.create(bank);
	}

	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long update(WSBank wsBank) throws ValidationException {
		// The stored entity is loaded first, so the flag lookups below see the stored bank and not
		// the incoming values. The incoming fields are copied onto it only at the mapping step
		// further down.
		Bank bank = bankService.findById(wsBank.getId());
		// The bank's own id is passed so that its current merchant id does not count as a
		// duplicate.
		Long count = bankService.isMerchantIdExists(wsBank.getMerchantId(), wsBank.getId());
		if (count > 0) {
			return -1L;
		}
		// if it is a Default Bank It will set only one default bank
		if (wsBank.getDefaultBank()) {
			Bank bankTemp = bankService.findDefaultBank(bank);
			if (bankTemp != null) {
				bankTemp.setDefaultBank(false);
				bankService.update(bankTemp);
			}
		}
		// if it is a Online Bank Account It will set only one Online Bank Account
		Bank checkOnlineBankAcc = bankService.findOnlineBankAccount(bank);
		if (wsBank.getIsOnlineBankAccount() && checkOnlineBankAcc != null) {
			checkOnlineBankAcc.setIsOnlineBankAccount(false);
			bankService.update(checkOnlineBankAcc);
		}
		// The mapping runs after the other banks' flags are cleared, so the incoming flag values
		// are applied last. Success always returns 1.
		mapper.map(wsBank, bank);
		bankService.update(bank);
		return 1L;
	}

	@GET
	@Path("/gridData")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSBank> loadBank(@QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort) {
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		// The page size arrives as an int and is boxed into the Long that DataListCriteria
		// expects.
		dataListCriteria.setRecordPerPage(new Long(limit));
		List<Bank> banks = bankService.findBanks(null, dataListCriteria);
		List<WSBank> wsBank = new ArrayList<WSBank>(banks.size());
		// The total counts every bank, not only the current page, so the grid can work out how
		// many pages there are.
		Long totalCount = bankService.findTotalBankCount(null);
		for (Bank bank : banks) {
			wsBank.add(mapper.map(bank, WSBank.class));
		}
		return new GridData<WSBank>(page, totalCount, wsBank, limit);
	}

	@GET
	@Path("/findAll")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAll() {
		List<Bank> banks = bankService.findBanks(null, null);
		List<WSNameValue> values = new ArrayList<WSNameValue>(banks.size());
		WSNameValue nameValue = null;
		for (Bank bank : banks) {
			nameValue = new WSNameValue();
			nameValue.setId(bank.getId());
			// The label joins the academy code, location code and bank name. For example, codes
			// "A1" and "L2" with bank "Main" give "A1- L2/Main".
			nameValue.setValue(bank.getAcademy().getShortCode() + "- " + bank.getLocation().getShortCode() + "/"
					+ bank.getBankName());
			values.add(nameValue);
		}
		return values;
	}

	@GET
	@Path("/findBankNameForAccountConfiguration")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSBankDetails> findBankNameForAccountConfiguration() {
		List<BankDetailsModel> banks = bankService.findBankNameForAccountConfiguration();
		List<WSBankDetails> wsBankDetails = new ArrayList<WSBankDetails>(banks.size());
		WSBankDetails wsBankDetails2 = null;
		for (BankDetailsModel bank : banks) {
			wsBankDetails2 = mapper.map(bank, WSBankDetails.class);
			// The IFSC code is appended to the bank name after a slash, so the client can tell
			// apart two banks with the same name.
			wsBankDetails2.setBankName(bank.getBankName().concat("/" + bank.getIfscCode()));
			wsBankDetails.add(wsBankDetails2);
		}
		return wsBankDetails;
	}

	@GET
	@Path("/mappedToAL")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('PUBLIC')")
	public List<WSNameValue> mappedToAL(@QueryParam("defaultAccount")Long defaultAccount, @QueryParam("academyLocationIds") String academyLocationIds, @QueryParam("applicationForm") Boolean applicationForm) {
			// On the application form, the default-account filter is forced to 1 whatever the
			// caller passed.
			if (applicationForm != null && applicationForm) {
				defaultAccount = 1L;
			}
			// The logged-in user's academy location is the default. When academyLocationIds is
			// present, its converted value replaces it.
			Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
			if(academyLocationIds != null){
				Long receipt = DAOUtil.stringToLongConvertion(academyLocationIds);
				if(academyLocationId != receipt){
					academyLocationId = receipt;
				}
			}
		List<Bank> banks = bankService.mappedToAL(academyLocationId, defaultAccount);
		List<WSNameValue> values = new ArrayList<WSNameValue>(banks.size());
		WSNameValue nameValue = null;
		for (Bank bank : banks) {
			nameValue = new WSNameValue();
			nameValue.setId(bank.getId());
			// Only the default bank gets sequence 1; the other banks keep whatever sequence
			// WSNameValue starts with.
			if(bank.getDefaultBank()){
				nameValue.setSequence(1);
			}
			nameValue.setValue(bank.getAcademy().getShortCode() + "- " + bank.getLocation().getShortCode() + "/"
					+ bank.getBankName());
			if (applicationForm != null && applicationForm) {
				// For the application form, the label becomes the branch address, with each
				// newline turned into an HTML line break.
				nameValue.setValue(bank.getBranchAddress().replaceAll("\n", "<br>"));
			}
			values.add(nameValue);
		}
		return values;
	}

	@POST
	@Path("/WhetherCheckDefaultBank")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long WhetherCheckDefaultBank(WSBank wsBank) throws ValidationException {
		Bank bank = mapper.map(wsBank, Bank.class);
		Bank bankTemp = bankService.findDefaultBank(bank);
		// This returns 0 only when another default bank already exists and the incoming bank is
		// both switched "on" (the status check ignores case) and marked default. Every other case
		// returns 1.
		if (bankTemp != null && bank.getBankStatus().equalsIgnoreCase("on")
				&& bank.getDefaultBank()) {
			return 0L;
		}
		return 1L;
	}

	@POST
	@Path("/whetherCheckOnlineBankAccount")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long whetherCheckOnlineBankAccount(WSBank wsBank) throws ValidationException {
		Bank bank = mapper.map(wsBank, Bank.class);
		Bank bankTemp = bankService.findOnlineBankAccount(bank);
		// This returns 0 when an online bank account already exists and the incoming bank is also
		// marked online, otherwise 1.
		if (bankTemp != null && bank.getIsOnlineBankAccount()) {
			return 0L;
		}
		return 1L;
	}
}
