/*
 * Turns offline payment header entities from the DAO into web models for three views: a student's
 * payment list, one header's full details, and a filtered grid for staff. Each read runs in a
 * read-only transaction and copies only chosen fields into new objects, so associated entities are
 * read inside that transaction. The list methods format amounts with two decimals behind the
 * currency code. Receipt-number lookup and the max payment id are passed straight to the DAO. The
 * same DAO also backs the inherited generic operations through getBaseDAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSAngularDocument;
import in.oblaro.academia.common.wsentity.WSOfflinePaymentHeader;
import in.oblaro.academia.common.wsentity.WSOfflinePaymentStudentModel;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.OfflinePaymentHeaderDao;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.BankDrawnOnMaster;
import in.oblaro.academia.server.entity.Currency;
import in.oblaro.academia.server.entity.FeePaymentMode;
import in.oblaro.academia.server.entity.OfflinePaymentDocument;
import in.oblaro.academia.server.entity.OfflinePaymentHeader;
import in.oblaro.academia.server.entity.OfflinePaymentInstrument;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.service.OfflinePaymentHeaderService;
import in.oblaro.academia.server.util.DAOUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("offlinePaymentHeaderService")
public class OfflinePaymentHeaderServiceImpl extends GenericServiceImpl<OfflinePaymentHeader> implements OfflinePaymentHeaderService {

    /**
     * Picked by the qualifier. It serves both this class's own queries and, through getBaseDAO,
     * the generic operations of GenericServiceImpl.
     */
    @Autowired
    @Qualifier("offlinePaymentHeaderDao")
    private OfflinePaymentHeaderDao offlinepaymentHeaderDao;


    OfflinePaymentHeaderServiceImpl() {
        super();
    }

    /**
     * Ties the generic service to this DAO, so inherited CRUD calls act on OfflinePaymentHeader
     * rows.
     */
    @Override
    public GenericDAO<OfflinePaymentHeader, Long> getBaseDAO() {
        return offlinepaymentHeaderDao;
    }

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findMaxOfflinePaymentId() {
		return offlinepaymentHeaderDao.findMaxOfflinePaymentId();
	}

	/**
	 * Pages and filtering come from the DAO query; this method only maps each header in query
	 * order into a grid row with its attached documents.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSOfflinePaymentStudentModel> findByCriteriaOfflinePaymentDetailsForStudent(DataListCriteria dataListCriteria, String status,String receiptNo,String fromDate,String tillDate,Long studentId,Long applicationId) {
		List<OfflinePaymentHeader> offlinePaymentHeaders = offlinepaymentHeaderDao.findByCriteriaOfflinePaymentForStudent(dataListCriteria, status, receiptNo, fromDate, tillDate,studentId,applicationId);
		// Sized to the result count because every header yields exactly one model here, with no
		// filtering.
		List<WSOfflinePaymentStudentModel> wsofflinePaymentHeadersGrids  = new ArrayList<WSOfflinePaymentStudentModel>(offlinePaymentHeaders.size());
		offlinePaymentHeaders.forEach(header -> {
			WSOfflinePaymentStudentModel model=new WSOfflinePaymentStudentModel();
			model.setId(header.getId());
			Double amount=header.getAmount();
			// "#.00" always prints two decimals and may drop a leading zero: 1500.5 becomes
			// "1500.50" and 0.5 becomes ".50". The amount must be non-null, because
			// DecimalFormat.format rejects null.
			DecimalFormat df = new DecimalFormat("#.00");
			String amounts=df.format(amount);
			// The currency code and formatted amount are joined into one display string, so the
			// model carries no separate numeric amount.
			model.setAmount(header.getCurrency().getCurrencyCode()+" "+amounts);
			model.setCreatedOn(header.getCreatedOn());
			model.setNoOfDocuments(header.getNoOfDocuments());
			model.setProofno(header.getProofno());
			model.setStatus(header.getStatus());
			model.setReceiptNo(header.getReceiptNo());
			Set<OfflinePaymentDocument> offlinePaymentDocuments=header.getOfflinePaymentDocuments();
			List<WSAngularDocument> documents=new ArrayList<WSAngularDocument>();
			offlinePaymentDocuments.forEach(opd->{
				WSAngularDocument docs=new WSAngularDocument();
				// docId holds the encrypted form of the document id, while documentId below keeps
				// the plain id. Both travel to the client.
				docs.setDocId(DAOUtil.encryptData(opd.getDocument().getId().longValue()));
				docs.setDocumentName(opd.getDocument().getName());
				docs.setPath(opd.getDocument().getPath());
				docs.setUploadedOn(opd.getDocument().getLastUpdate());
				docs.setDocumentId(opd.getDocument().getId());
				// Rows in this list carry the owning header id, taken from the link entity's
				// header. The detail view below does not set it.
				docs.setId(opd.getHeader().getId());
				documents.add(docs);
			});
			model.setDocuments(documents);
			wsofflinePaymentHeadersGrids.add(model);
		});
		return wsofflinePaymentHeadersGrids;
	}

	/**
	 * Builds one detailed model, including instruments and documents. The header comes from the
	 * DAO by id.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public WSOfflinePaymentHeader findOfflinePaymentDetailsById(Long offlinePaymentHeaderId) {
		OfflinePaymentHeader offlinePaymentHeader = offlinepaymentHeaderDao.findOfflinePaymentDetailsById(offlinePaymentHeaderId);
		WSOfflinePaymentHeader wsheader = new WSOfflinePaymentHeader();
		wsheader.setId(offlinePaymentHeader.getId());
		// Unlike the list methods, the raw Double is joined without DecimalFormat, so 1500.5 shows
		// as "1500.5" and not "1500.50".
		wsheader.setAmount(offlinePaymentHeader.getCurrency().getCurrencyCode()+" "+offlinePaymentHeader.getAmount());
		wsheader.setCreatedOn(offlinePaymentHeader.getCreatedOn());
		wsheader.setNoOfDocuments(offlinePaymentHeader.getNoOfDocuments());
		wsheader.setProofno(offlinePaymentHeader.getProofno());
		wsheader.setReceiptNo(offlinePaymentHeader.getReceiptNo());
		wsheader.setStatus(offlinePaymentHeader.getStatus());
		wsheader.setVoucherMode(offlinePaymentHeader.getVoucherMode());
		// The application is optional here. When it is absent, the application id and applicant
		// name stay unset.
		if(offlinePaymentHeader.getApplication()!=null) {
			wsheader.setApplicationId(offlinePaymentHeader.getApplication().getId());
			wsheader.setApplicantName(offlinePaymentHeader.getApplication().getPerson().getPrintName());
		}
		// Fresh Currency and AcademyLocation objects carry only id and name, so the model holds
		// none of the entity's other fields. The location's name is filled from its display name.
		Currency currency =new Currency();
		currency.setId(offlinePaymentHeader.getCurrency().getId());
		currency.setName(offlinePaymentHeader.getCurrency().getName());
		wsheader.setCurrency(currency);
		AcademyLocation academyLocation =new AcademyLocation();
		academyLocation.setId(offlinePaymentHeader.getAcademyLocation().getId());
		academyLocation.setName(offlinePaymentHeader.getAcademyLocation().getDisplayName());
	    wsheader.setAcademyLocation(academyLocation);
		// Each instrument is copied into a new object with its bank and payment mode cut down to
		// id plus name. They are collected in a new HashSet, so the output order is not the stored
		// order.
		Set<OfflinePaymentInstrument> offlinePaymentInstruments =offlinePaymentHeader.getOfflinePaymentInstrument();
	    Set<OfflinePaymentInstrument> wsOfflinePaymentInstrument = new HashSet<OfflinePaymentInstrument>();
		for(OfflinePaymentInstrument instrument : offlinePaymentInstruments) {
			OfflinePaymentInstrument offlinePaymentInstrument = new OfflinePaymentInstrument();
			offlinePaymentInstrument.setId(instrument.getId());
			offlinePaymentInstrument.setAmount(instrument.getAmount());
			BankDrawnOnMaster bankDrawnOnMaster =new BankDrawnOnMaster();
			bankDrawnOnMaster.setId(instrument.getInstrumentBank().getId());
			bankDrawnOnMaster.setBankName(instrument.getInstrumentBank().getBankName());
			offlinePaymentInstrument.setInstrumentBank(bankDrawnOnMaster);
			offlinePaymentInstrument.setInstrumentDate(instrument.getInstrumentDate());
			offlinePaymentInstrument.setInstrumentNo(instrument.getInstrumentNo());
			FeePaymentMode feePaymentMode =new FeePaymentMode();
			feePaymentMode.setId(instrument.getPaymentMode().getId());
			feePaymentMode.setPaymentModeName(instrument.getPaymentMode().getPaymentModeName());
			offlinePaymentInstrument.setPaymentMode(feePaymentMode);
			wsOfflinePaymentInstrument.add(offlinePaymentInstrument);
		}
		wsheader.setOfflinePaymentInstrument(wsOfflinePaymentInstrument);
		// The documents are mapped the same way as in the student list, except that the header id
		// is not set on each entry.
		Set<OfflinePaymentDocument> offlinePaymentDocuments=offlinePaymentHeader.getOfflinePaymentDocuments();
		List<WSAngularDocument> documents=new ArrayList<WSAngularDocument>();
		offlinePaymentDocuments.forEach(opd->{
			WSAngularDocument docs=new WSAngularDocument();
			docs.setDocId(DAOUtil.encryptData(opd.getDocument().getId().longValue()));
			docs.setDocumentName(opd.getDocument().getName());
			docs.setPath(opd.getDocument().getPath());
			docs.setUploadedOn(opd.getDocument().getLastUpdate());
			docs.setDocumentId(opd.getDocument().getId());
			documents.add(docs);
		});
		wsheader.setDocuments(documents);
		return wsheader;
	}

	/**
	 * Like the student list, but it drops rows and adds person details based on userType.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSOfflinePaymentHeader> findByCriteriaOfflinePaymentDetailsForCoreERP(DataListCriteria dataListCriteria,
			String status, String receiptNo, String fromDate, String tillDate, Long studentId,Long academyLocationId, String userType,Long applicationId) {
		List<OfflinePaymentHeader> offlinePaymentHeaders = offlinepaymentHeaderDao.findByCriteriaOfflinePaymentDetailsForCoreERP(dataListCriteria, status, receiptNo, fromDate, tillDate,studentId,academyLocationId,userType,applicationId);
		// The capacity is only a hint. Fewer rows can be added because of the filter below.
		List<WSOfflinePaymentHeader> wsofflinePaymentHeadersGrids  = new ArrayList<WSOfflinePaymentHeader>(offlinePaymentHeaders.size());
		offlinePaymentHeaders.forEach(offlinePaymentHeader -> {
			// Headers linked to neither a student nor an application are left out of the grid.
			if(offlinePaymentHeader.getStudent()!=null || offlinePaymentHeader.getApplication()!=null) {
				WSOfflinePaymentHeader wsheader = new WSOfflinePaymentHeader();
				wsheader.setId(offlinePaymentHeader.getId());
				Double amount = offlinePaymentHeader.getAmount();
				DecimalFormat df = new DecimalFormat("#.00");
				String amounts = df.format(amount);
				wsheader.setAmount(offlinePaymentHeader.getCurrency().getCurrencyCode() + " " + amounts);
				wsheader.setCreatedOn(offlinePaymentHeader.getCreatedOn());
				wsheader.setNoOfDocuments(offlinePaymentHeader.getNoOfDocuments());
				wsheader.setProofno(offlinePaymentHeader.getProofno());
				wsheader.setReceiptNo(offlinePaymentHeader.getReceiptNo());
				wsheader.setStatus(offlinePaymentHeader.getStatus());
				wsheader.setVoucherMode(offlinePaymentHeader.getVoucherMode());
				Currency currency = new Currency();
				currency.setId(offlinePaymentHeader.getCurrency().getId());
				currency.setName(offlinePaymentHeader.getCurrency().getName());
				wsheader.setCurrency(currency);
				AcademyLocation academyLocation = new AcademyLocation();
				academyLocation.setId(offlinePaymentHeader.getAcademyLocation().getId());
				academyLocation.setName(offlinePaymentHeader.getAcademyLocation().getDisplayName());
				wsheader.setAcademyLocation(academyLocation);
				// A null userType skips both branches, so rows carry no student or applicant
				// fields. Any value other than "Student" (case-insensitive) takes the application
				// branch.
				if(userType!=null) {
					if("Student".equalsIgnoreCase(userType)) {
						Student student = new Student();
						student.setId(offlinePaymentHeader.getStudent().getId());
						student.setCode(offlinePaymentHeader.getStudent().getCode());
						// The student's print name is stored in firstName, so callers read the
						// display name from that field.
						student.setFirstName(offlinePaymentHeader.getStudent().getPrintName());
						wsheader.setStudent(student);
						// Takes whatever admission the collection's iterator yields first. The
						// student must have at least one admission, because next() on an empty
						// iterator throws NoSuchElementException.
						Admission admission=offlinePaymentHeader.getStudent().getAdmissions().iterator().next();
						wsheader.setProgramName(admission.getProgram().getProgramNameToBePrint());
						wsheader.setBatch(admission.getBatch().getBatchName());
					}else {
						// This branch reads name, code and id from the header's application.
						wsheader.setApplicantName(offlinePaymentHeader.getApplication().getPerson().getPrintName());
						wsheader.setApplicationCode(offlinePaymentHeader.getApplication().getCode());
						wsheader.setApplicationId(offlinePaymentHeader.getApplication().getId());
					}
				}
				wsofflinePaymentHeadersGrids.add(wsheader);
			}
			});
		return wsofflinePaymentHeadersGrids;
	}

	/**
	 * Passes the user type, the search text and the id straight to the DAO. Any matching or limits
	 * are applied there.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<String> findReceiptNOs(String userType, String query, Long id) {
		return offlinepaymentHeaderDao.findReceiptNOs(userType, query,id);
	}


}
