package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.server.entity.ExtracurricularActivity;
import in.oblaro.academia.server.entity.HardDeleteFiles;
import in.oblaro.academia.server.entity.HostelRoomAllotment;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.entity.ReceiptPaymentInstrument;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.StudentDocument;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.ApplicantDataModel;
import in.oblaro.academia.server.model.DocumentDetailModel;
import in.oblaro.academia.server.model.ExtracurricularActivityModel;
import in.oblaro.academia.server.model.FeePayerDetailsModel;
import in.oblaro.academia.server.model.HostelDetailModel;
import in.oblaro.academia.server.model.ReceiptDetailsModel;
import in.oblaro.academia.server.model.RefundDetailsModel;
import in.oblaro.academia.server.model.StudentFeeRefundDetailsModel;
import in.oblaro.academia.server.service.HardDeleteFilesService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.util.DateUtil;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.ws.rs.core.Response;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.springframework.stereotype.Service;

/**
 * Implementation for @StudentService.
 */
@Service("studentService")
@Component
public class StudentServiceImpl extends GenericIDGenServiceImpl<Student> implements StudentService {

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private HardDeleteFilesService hardDeleteFilesService;

	@Value("${document.constant.bulkProfilePrint.student}")
	private String profilePrintLocation;

	/**
	 * Builds receipt rows for the data model. With a null list an empty list is still set.
	 */
	private void receiptInformation(List<ReceiptHeader> list, ApplicantDataModel dataModel) {
		List<ReceiptDetailsModel> receiptDetailsModelsList = new ArrayList<>(0);
		double allReceiptAmountForStudent = 0D;
		if (list != null) {
			for (ReceiptHeader receiptHeader : list) {
				ReceiptDetailsModel model = new ReceiptDetailsModel();

				model.setReceiptDate(receiptHeader.getTransactionDate());
				model.setReceiptNumber(receiptHeader.getReceiptNo());
				model.setReceiptAmount(receiptHeader.getAmount());
				model.setStatus(receiptHeader.getStatus());

				if (receiptHeader.getReceiptType() != null) {
					model.setReceiptMode(receiptHeader.getReceiptType().getCodeValue());
				} else {
					// A receipt with no type is reported as "REGULAR".
					model.setReceiptMode("REGULAR");
				}

				Set<ReceiptPaymentInstrument> receiptPaymentInstruments = receiptHeader.getReceiptPaymentInstruments();
				// Each instrument overwrites the same fields, so with several instruments the
				// model keeps the values of whichever one the set yields last, and the amount is
				// replaced too.
				for (ReceiptPaymentInstrument rpi : receiptPaymentInstruments) {
					model.setPaymentModeName(rpi.getPaymentMode().getPaymentModeName().toString());
					model.setInstrumentNo(rpi.getInstrumentNo());
					model.setInstrumentDate(rpi.getInstrumentDate());
					model.setVoucherMode(rpi.getReceiptHeader().getVoucherMode());
					model.setReceiptAmount(rpi.getAmount());
				}
				if (receiptPaymentInstruments != null && receiptPaymentInstruments.size() == 0) {
					model.setPaymentModeName("Cash");
				}

				// The running total uses the header amount, not the instrument amount, so it can
				// differ from the per-row receiptAmount.
				allReceiptAmountForStudent = allReceiptAmountForStudent + receiptHeader.getAmount();

				receiptDetailsModelsList.add(model);
				// The model was already added to the list; setting the currency after adding still
				// reaches the same object.
				if (receiptHeader.getCurrency() != null && receiptHeader.getCurrency().getId() != null) {
					model.setCurrency(receiptHeader.getCurrency().getCurrencyCode());
				}
			}
			// Every row carries the same grand total over all receipts, set once the loop has
			// finished.
			for (ReceiptDetailsModel rdm : receiptDetailsModelsList) {
				rdm.setAllReceiptAmountForStudent(allReceiptAmountForStudent);
			}
		}
		dataModel.setReceiptDetailsList(receiptDetailsModelsList);
	}

	private void extraCurricularInformation(List<ExtracurricularActivity> extracurricularActivitys,
			ApplicantDataModel dataModel) {

		List<ExtracurricularActivityModel> eam = new ArrayList<ExtracurricularActivityModel>();
		if (extracurricularActivitys != null) {

			for (ExtracurricularActivity extracurricularActivity : extracurricularActivitys) {

				ExtracurricularActivityModel extracurricularActivityModel = new ExtracurricularActivityModel();
				// A free-text event name, when given, wins over the linked event's name.
				if (!StringUtils.isEmpty(extracurricularActivity.getOtherEvent())) {
					extracurricularActivityModel.setEventName(extracurricularActivity.getOtherEvent());
				} else if (extracurricularActivity.getEventId() != null) {
					extracurricularActivityModel.setEventName(extracurricularActivity.getEventId().getEventName());
				}
				extracurricularActivityModel.setActivityName(extracurricularActivity.getActivityName());
				extracurricularActivityModel.setConductedByOrg(extracurricularActivity.getOrganization());
				extracurricularActivityModel.setAwardReceived(extracurricularActivity.getPerformance());

				extracurricularActivityModel.setAwardDate(extracurricularActivity.getAwardDate());
				if (extracurricularActivity.getActivityType() != null) {
					extracurricularActivityModel.setEventActivityType(extracurricularActivity.getActivityType().getValue());
				}

				extracurricularActivityModel.setRemark(extracurricularActivity.getRemarks());
				// True means the event happened after joining; anything else is labelled as before
				// joining.
				if (extracurricularActivity.getIsCurrentOrganization()) {
					extracurricularActivityModel.setEventHeld("After Joining");
				} else {
					extracurricularActivityModel.setEventHeld("Before Joining");
				}
				eam.add(extracurricularActivityModel);
			}
		}

		dataModel.setExtracurricularActivityList(eam);
	}

	private void hostelInformation(List<HostelRoomAllotment> roomAllotments, ApplicantDataModel dataModel) {

		List<HostelDetailModel> hdm = new ArrayList<HostelDetailModel>();
		if (roomAllotments != null) {

			for (HostelRoomAllotment allotment : roomAllotments) {

				HostelDetailModel hostelDetailModel = new HostelDetailModel();

				// Reads the hostel, building, floor and room through the room's chain, so each
				// link and its resource must be present.
				hostelDetailModel.setHostelCode(allotment.getHostelRoom().getHostelFloor().getHostelBuilding().getHostel().getResource().getCode());
				hostelDetailModel.setHostelName(allotment.getHostelRoom().getHostelFloor().getHostelBuilding().getHostel().getResource().getName());

				hostelDetailModel.setBuildingCode(allotment.getHostelRoom().getHostelFloor().getHostelBuilding().getResource().getCode());
				hostelDetailModel.setBuildingName(allotment.getHostelRoom().getHostelFloor().getHostelBuilding().getResource().getName());

				hostelDetailModel.setFloorNo(allotment.getHostelRoom().getHostelFloor().getResource().getCode());

				hostelDetailModel.setRoomNo(allotment.getHostelRoom().getResource().getCode());
				if (allotment.getHostelRoom().getHostelRoomType() != null) {
					hostelDetailModel.setRoomType(allotment.getHostelRoom().getHostelRoomType().getRoomType());
				}
				hostelDetailModel.setAllotmentDate(allotment.getAllotmentDate());
				hostelDetailModel.setAllotedBy(allotment.getAllotmentBy() != null ? allotment.getAllotmentBy().getPrintName() : null);
				hostelDetailModel.setStatus(allotment.getAllotmentStatus().getCodeValue());
				hostelDetailModel.setBedNo(allotment.getHostelBed() != null ? allotment.getHostelBed().getBedNumber() : null);
				hostelDetailModel.setCheckInDate(allotment.getCheckInDate());
				hostelDetailModel.setCheckOutDate(allotment.getCheckOutDate());
				hdm.add(hostelDetailModel);

			}
		}

		dataModel.setHostelDetailList(hdm);
	}

	private void refundInformation(List<StudentFeeRefundDetailsModel> studentFeeRefundDetails, ApplicantDataModel dataModel) {

		List<RefundDetailsModel> rdm = new ArrayList<RefundDetailsModel>();
		if (studentFeeRefundDetails != null) {

			for (StudentFeeRefundDetailsModel studentFeeRefundDetail : studentFeeRefundDetails) {

				RefundDetailsModel refundDetailsModel = new RefundDetailsModel();

				refundDetailsModel.setPaymentDate(studentFeeRefundDetail.getPaymentDate());
				if (studentFeeRefundDetail.getPaymentType() != null && studentFeeRefundDetail.getPaymentType().getCodeValue() != null) {
					refundDetailsModel.setPaymentType(studentFeeRefundDetail.getPaymentType().getCodeValue());
				}
				refundDetailsModel.setPaymentView(studentFeeRefundDetail.getPaymentView());
				refundDetailsModel.setPaymentVoucherNo(studentFeeRefundDetail.getPaymentVoucherNo());
				refundDetailsModel.setRefundAmount(studentFeeRefundDetail.getAmount());
				refundDetailsModel.setVoucherMode(studentFeeRefundDetail.getVoucherMode().getCodeValue());
				rdm.add(refundDetailsModel);
			}
		}
		dataModel.setRefundDetailList(rdm);

	}

	private void documentInformation(List<StudentDocument> studentDocuments, ApplicantDataModel dataModel) {

		List<DocumentDetailModel> ddm = new ArrayList<DocumentDetailModel>();
		if (studentDocuments != null) {

			for (StudentDocument studentDocument : studentDocuments) {

				DocumentDetailModel documentDetailModel = new DocumentDetailModel();
				// A null entry still adds an empty model, so the output keeps one row per input
				// entry.
				if (studentDocument != null) {
					if (studentDocument.getDocument() != null && studentDocument.getDocument().getName() != null) {
						documentDetailModel.setDocumentName(studentDocument.getDocument().getName());
					} else if (studentDocument.getDocument() != null && studentDocument.getDocument().getName() == null
							&& studentDocument.getDocument().getPath() != null) {
						Path filePath = Paths.get(studentDocument.getDocument().getPath());
						Path docName = filePath.getFileName();
						if (docName != null) {
							documentDetailModel.setDocumentName(docName.toString());

						}
					}
					if (studentDocument.getDocument().getDocumentType() != null) {
						documentDetailModel.setDocumentType(studentDocument.getDocument().getDocumentType().getValue());

					}
					if (studentDocument.getDocument().getInspectionDate() != null) {
						documentDetailModel.setInsceptionDate(studentDocument.getDocument().getInspectionDate());

					}
					if (studentDocument.getDocument().getStatus() != null) {
						documentDetailModel.setStatus(studentDocument.getDocument().getStatus().getCodeValue());
					}
					if (studentDocument.getDocument().getModeOfSubmission() != null) {
						documentDetailModel.setModeOfSubmission(studentDocument.getDocument().getModeOfSubmission().getCodeValue());

					}

					if (studentDocument.getDocument().getReturnedDate() != null) {
						documentDetailModel.setReturnDate(studentDocument.getDocument().getReturnedDate());
					}
					if (studentDocument.getDocument().getSubmissionDate() != null) {
						documentDetailModel.setSubmissionDate(studentDocument.getDocument().getSubmissionDate());
					}
				}
				ddm.add(documentDetailModel);
			}
		}
		dataModel.setDocumentDetailList(ddm);
	}

	private void feePayerInformation(List<FeePayerDetailsModel> feePayerDetailList, ApplicantDataModel dataModel) {

		// Unlike the other sections, a null list leaves the fee payer list on dataModel untouched
		// instead of setting an empty one.
		if (feePayerDetailList != null) {
			for (FeePayerDetailsModel feePayerDetail : feePayerDetailList) {
				StringBuilder feePayer = new StringBuilder();

				if (StringUtils.isNotEmpty(feePayerDetail.getFeePayerType())) {
					// Persons and students are named "first middle last", with each part skipped
					// when it is null. Any other payer type uses the company name.
					if ("PERSON".equals(feePayerDetail.getFeePayerType()) || "STUDENT".equals(feePayerDetail.getFeePayerType())) {

						if (feePayerDetail.getFirstName() != null) {
							feePayer.append(feePayerDetail.getFirstName() + " ");
						}
						if (feePayerDetail.getMiddleName() != null) {
							feePayer.append(feePayerDetail.getMiddleName() + " ");
						}
						if (feePayerDetail.getLastName() != null) {
							feePayer.append(feePayerDetail.getLastName());
						}
					} else {
						feePayer.append(feePayerDetail.getCompanyName());
					}
				}
				// Counts which of the three documents are present, so the value is 0 to 3.
				long count = 0;
				if (feePayerDetail.getFeePayerId() != null) {
					count = count + 1;
				}
				if (feePayerDetail.getFeePayerLatestPayslipId() != null) {
					count = count + 1;
				}
				if (feePayerDetail.getCompanySponsorLetterId() != null) {
					count = count + 1;
				}
				feePayerDetail.setFeePayerName(feePayer.toString());
				feePayerDetail.setDocuments(count);
			}

			dataModel.setFeePayerDetailsList(feePayerDetailList);
		}
	}

	private Response responseBuilder(ByteArrayOutputStream baos) {

		Response.ResponseBuilder responseBuilder = null;

		// The whole archive is copied into memory and served from there, so baos must already hold
		// the closed zip.
		responseBuilder = Response.ok(new ByteArrayInputStream(baos.toByteArray()));
		StringBuffer sb = new StringBuffer();
		sb.append("attachment; filename=")
				.append(academiaHelper.getUserFromTheSecurityContext().getCode().replace(" ", "_").replace("/", "-").replaceAll("[-+.^:,]", "_"))
				.append("_").append(DateUtil.formatDateWithTime(new Date()).replace(" ", "_").replace("/", "-")).append(".zip");
		String filename = sb.toString();

		responseBuilder.header("Content-Disposition", filename);
		return responseBuilder.build();
	}

	private void fileOperations(List<String> fileNames, String randomUUID, ByteArrayOutputStream baos) throws IOException {
		byte[] b = new byte[8192];
		List<HardDeleteFiles> filesToDelete = new ArrayList<>(0);
		ZipOutputStream zos = new ZipOutputStream(baos, StandardCharsets.UTF_8);
		for (String fileName : fileNames) {
			String fileNameExtension = null;
			// Only the entry named exactly "ErrorLog" is a text file; every other name is zipped
			// as a PDF.
			if (fileName.equals("ErrorLog")) {

				fileNameExtension = ".txt";
			} else {

				fileNameExtension = ".pdf";
			}
			// Files are read from the folder named by randomUUID under the configured print
			// location, and must carry the same extension as their zip entry.
			try (FileInputStream fis = new FileInputStream(profilePrintLocation + "/" + randomUUID + "/" + fileName + fileNameExtension)) {
				zos.putNextEntry(new ZipEntry(fileName + fileNameExtension));
				int bytesRead = 0, bytesBuffered = 0;
				while ((bytesRead = fis.read(b)) != -1) {
					zos.write(b, 0, bytesRead);
					bytesBuffered += bytesRead;
					// The 8 KB buffer means almost every full read passes 4096 bytes, so the
					// archive is flushed into baos about once per read.
					if (bytesBuffered > 4096) { // flush out every 4KB.
						bytesBuffered = 0;
						zos.flush();
					}
				}
				zos.closeEntry();
			} catch (FileNotFoundException e) {
				// A missing file on disk ends the whole export, not just that entry.
				throw new AcademiaApplicationException("Documents Not Exits", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
			HardDeleteFiles hardDeleteFile = new HardDeleteFiles();
			hardDeleteFile.setFileName(fileName + fileNameExtension);
			hardDeleteFile.setFilePath(profilePrintLocation + "/" + randomUUID);
			hardDeleteFile.setModuleName("STUDENT");
			filesToDelete.add(hardDeleteFile);
		}
		zos.flush();
		// Closing writes the zip's central directory; before this, baos does not hold a readable
		// archive.
		zos.close();

		// Delete records are saved only after every file was zipped. When one file is missing, the
		// exception stops the method and none of the files from this call is recorded.
		hardDeleteFilesService.createAll(filesToDelete);
	}
}
