/*
 * Fills the shared marksheet result model for a program-level certificate transcript, for the
 * template code accepted by isResponsibleFor. generalSetup copies the student's identity, status,
 * program, department and batch dates into the result. It resolves the location logo and an
 * optional department image to local paths, then calls batchLevelSignature to attach the batch's
 * stored document. academicHierarchyIteration turns every course that matches a supplied
 * evaluation-plan record into a name-and-status row and orders those rows by name. The program
 * period is taken from the batch start and end dates.
 */
package in.oblaro.academia.server.marksheetgeneration.impl;

import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.server.dao.BatchDocumentsDAO;
import in.oblaro.academia.server.dao.EvaluationPlanRankDAO;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.entity.BatchDocuments;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.marksheetgeneration.CollegeTranscriptJobDetailsAbstractModel;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.MarksheetJobDetailsModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.RevisedGradeModel;
import in.oblaro.academia.server.security.ContextListener;
import in.oblaro.academia.server.service.AcademyLocationService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Service
public class UWCProgramLevelCertificateTranscriptModelImpl extends CollegeTranscriptJobDetailsAbstractModel {

	@Lazy
	@Autowired
	protected AcademyLocationService academyLocationService;
	@Autowired
	@Lazy
	private StudentDAO studentDAO;
	@Autowired
	@Lazy
	private EvaluationPlanRankDAO evaluationPlanRankDAO;
	@Autowired
	@Qualifier(value = "batchDocumentsDAO")
	private BatchDocumentsDAO batchDocumentDAO;
	@Lazy
	@Autowired
	private FileHandler fileHandler;
	/**
	 * Base directory joined in front of a batch document's relative path before the file is synced
	 * locally.
	 */
	@Value(value = "${document.constant.base.dir}")
	private String baseDir;
	private static final String ACADEMIA_LOGO="AcademiaLogo.png";
	public static final String NEWUI="newUI";
	/**
	 * Default logo at RESOURCE_PATH/images/jasperImages/AcademiaLogo.png, built with the platform
	 * separator.
	 */
	protected static final String ACADEMIA_DEFAULT_LOGO = ContextListener.RESOURCE_PATH +File.separatorChar +"images" +File.separatorChar +"jasperImages" +File.separatorChar +ACADEMIA_LOGO ;

	/**
	 * Package-private no-argument constructor; only code in this package can call it directly.
	 */
	UWCProgramLevelCertificateTranscriptModelImpl() {
	}

	@Override
	public void generalSetup(MarksheetForOtherAndAcademicBothListModel completeReturn,
			StudentMarksheetModel studentMarksheetModel) {

		completeReturn.setName(studentMarksheetModel.getStudentName());
		completeReturn.setNationality(studentMarksheetModel.getNationalID());
		completeReturn.setPublishDate(studentMarksheetModel.getPublishDate());
		completeReturn.setEnrollmentNo(studentMarksheetModel.getAdmissionCode());
		completeReturn.setInstitute(studentMarksheetModel.getInitials());
		completeReturn.setBranchDescription(studentMarksheetModel.getModeOfDeliveryValue());
		completeReturn.setStatus(studentMarksheetModel.getStatus());
		completeReturn.setProgram(studentMarksheetModel.getProgramName());
		// The height field carries the logo path, which getLogo supplies in every case, using the
		// default logo when needed.
		completeReturn.setHeight(getLogo(studentMarksheetModel.getAcademyLocationId()));
		String departmentShortCode = studentMarksheetModel.getProgramDepartmentShortCode();
	    // For a non-empty code such as ABC, the path RESOURCE_PATH/newUI/images/ABC Image.png is
	    // stored only if it names an existing regular file; otherwise the department name field is
	    // not touched.
	    if (departmentShortCode != null && !departmentShortCode.isEmpty()) {
	        String departmentCodeImage
	                = ContextListener.RESOURCE_PATH + File.separator + NEWUI + File.separator + "images" + File.separator + departmentShortCode + " Image.png";
	        File imageFile = new File(departmentCodeImage);
	        if (imageFile.exists() && imageFile.isFile()) {
	            completeReturn.setDepartmentName(departmentCodeImage);
	        }
	    }
		completeReturn.setSpecializationDescription(studentMarksheetModel.getProgramDeptmentName());
		// The program period comes from the batch dates and is not matched against past periods.
		completeReturn.setProgramPeriodStart(studentMarksheetModel.getBatchStartDate());
		completeReturn.setProgramPeriodEnd(studentMarksheetModel.getBatchEndDate());
		batchLevelSignature(completeReturn, studentMarksheetModel);
	}
	
	public void batchLevelSignature(MarksheetForOtherAndAcademicBothListModel completeReturn,
			StudentMarksheetModel studentMarksheetModel) {
		// The signature is set only when the batch has a document with a non-empty path.
		BatchDocuments batchDocument=batchDocumentDAO.findDocumentByBatchId(studentMarksheetModel.getBatchId());
		if(batchDocument!=null && batchDocument.getDocument()!=null && batchDocument.getDocument().getPath()!=null && !batchDocument.getDocument().getPath().isEmpty()) {
		String documentPath=baseDir + File.separator + batchDocument.getDocument().getPath() ;
		String localDocumentPath=fileHandler.syncImageAzureToLocal(documentPath);
		// Any mix of repeated slashes and backslashes becomes a single forward slash, so
		// D:\docs//sig.png turns into D:/docs/sig.png.
		String normalizedPath=localDocumentPath.replaceAll("[\\\\/]+", "/");
		completeReturn.setAadharNumber(normalizedPath);
		}
	}

	@Override
	public void academicHierarchyIteration(MarksheetForOtherAndAcademicBothListModel completeReturn,
			MarksheetJobDetailsModel marksheetJobDetailsModel, Map<String, RevisedGradeModel> revisedGradeData,
			Map<String, String> genericRemarkMap, Map<String, ExamStudentAverageModel> studentAverageMap,
			Map<String, ExamStudentAverageModel> examCourseAverageMap, Map<Long, NameValueModel> succedingPrograms,
			Map<String, Boolean> whetherEquivalentEventInCourseMap, Map<String, Boolean> whetherCourseRepetition,
			StudentMarksheetModel studentMarksheetModel,List<Object> objects,Set<Object> notAvailableLevelInMarksheet) {
		// Rows from all courses go into this one list, which is sorted after the loop.
		List<MarksheetStudentLevelThreeModel> sortPlanList = new ArrayList<>();
		studentMarksheetModel.getCourseMarksheetModels().forEach(courseMarksheetData->{
			// Each course overwrites this field, so the last course's name remains.
			completeReturn.setCourseCodeToBePrinted(courseMarksheetData.getCourseName());
			// Each course is checked against every record; each match adds its own row, so
			// duplicate matches give duplicate rows and a course with no match gives none.
			for (Object object : objects) {
				if (object instanceof CourseMarksheetModel) {
					try {	
					var evaluationPlanMarksheetData= (CourseMarksheetModel)object;		
					var flag=objectDataCheck(courseMarksheetData,evaluationPlanMarksheetData);
				    if(flag) {
				    	MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = new MarksheetStudentLevelThreeModel();
				    	marksheetStudentLevelThreeModel.setPaperName(courseMarksheetData.getCourseName());
				    	marksheetStudentLevelThreeModel.setCourseExamStatus(courseMarksheetData.getStatus());
						sortPlanList.add(marksheetStudentLevelThreeModel);	
					}
				   }catch(Exception e) {
					continue;
				   }
			    }
				// Called for every object, matching or not, with the same list; an empty objects
				// list means it is never called.
				completeReturn.setMarksheetStudentLevelThreeModels(sortPlanList);
			}
		});
		// The sort changes, in place, the list object already passed to the result.
		sortListByCourseSeq(sortPlanList);
	}

	//default logo path
	protected String getAcademiaLogo() {
		return ACADEMIA_DEFAULT_LOGO;
	}

	//sync the location logo to local storage, falling back to the default logo
	protected String getLogo(Long alId) {
		// The stored location logo is synced to a local path; if that path is null or has no file,
		// the default logo path is returned instead.
		String logo = academyLocationService.getLogoByAcademyLocation(alId);
		String ACADEMIA_LOGO =  getAcademiaLogo();
		String localPath = fileHandler.syncImageAzureToLocal(logo);
		return (localPath != null && new File(localPath).exists()) ? localPath : ACADEMIA_LOGO;
	}

	private boolean objectDataCheck(CourseMarksheetModel courseMarksheetData,
		 CourseMarksheetModel evaluationPlanMarksheetData) {	
			   
		// Requires non-null, equal evaluation plan ids and equal course variant ids; a null
		// variant id on the course throws, while a null on the other record only fails the match.
		return courseMarksheetData.getEvaluationPlanId() != null &&  evaluationPlanMarksheetData.getEvaluationPlanId() != null
		&& courseMarksheetData.getEvaluationPlanId().equals(evaluationPlanMarksheetData.getEvaluationPlanId()) && courseMarksheetData.getCourseVariantId().equals(evaluationPlanMarksheetData.getCourseVariantId());		
	}

	@Override
	public Boolean isResponsibleFor(String templateCode) {
		// Returns false for a null or different template code.
		return "UWC_PROGRAM_LEVEL_CERTIFICATE_REPORT".equals(templateCode);
	}

	private void sortListByCourseSeq(List<MarksheetStudentLevelThreeModel> sortPlanList) {
		// Sorts rows by paper name in case-sensitive String order, with unnamed rows last;
		// List.sort is stable, so equal names keep their insertion order.
		sortPlanList.sort(
				(o1, o2) -> {
					if ((o1.getPaperName() != null && o2.getPaperName() == null)) {
						return -1;
					} else if (o1.getPaperName() == null && o2.getPaperName() != null) {
						return 1;
					} else if (o1.getPaperName() != null && o2.getPaperName() != null) {
						return o1.getPaperName().compareTo(o2.getPaperName());
					}
					return 0;
				}); 
		
	}
	@Override
	public void transcriptSetup(TreeMap<Integer, List<MarksheetStudentLevelThreeModel>> periodWiseRecord,
			MarksheetForOtherAndAcademicBothListModel completeReturn) {		
	}

}
