/*
 * Stores and edits a student's credit-unit grant for one program batch seat configuration, as a
 * header row plus detail rows that must stay in step. Saving writes the header first and then its
 * details pointing at it. Updating copies the model's values onto the stored header, sums the
 * details' used units into the header total, then deletes the stored details and inserts new ones
 * built from the model. Deleting removes the details before the header. Each write runs in its own
 * Spring REQUIRED transaction, so a runtime failure in the detail step also rolls back the header
 * change.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSFeesGrantDetails;
import in.oblaro.academia.common.wsentity.WSFeesGrantHeader;
import in.oblaro.academia.common.wsentity.WSFeesGrantHeaderResponse;
import in.oblaro.academia.server.dao.FeesGrantDetailsDAO;
import in.oblaro.academia.server.dao.FeesGrantHeaderDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.BillFeePlanRuleStage;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.Currency;
import in.oblaro.academia.server.entity.FeesGrantDetails;
import in.oblaro.academia.server.entity.FeesGrantHeader;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.TuitionCreditGrantedBy;
import in.oblaro.academia.server.service.FeesGrantHeaderService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Granted credit units of a student for one program batch seat configuration, with the
 * per-institute details that make up the used units.
 */
@Service("feesGrantHeaderService")
public class FeesGrantHeaderServiceImpl extends GenericServiceImpl<FeesGrantHeader> implements FeesGrantHeaderService {

	/**
	 * Injected header DAO. getBaseDAO returns it, so the inherited generic operations also work on
	 * this table.
	 */
	@Autowired
	@Qualifier("feesGrantHeaderDAO")
	private FeesGrantHeaderDAO feesGrantHeaderDAO;

	@Autowired
	@Qualifier("feesGrantDetailsDAO")
	private FeesGrantDetailsDAO feesGrantDetailsDAO;

	/**
	 * Package-private. Spring can still build the bean through reflection.
	 */
	FeesGrantHeaderServiceImpl() {
		super();
	}

	/**
	 * Overrides the base getter. The base class's own DAO field stays unset because the
	 * no-argument super constructor is used.
	 */
	@Override
	public GenericDAO<FeesGrantHeader, Long> getBaseDAO() {
		return feesGrantHeaderDAO;
	}

	/**
	 * Saves the header, then each of its details linked to it (the detail side owns the link).
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long saveFeesGrantHeader(FeesGrantHeader feesGrantHeader) {
		// The header is created first so it has an id before detail rows that refer to it are
		// inserted.
		Long id = feesGrantHeaderDAO.create(feesGrantHeader);
		List<FeesGrantDetails> details = new ArrayList<>();
		if (feesGrantHeader.getFeesGrantDetails() != null) {
			for (FeesGrantDetails detail : feesGrantHeader.getFeesGrantDetails()) {
				// Without this back-reference the detail rows would be inserted with no header
				// key.
				detail.setFeesGrantHeader(feesGrantHeader);
				details.add(detail);
			}
		}
		// Skips the batch insert when the header carries no details, whether its list is null or
		// empty.
		if (!details.isEmpty()) {
			feesGrantDetailsDAO.createAll(details);
		}
		return id;
	}

	/**
	 * Copies the editable values of the model onto the stored header, recomputes the used units
	 * from the model's details and replaces the stored details with them.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long updateFeesGrantHeader(WSFeesGrantHeader wsFeesGrantHeader) {
		// The stored header is loaded so that fields the model does not carry keep their stored
		// values.
		FeesGrantHeader feesGrantHeader = feesGrantHeaderDAO.findById(wsFeesGrantHeader.getId());
		// These values are copied even when null, so a null in the model clears the stored value.
		// Active status and the granting party are the exceptions handled below.
		feesGrantHeader.setGrantedCU(wsFeesGrantHeader.getGrantedCU());
		feesGrantHeader.setAvailableCU(wsFeesGrantHeader.getAvailableCU());
		feesGrantHeader.setPerUnitAmount(wsFeesGrantHeader.getPerUnitAmount());
		feesGrantHeader.setBufferCU(wsFeesGrantHeader.getBufferCU());
		feesGrantHeader.setBufferPerUnitAmount(wsFeesGrantHeader.getBufferPerUnitAmount());
		feesGrantHeader.setAvailableBufferCU(wsFeesGrantHeader.getAvailableBufferCU());
		feesGrantHeader.setStartDate(wsFeesGrantHeader.getStartDate());
		feesGrantHeader.setEndDate(wsFeesGrantHeader.getEndDate());
		if (wsFeesGrantHeader.getActiveStatus() != null) {
			feesGrantHeader.setActiveStatus(wsFeesGrantHeader.getActiveStatus());
		}
		if (wsFeesGrantHeader.getTuitionCreditGrantedBy() != null) {
			// A reference carrying only the id is enough to link the granting party, so it is not
			// loaded.
			TuitionCreditGrantedBy tuitionCreditGrantedBy = new TuitionCreditGrantedBy();
			tuitionCreditGrantedBy.setId(wsFeesGrantHeader.getTuitionCreditGrantedBy().getId());
			feesGrantHeader.setTuitionCreditGrantedBy(tuitionCreditGrantedBy);
		}

		// Worked example: details with used units 2.5, null and 1.0 give a total of 3.5. The null
		// adds nothing, but its detail is still stored, with null used units.
		Double totalUsedCU = 0.00;
		List<FeesGrantDetails> newDetails = new ArrayList<>();
		if (wsFeesGrantHeader.getFeesGrantDetails() != null) {
			for (WSFeesGrantDetails wsDetail : wsFeesGrantHeader.getFeesGrantDetails()) {
				if (wsDetail.getUsedCU() != null) {
					totalUsedCU = totalUsedCU + wsDetail.getUsedCU();
				}
				FeesGrantDetails detail = new FeesGrantDetails();
				detail.setInstituteName(wsDetail.getInstituteName());
				detail.setWhetherCurrentInstitute(wsDetail.getWhetherCurrentInstitute());
				detail.setWhetherbufferCU(wsDetail.getWhetherbufferCU());
				detail.setUsedCU(wsDetail.getUsedCU());
				detail.setFeesGrantHeader(feesGrantHeader);
				newDetails.add(detail);
			}
		}
		// The total is set before the update so the header is written with it.
		feesGrantHeader.setTotalUsedCU(totalUsedCU);
		feesGrantHeaderDAO.update(feesGrantHeader);

		// The stored details are replaced wholesale rather than merged. A null or empty detail
		// list in the model leaves the header with no details at all.
		List<FeesGrantDetails> oldDetails = feesGrantDetailsDAO.findFeesGrantDetailsByFeesGrantHeaderId(feesGrantHeader.getId());
		if (oldDetails != null && !oldDetails.isEmpty()) {
			feesGrantDetailsDAO.deleteAllInstance(oldDetails);
		}
		if (!newDetails.isEmpty()) {
			feesGrantDetailsDAO.createAll(newDetails);
		}
		return feesGrantHeader.getId();
	}

	/**
	 * Deletes the header's details, then the header. Returns the id.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long deleteFeesGrantHeader(Long feesGrantHeaderId) {
		// Details go first so that no detail row is left pointing at a header that no longer
		// exists.
		List<FeesGrantDetails> details = feesGrantDetailsDAO.findFeesGrantDetailsByFeesGrantHeaderId(feesGrantHeaderId);
		if (details != null && !details.isEmpty()) {
			feesGrantDetailsDAO.deleteAllInstance(details);
		}
		FeesGrantHeader feesGrantHeader = feesGrantHeaderDAO.findById(feesGrantHeaderId);
		// An unknown id deletes nothing, but the id is still returned.
		if (feesGrantHeader != null) {
			feesGrantHeaderDAO.delete(feesGrantHeader);
		}
		return feesGrantHeaderId;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSFeesGrantHeaderResponse> findByStudentId(Long studentId) {
		return feesGrantHeaderDAO.findByStudentId(studentId);
	}

	/**
	 * Read-only lookup. The seat configuration id comes before the student id, which is the order
	 * the DAO takes.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public FeesGrantHeader findByprogramBatchSeatConfigurationIdAndStudentId(Long programBatchSeatConfigurationId,
			Long studentId) {
		return feesGrantHeaderDAO.findByprogramBatchSeatConfigurationIdAndStudentId(programBatchSeatConfigurationId, studentId);
	}

	/*
	 * The SUSS bill and credit note methods below have no caller in the project, and the bill and
	 * credit note posting they would build on (numbering, fee heads, tax lines, settlement against
	 * the tuition bill) is not in the tree either: BillHeaderServiceImpl leaves its own credit note
	 * builders unimplemented. They are left unimplemented in the same way.
	 */

	@Override
	public Long createCreditNoteforSUSS(ProgramBatchCourseParam pbcPram, Long studentProgramId, String desc) {
		throw new UnsupportedOperationException("createCreditNoteforSUSS");
	}

	@Override
	public Long createCreditNote(List<BillFeePlanRuleStage> billFeePlanRuleStages, Long studentId, String desc,
			Double taxAmount, Currency taxCurrency) {
		throw new UnsupportedOperationException("createCreditNote");
	}

	@Override
	public Long createCreditNoteForSUSS(BillHeader parentBillHeader, Long studentId, String desc,
			Double netDiscountAmount, Currency currency, BillHeader tuitionBill) {
		throw new UnsupportedOperationException("createCreditNoteForSUSS");
	}

	@Override
	public Long createBillsForSUSS(BillHeader parentBillHeader, Long studentId, String description, Double amount,
			Currency currency, Double taxAmount) {
		throw new UnsupportedOperationException("createBillsForSUSS");
	}

	@Override
	public Long createGovtSubsidyBillsForSUSS(BillHeader parentBillHeader, Long studentId, String description,
			Double amount, Long billPlanId, Currency currency) {
		throw new UnsupportedOperationException("createGovtSubsidyBillsForSUSS");
	}

	@Override
	public Long createCreditNoteForFinancialSupportSUSS(BillHeader parentBillHeader, Long studentId, String desc,
			Double amount, Currency currency, BillHeader tuitionBill) {
		throw new UnsupportedOperationException("createCreditNoteForFinancialSupportSUSS");
	}
}
