/*
 * Turns a submitted fee-payer form into a stored future fee payer record for one person. The
 * incoming web object is mapped twice with Dozer, first into a FeePayerDetail and then into a
 * FutureFeePayerDetail. Before the record is saved, the attached person is reloaded by id. Each
 * supplied document has its bytes read from the temp upload directory and is saved through
 * DocumentService, and the address is saved through AddressService. When the new payer is flagged
 * primary, the person's existing fee payers are updated first. resolveTempPath keeps every file
 * read inside tempDir.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.DocumentStatus;
import in.oblaro.academia.common.wsentity.WSFeePayerDetail;
import in.oblaro.academia.server.dao.FutureFeePayerDetailDAO;
import in.oblaro.academia.server.document.service.DocumentService;
import in.oblaro.academia.server.entity.Address;
import in.oblaro.academia.server.entity.CompetitiveExamDetail;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.FeePayerDetail;
import in.oblaro.academia.server.entity.FutureFeePayerDetail;
import in.oblaro.academia.server.entity.Person;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.service.AddressService;
import in.oblaro.academia.server.service.FeePayerDetailService;
import in.oblaro.academia.server.service.FutureFeePayerDetailService;
import in.oblaro.academia.server.service.PersonService;
import in.oblaro.academia.server.util.MappingUtil;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("futurefeePayerDetailService")
public class FutureFeePayerDetailServiceImpl extends GenericServiceImpl<FutureFeePayerDetail> implements FutureFeePayerDetailService {

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private FileHandler fileHandler;
	@Autowired
	private DocumentService documentService;

	@Autowired
	private PersonService personService;

	@Autowired
	private AddressService addressService;

	@Autowired
	private FutureFeePayerDetailDAO futurefeePayerDetailDAO;
	
	@Autowired
	private FeePayerDetailService feePayerDetailService;

	/**
	 * Root folder of uploaded files, taken from the document.constant.temp.dir property; document
	 * paths from the client are read relative to it.
	 */
	@Value("${document.constant.temp.dir}")
	private String tempDir;

	/**
	 * Runs in a read-write transaction that it joins or starts, and returns the id the DAO assigns
	 * to the new future fee payer. The caller's wsFeePayerDetail.getPerson() must be non-null,
	 * because its id is read without a check.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Long createForPerson(WSFeePayerDetail wsFeePayerDetail) {
		// Clears the debit order date on the caller's own object before mapping, so the saved
		// record never carries one.
		wsFeePayerDetail.setDebitOrderDate(null);
		// MappingUtil builds the FeePayerDetail, and mapper.map then copies it into the
		// future-payer entity, so both steps see the same field values.
		FeePayerDetail feePayerDetail = MappingUtil.includeCustomData(mapper, wsFeePayerDetail, FeePayerDetail.class);
		FutureFeePayerDetail futureFeePayerDetail = mapper.map(feePayerDetail, FutureFeePayerDetail.class);

		// Replaces the mapped person with the one loaded by id, so the record points at the stored
		// Person rather than a copy built from the request.
		Person person = personService.findById(wsFeePayerDetail.getPerson().getId());
		futureFeePayerDetail.setPerson(person);

		// The ID-proof and payslip blocks run the same steps: map to a Document, mark it
		// SUBMITTED, load its bytes from tempDir, create it, then attach it with the new id.
		if (wsFeePayerDetail.getFeePayerId() != null) {
			Document document = mapper.map(wsFeePayerDetail.getFeePayerId(), Document.class);
			document.setStatus(DocumentStatus.SUBMITTED);
			// resolveTempPath throws IllegalArgumentException for a path that leaves tempDir, and
			// that aborts the whole create.
			byte[] content = this.fileHandler.read(resolveTempPath(document.getPath()));
			document.setContent(content);
			long id = this.documentService.create(document);
			document.setId(id);
			futureFeePayerDetail.setFeePayerId(document);
		}
		if (wsFeePayerDetail.getFeePayerLatestPayslip() != null) {
			Document document = mapper.map(wsFeePayerDetail.getFeePayerLatestPayslip(), Document.class);
			document.setStatus(DocumentStatus.SUBMITTED);
			byte[] content = this.fileHandler.read(resolveTempPath(document.getPath()));
			document.setContent(content);
			long id = this.documentService.create(document);
			document.setId(id);
			futureFeePayerDetail.setFeePayerLatestPayslip(document);
		}
		// The address is copied into a fresh Address, created on its own, and given its new id
		// before the payer row refers to it.
		if (futureFeePayerDetail.getAddress() != null) {
			Address address = mapper.map(futureFeePayerDetail.getAddress(), Address.class);
			Long addressId = this.addressService.create(address);
			address.setId(addressId);
			futureFeePayerDetail.setAddress(address);
		}
		// A bank object with neither an id nor a bank name is dropped, so the record is saved with
		// no bank reference at all.
		if(futureFeePayerDetail.getBank()!=null && futureFeePayerDetail.getBank().getId()==null && futureFeePayerDetail.getBank().getBankName()==null) {
			futureFeePayerDetail.setBank(null);
		}
		
		// Only an explicit Boolean.TRUE takes this branch. Here the new record keeps whatever
		// primary flag the mapping copied from the request.
		if(wsFeePayerDetail.getIsPrimaryFeePayer() != null && wsFeePayerDetail.getIsPrimaryFeePayer().equals(Boolean.TRUE)){
			
			// The new payer becomes primary, so the existing payers are demoted
			List<FeePayerDetail> feePayerDetailList = feePayerDetailService.findFeePayerDetailsByStudentIds(CompetitiveExamDetail.UserType.OTHER, wsFeePayerDetail.getPerson().getId());
			// Each existing fee payer returned for this person with user type OTHER is set
			// non-primary and updated one by one, before the new row is created.
			for(FeePayerDetail feePayer : feePayerDetailList) {
				
				     feePayer.setIsPrimaryFeePayer(false);
				     feePayerDetailService.update(feePayer);
				
			}
}else {
	// A null or false flag is stored as false, so the saved column is never null.
	futureFeePayerDetail.setIsPrimaryFeePayer(false);
}

// The future payer is saved last, after its documents and address have ids to refer to.
return this.futurefeePayerDetailDAO.create(futureFeePayerDetail);

}

	/**
	 * Joins tempDir and the relative path with the platform separator, then checks the result
	 * after making it absolute and normalised. For example, "scan.pdf" passes and comes back as
	 * tempDir plus separator plus "scan.pdf". "a/../../x" normalises to a path outside tempDir and
	 * is rejected. The string returned is the joined, unnormalised path.
	 */
	private String resolveTempPath(String path) {
		String fullPath = tempDir + File.separatorChar + path;
		Path base = Paths.get(tempDir + File.separatorChar).toAbsolutePath().normalize();
		Path target = Paths.get(fullPath).toAbsolutePath().normalize();
		// Rejects any target outside the base, and also an empty or "." path that resolves to the
		// directory itself.
		if (!target.startsWith(base) || target.equals(base)) {
			throw new IllegalArgumentException("Invalid document path");
		}
		return fullPath;
	}
}
