/*
 * Records the confirmation PDF for a submitted list of mark entries. saveAttachmentDetails renders
 * the PDF from header fields of the first entry plus the whole entry list and writes it to a
 * uniquely named file under the configured base directory. It then stores the relative path in an
 * attachment record. That record references the first entry's plan, event, course variant, faculty
 * and period ids. When the DAO finds a matching record, its id is reused and the row updated;
 * otherwise a new record is created. Both steps read element 0, so an empty list throws
 * IndexOutOfBoundsException.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.MarkEntrySubmitAttachmentModel;
import in.oblaro.academia.common.wsentity.WSExaminationResultAddUpdate;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.MarkEntryEmailAttachmentDAO;
import in.oblaro.academia.server.document.service.ReportTemplateService;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.EvaluationPlan;
import in.oblaro.academia.server.entity.EvaluationSequenceDetail;
import in.oblaro.academia.server.entity.MarkEntryEmailAttachment;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.security.ContextListener;
import in.oblaro.academia.server.service.MarkEntryEmailAttachmentService;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.commons.io.FileUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("markEntryEmailAttachmentService")
public class MarkEntryEmailAttachmentServiceImpl extends GenericServiceImpl<MarkEntryEmailAttachment>
		implements MarkEntryEmailAttachmentService {

	/**
	 * Root directory for written files. Only the part below it is stored in the record.
	 */
	@Value("${document.constant.base.dir}")
	private String baseDir;

	@Autowired
	private ReportTemplateService reportTemplateService;

	@Autowired
	private MarkEntryEmailAttachmentDAO markEntryEmailAttachmentDAO;

	@Autowired
	private AcademiaHelper academiaHelper;

	/**
	 * Subfolder under baseDir and the first segment of every stored attachment path.
	 */
	private static final String FILE_PATH = "MarkEntry_Email_Attachment";

	@Override
	public GenericDAO<MarkEntryEmailAttachment, Long> getBaseDAO() {
		return markEntryEmailAttachmentDAO;
	}

	/**
	 * The file is written before the record is saved. A write failure throws a RuntimeException,
	 * which by default rolls back the transaction, so no record is stored.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long saveAttachmentDetails(List<WSExaminationResultAddUpdate> wsExaminationResultAddUpdate) {
		String pathFile = dataForJasper(wsExaminationResultAddUpdate);

		return save(wsExaminationResultAddUpdate, pathFile);
	}

	// Renders the confirmation PDF, writes it under the base directory and returns its relative path
	private String dataForJasper(List<WSExaminationResultAddUpdate> wsExaminationResultAddUpdate) {
		// The report takes a list, so a single model wrapping all entries is passed as a
		// one-element list.
		List<MarkEntrySubmitAttachmentModel> modelList = new ArrayList<MarkEntrySubmitAttachmentModel>();

		MarkEntrySubmitAttachmentModel markEntrySubmitAttachmentModel = new MarkEntrySubmitAttachmentModel();

		markEntrySubmitAttachmentModel.setMarkEntryList(wsExaminationResultAddUpdate);
		
		// Each header field is copied from the first entry only when it is non-null; the other
		// entries are assumed to share these values.
		if (wsExaminationResultAddUpdate.get(0).getCourseName() != null) {
			markEntrySubmitAttachmentModel.setCourseName(wsExaminationResultAddUpdate.get(0).getCourseName());
		}
		if (wsExaminationResultAddUpdate.get(0).getCourseVariantCode() != null) {
			markEntrySubmitAttachmentModel
					.setCourseVariantName(wsExaminationResultAddUpdate.get(0).getCourseVariantCode());
		}
		if (wsExaminationResultAddUpdate.get(0).getEventName() != null) {
			markEntrySubmitAttachmentModel.setEventName(wsExaminationResultAddUpdate.get(0).getEventName());
		}
		if (wsExaminationResultAddUpdate.get(0).getEvaluationPlanName() != null) {
			markEntrySubmitAttachmentModel.setPlanName(wsExaminationResultAddUpdate.get(0).getEvaluationPlanName());
		}
		if (wsExaminationResultAddUpdate.get(0).getEvaluationPlanType() != null) {
			markEntrySubmitAttachmentModel.setPlanType(wsExaminationResultAddUpdate.get(0).getEvaluationPlanType());
		}
		if (wsExaminationResultAddUpdate.get(0).getAcademicTerm() != null) {
			markEntrySubmitAttachmentModel.setAcademicTerm(wsExaminationResultAddUpdate.get(0).getAcademicTerm());
		}
		if (wsExaminationResultAddUpdate.get(0).getCourseCode() != null) {
			markEntrySubmitAttachmentModel.setCourseCode(wsExaminationResultAddUpdate.get(0).getCourseCode());
		}
		
		modelList.add(markEntrySubmitAttachmentModel);

		ExportDocumentData exportDocumentData = new ExportDocumentData();
		// The template code selects which report template the report service renders; the location
		// id comes from the helper.
		exportDocumentData.setCode("CONFIRMATION_EMAIL_MARK_GRADE_SUBMISSION");
		exportDocumentData.setAcademyLocationId(academiaHelper.getLoggedInAcademyLocationId());

		byte[] pdfFile = reportTemplateService.generatePdfReportByCodeEmail(exportDocumentData,
				ContextListener.RESOURCE_PATH, null, modelList);
		// For example, on Unix this gives MarkEntry_Email_Attachment/markEntry followed by a
		// random UUID and .pdf. The random part stops repeated submissions from overwriting
		// earlier files.
		String filePath = FILE_PATH + File.separatorChar + "markEntry" + UUID.randomUUID() + ".pdf";
		String fileLocation = baseDir + File.separatorChar + filePath;
		try {
			// Commons IO creates missing parent directories before writing the bytes.
			FileUtils.writeByteArrayToFile(new File(fileLocation), pdfFile);
		} catch (IOException e) {
			e.printStackTrace();
			// Wraps the checked exception as unchecked, so the caller sees the failure and no path
			// is returned.
			throw new RuntimeException("Could not write mark entry attachment", e);
		}
		return filePath;
	}

	// Updates the matching attachment record if one exists, otherwise creates a new one
	private Long save(List<WSExaminationResultAddUpdate> wsExaminationResultAddUpdate, String pathFile) {
		// The reference entities carry only ids, which serve as foreign keys. An absent id leaves
		// that association unset.
		MarkEntryEmailAttachment markEntryEmailAttachment = new MarkEntryEmailAttachment();
		markEntryEmailAttachment.setAttachmentPath(pathFile);
		if (wsExaminationResultAddUpdate.get(0).getEvaluationPlanId() != null) {
			EvaluationPlan evaluationPlan = new EvaluationPlan();
			evaluationPlan.setId(wsExaminationResultAddUpdate.get(0).getEvaluationPlanId());
			markEntryEmailAttachment.setEvaluationPlan(evaluationPlan);
		}
		if (wsExaminationResultAddUpdate.get(0).getEvaluationSequenceDetailId() != null) {
			EvaluationSequenceDetail evaluationSequenceDetail = new EvaluationSequenceDetail();
			evaluationSequenceDetail.setId(wsExaminationResultAddUpdate.get(0).getEvaluationSequenceDetailId());
			markEntryEmailAttachment.setEvent(evaluationSequenceDetail);
		}
		if (wsExaminationResultAddUpdate.get(0).getCourseVariantId() != null) {
			CourseVariant courseVariant = new CourseVariant();
			courseVariant.setId(wsExaminationResultAddUpdate.get(0).getCourseVariantId());
			markEntryEmailAttachment.setCourseVariant(courseVariant);
		}
		if(wsExaminationResultAddUpdate.get(0).getFacultyId() !=null) {
			User user = new User();
			user.setId(wsExaminationResultAddUpdate.get(0).getFacultyId());
			markEntryEmailAttachment.setFaculty(user);
		}
		if(wsExaminationResultAddUpdate.get(0).getPeriodId() !=null) {
			ProgramBatchPeriodConfiguration period = new ProgramBatchPeriodConfiguration();
			period.setId(wsExaminationResultAddUpdate.get(0).getPeriodId());
			markEntryEmailAttachment.setPeriod(period);
		}
		Long id = null;
		// The DAO decides which record counts as the same submission. When there is a match, the
		// newly built object is written under the existing id, which replaces its attachment path.
		MarkEntryEmailAttachment existingData = markEntryEmailAttachmentDAO.findExistingRecord(markEntryEmailAttachment);

		if (findExistingRecord(markEntryEmailAttachment) == null) {
			id = markEntryEmailAttachmentDAO.create(markEntryEmailAttachment);
		} else {
			markEntryEmailAttachment.setId(existingData.getId());
			id = markEntryEmailAttachmentDAO.update(markEntryEmailAttachment).getId();

		}
		return id;
	}
	/**
	 * Public pass-through to the DAO lookup, running in a read-write transaction that joins the
	 * caller's.
	 */
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public MarkEntryEmailAttachment findExistingRecord(MarkEntryEmailAttachment markEntryEmailAttachment) {
		return markEntryEmailAttachmentDAO.findExistingRecord(markEntryEmailAttachment);
	}

}
