package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.server.dao.EnquiryDAO;
import in.oblaro.academia.server.document.service.impl.ReportTemplateServiceImpl;
import in.oblaro.academia.server.entity.Enquiry;
import in.oblaro.academia.server.model.EnquiryReportModel;
import in.oblaro.academia.server.service.EnquiryService;
import in.oblaro.academia.server.service.ReportTemplateTranslationsService;
import in.oblaro.academia.server.util.DAOUtil;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * <code>EnquiryServiceImpl</code> class is Implementation Class for <code>EnquiryService</code>.
 */
@Service("enquiryService")
public class EnquiryServiceImpl extends GenericIDGenServiceImpl<Enquiry> implements EnquiryService {

	/**
	 * Auto-wired instance of object for class {@link EnquiryDAO}.
	 * It is used to interact with database for Enquiry Entity.
	 */
	@Autowired
	@Qualifier("enquiryDAO")
	private EnquiryDAO enquiryDAO;
	
	/**
	 * Auto-wired instance of object for class {@link ReportTemplateServiceImpl}.
	 * It is used to generate the report documents.
	 */
	@Autowired
	private ReportTemplateServiceImpl reportTemplateService;
	
	/**
	 * Supplies the translated row labels for the report template named by the export code.
	 */
	@Autowired
	private ReportTemplateTranslationsService reportTemplateTranslationsService;
	
	/**
	 * Reassigned on every call to generateEnquiryReport, so it holds the labels of the most recent
	 * export. Every row label below is looked up in this map by its TRANS_ENQUIRY_ key.
	 */
	public Map<String, String> enquiryJasperTranslations = null;
	
	/**
	 * Builds the enquiry export as one flat list of label/value rows and hands it to the Excel
	 * generator. Each source record becomes a fixed set of rows, and each row carries a section
	 * (secondId 1 to 4), a per-enquiry id, a colour index and the enquiry's serial number.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public byte[] generateEnquiryReport(ExportDocumentData exportDocumentData) {
		List<EnquiryReportModel> returnList = new ArrayList<EnquiryReportModel>();
		List<Long> enquiryIdList = new ArrayList<Long>();
	    
		enquiryJasperTranslations = reportTemplateTranslationsService.findByReportTemplateCode(exportDocumentData.getCode());
	    // The ids are read only when "enquiryIds" is present and is a List. Otherwise an empty id
	    // list goes to every DAO query.
	    if (null != exportDocumentData.getReportParams() && !exportDocumentData.getReportParams().isEmpty()   
	    		&& null != exportDocumentData.getReportParams().get("enquiryIds") && exportDocumentData.getReportParams().get("enquiryIds") instanceof List) {
	    	// The list elements are taken as Integer and widened to Long for the DAO calls.
	    	List<Integer> enquiryIds = (List<Integer>) exportDocumentData.getReportParams().get("enquiryIds");
	    	if(enquiryIds!=null && !enquiryIds.isEmpty()) {
	    		for (Integer enquiryIdValue : enquiryIds) {
	    			enquiryIdList.add(enquiryIdValue.longValue());
	    		}
	    	}
	    }
		
		List<EnquiryReportModel> educationList = enquiryDAO.getEnquiryEducationReport(enquiryIdList);
		List<EnquiryReportModel> admissionRequirementList = enquiryDAO.getEnquiryAdmissionRequirementReport(enquiryIdList);
		List<EnquiryReportModel> followUpList = enquiryDAO.getEnquiryFollowUpReport(enquiryIdList);
		List<EnquiryReportModel> closureDetails = enquiryDAO.getClosureDetailsReport(enquiryIdList);
		
		// Created per call rather than shared, because SimpleDateFormat keeps mutable state. All
		// dates in the report use day/month/year.
		SimpleDateFormat DD_MM_YYYY_FORMAT = new SimpleDateFormat("dd/MM/yyyy");
		EnquiryReportModel model;
		EnquiryReportModel modelOld;
		EnquiryReportModel sourceModel;
		Map<Long, Long> enquiryPBSTIdMap = new HashMap<Long, Long>();
		
		for (EnquiryReportModel model1 : admissionRequirementList) {
			if (!enquiryPBSTIdMap.containsKey(model1.getEnquiryId()))
				enquiryPBSTIdMap.put(model1.getEnquiryId(), model1.getEnquiryPBSTId());
		}
		
		// Row ids restart for every enquiry within a section: 1001 for education, 2001 for
		// admission, 3001 for follow-up and 4001 for closure. Each education record uses nine ids,
		// so an enquiry's second education record starts at 1010. Up to 111 education records (999
		// ids) stay below 2001.
		Long count = 1001L;
		Long enquiryId = null;
		int colorCount = 1;
		
		// Education Details 
		int educationDetailCounter = 1;
		Set<Long> processedEnquiryIdsForEducationDetails = new HashSet<Long>();
		Collections.sort(educationList);
		Map<String, EnquiryReportModel> educationMap = new HashMap<String, EnquiryReportModel>();
		// Records sharing enquiry id and exam passed collapse into the first one seen. Their modes
		// of enquiry are joined with ", ", and a mode is skipped when its text already appears.
		// For example, "Phone" then "Email" gives "Phone, Email".
		for(Iterator<EnquiryReportModel> itr = educationList.iterator(); itr.hasNext() ;) {
			sourceModel = itr.next();
			// A null exam passed becomes the text "null" in the key, so all such records of one
			// enquiry merge together.
			if(!educationMap.containsKey(sourceModel.getEnquiryId()+"-"+sourceModel.getExamPassed())) {
				educationMap.put(sourceModel.getEnquiryId()+"-"+sourceModel.getExamPassed(), sourceModel);
			} else {
				modelOld = educationMap.get(sourceModel.getEnquiryId()+"-"+sourceModel.getExamPassed());
				if(modelOld!=null) {
					if(modelOld.getModeOfEnquiry()==null) {
						modelOld.setModeOfEnquiry("");
					} 
					if(sourceModel.getModeOfEnquiry()!=null) {
						String newModeofEnquiry = modelOld.getModeOfEnquiry() + ", " + sourceModel.getModeOfEnquiry();
						if(!modelOld.getModeOfEnquiry().contains(sourceModel.getModeOfEnquiry())) {
							modelOld.setModeOfEnquiry(newModeofEnquiry);
						}
					}
				}
			}
		}
		
		List<EnquiryReportModel> educationListNew = new ArrayList<EnquiryReportModel>();
		// Records are taken from the HashMap in its iteration order, not in the sorted order of
		// educationList.
		for (Map.Entry<String,EnquiryReportModel> entry : educationMap.entrySet()) {
			educationListNew.add(entry.getValue());
		}
		
		for (Iterator<EnquiryReportModel> itr = educationListNew.iterator(); itr.hasNext();) {
			sourceModel = itr.next();
			// The "Education Details - n" numbering restarts at 1 the first time an enquiry id is
			// seen.
			if(!processedEnquiryIdsForEducationDetails.contains(sourceModel.getEnquiryId())) {
				educationDetailCounter = 1;
			}
			sourceModel.setReportType("Education Details - "+educationDetailCounter);
			sourceModel.setSecondId(1L);
			
			model = DAOUtil.getCopyOfInstance(sourceModel);
			// Ids and the colour index reset whenever an enquiry id differs from the previous
			// record's id. In this section colorCount is never incremented, so every education row
			// keeps colour 1.
			if (enquiryId == null || !enquiryId.equals(sourceModel.getEnquiryId())) {
				enquiryId = new Long(sourceModel.getEnquiryId());
				count = 1001L;
				colorCount = 1;
			}
			model.setId(count);
			model.setCode(enquiryJasperTranslations.get("TRANS_ENQUIRY_EXAM"));
			// Any literal "null" text inside the value is removed. A missing value gives an empty
			// cell.
			model.setValue(model.getExamPassed()!=null?model.getExamPassed().replace("null", ""):"");
			model.setColorCount(colorCount);
			returnList.add(model);
			Long examId = count;
			count += 1;
			
			model = DAOUtil.getCopyOfInstance(sourceModel);
			model.setId(count);
			model.setCode(enquiryJasperTranslations.get("TRANS_ENQUIRY_UNIVERSITY"));
			model.setValue(model.getBoardUniversity()!=null?model.getBoardUniversity().replace("null", ""):"");
			model.setColorCount(colorCount);
			returnList.add(model);
			Long universityId = count;
			count += 1;
			
			model = DAOUtil.getCopyOfInstance(sourceModel);
			model.setId(count);
			model.setCode(enquiryJasperTranslations.get("TRANS_ENQUIRY_INSTITUTION"));
			model.setValue(model.getInstitution()!=null?model.getInstitution().replace("null", ""):"");
			model.setColorCount(colorCount);
			returnList.add(model);
			Long institutionId = count;
			count += 1;
			
			model = DAOUtil.getCopyOfInstance(sourceModel);
			model.setId(count);
			model.setCode(enquiryJasperTranslations.get("TRANS_ENQUIRY_SPECIALIZATION"));
			model.setValue(model.getSpecialization()!=null?model.getSpecialization().replace("null", ""):"");
			model.setColorCount(colorCount);
			returnList.add(model);
			Long specializationId = count;
			count += 1;
			
			model = DAOUtil.getCopyOfInstance(sourceModel);
			model.setId(count);
			model.setCode(enquiryJasperTranslations.get("TRANS_ENQUIRY_YEAR_OF_EXAM"));
			model.setValue(model.getYearOfExamination()!=null?model.getYearOfExamination():"");
			model.setColorCount(colorCount);
			returnList.add(model);
			Long yearId = count;
			count += 1;
			
			model = DAOUtil.getCopyOfInstance(sourceModel);
			model.setId(count);
			model.setCode(enquiryJasperTranslations.get("TRANS_ENQUIRY_MARKING_TYPE"));
			if(model.getGradeType()!=null) {
				model.setValue(model.getGradeType().getCodeValue()!=null?model.getGradeType().getCodeValue().replace("null", ""):"");
			} else {
				model.setValue("");
			}
			model.setColorCount(colorCount);
			returnList.add(model);
			Long markingTypeId = count;
			count += 1;
					
			model = DAOUtil.getCopyOfInstance(sourceModel);
			model.setId(count);
			model.setCode(enquiryJasperTranslations.get("TRANS_ENQUIRY_MARKS_GRADE_OBTAINED"));
			model.setValue(model.getObtainedMarksGrade()!=null?model.getObtainedMarksGrade().replace("null", ""):"");
			model.setColorCount(colorCount);
			returnList.add(model);
			Long obtainedGradeId = count;
			count += 1;
						
			model = DAOUtil.getCopyOfInstance(sourceModel);
			model.setId(count);
			model.setCode(enquiryJasperTranslations.get("TRANS_ENQUIRY_MARKS_GRADE_MAX"));
			model.setValue(model.getMaxMarksGrade()!=null?model.getMaxMarksGrade().replace("null", ""):"");
			model.setColorCount(colorCount);
			returnList.add(model);
			Long maxGradeId = count;
			count += 1;
			
			model = DAOUtil.getCopyOfInstance(sourceModel);
			model.setId(count);
			model.setCode(enquiryJasperTranslations.get("TRANS_ENQUIRY_GPA_PERCENT"));
			model.setValue(model.getGpaPercentage()!=null?model.getGpaPercentage().replace("null", ""):"");
			model.setColorCount(colorCount);
			returnList.add(model);
			Long gpaId = count;
			count += 1;
			
			educationDetailCounter++;
			processedEnquiryIdsForEducationDetails.add(sourceModel.getEnquiryId());
		}
		
		// Admission Requirement Details
		Collections.sort(admissionRequirementList);
		Set<Long> processedEnquiryIdsForAdmissionDetails = new HashSet<Long>();
		Map<Long, Long> enquirySnoMap = new HashMap<Long, Long>();
		Long serialNumberCounter = 1L;
		int admissionRequirementCounter = 1;
		// Cleared so the first admission record always restarts ids at 2001.
		enquiryId = null;
		Map<String, EnquiryReportModel> admReqDetailmap = new HashMap<String, EnquiryReportModel>();
		for(Iterator<EnquiryReportModel> itr = admissionRequirementList.iterator(); itr.hasNext() ;) {
			sourceModel = itr.next();
			// The merge key joins batch and seat type with no separator between them.
			if(!admReqDetailmap.containsKey(sourceModel.getEnquiryId()+"-"+sourceModel.getProgram()+"-"+sourceModel.getBatch()+sourceModel.getSeatType())) {
				admReqDetailmap.put(sourceModel.getEnquiryId()+"-"+sourceModel.getProgram()+"-"+sourceModel.getBatch()+sourceModel.getSeatType(), sourceModel);
			} else {
				modelOld = admReqDetailmap.get(sourceModel.getEnquiryId()+"-"+sourceModel.getProgram()+"-"+sourceModel.getBatch()+sourceModel.getSeatType());
				if(modelOld!=null) {
					if(modelOld.getModeOfEnquiry()==null) {
						modelOld.setModeOfEnquiry("");
					} 
					if(sourceModel.getModeOfEnquiry()!=null) {
						String newModeofEnquiry = modelOld.getModeOfEnquiry() + ", " + sourceModel.getModeOfEnquiry();
						if(!modelOld.getModeOfEnquiry().contains(sourceModel.getModeOfEnquiry())) {
							modelOld.setModeOfEnquiry(newModeofEnquiry);
						}
					}
				}
			}
		}
		
		List<EnquiryReportModel> admissionRequirementListFinal = new ArrayList<EnquiryReportModel>();
		for (Map.Entry<String,EnquiryReportModel> entry : admReqDetailmap.entrySet()) {
			admissionRequirementListFinal.add(entry.getValue());
		}
		
		for (Iterator<EnquiryReportModel> iterator = admissionRequirementListFinal.iterator(); iterator.hasNext();) {
			sourceModel = iterator.next();
			// On the first record of an enquiry, that enquiry's serial is stored before the
			// counter advances. The first enquiry is stored as 1 and the counter moves to 2.
			if(!processedEnquiryIdsForAdmissionDetails.contains(sourceModel.getEnquiryId())) {
				admissionRequirementCounter = 1;
				enquirySnoMap.put(sourceModel.getEnquiryId(),serialNumberCounter);
				Long previousSerialNumber = serialNumberCounter;
				serialNumberCounter+=1;
			}
			// This value is replaced for every row by the serial stored in enquirySnoMap, in the
			// loop after the closure section.
			sourceModel.setsNo(serialNumberCounter);
			sourceModel.setReportType("Admission Requirement Details - "+admissionRequirementCounter);
			sourceModel.setSecondId(2L);
			
			// Six rows per admission record. colorCount advances per record, so each requirement
			// of an enquiry gets its own colour.
			model = DAOUtil.getCopyOfInstance(sourceModel);
			if (enquiryId == null || !enquiryId.equals(sourceModel.getEnquiryId())) {
				enquiryId = new Long(sourceModel.getEnquiryId());
				count = 2001L;
				colorCount = 1;
			}
			model.setId(count);
			model.setCode(enquiryJasperTranslations.get("TRANS_ENQUIRY_ACADEMY_LOCATION"));
			model.setValue(model.getAcademyLocation()!=null?model.getAcademyLocation().replace("null", ""):"");
			model.setColorCount(colorCount);
			returnList.add(model);
			Long locationId = count;
			count += 1;
			
			model = DAOUtil.getCopyOfInstance(sourceModel);
			model.setId(count);
			model.setCode(enquiryJasperTranslations.get("TRANS_ENQUIRY_PROGRAM"));
			model.setValue(model.getProgram()!=null?model.getProgram().replace("null", ""):"");
			model.setColorCount(colorCount);
			returnList.add(model);
			Long programId = count;
			count += 1;
			
			model = DAOUtil.getCopyOfInstance(sourceModel);
			model.setId(count);
			model.setCode(enquiryJasperTranslations.get("TRANS_ENQUIRY_BATCH"));
			model.setValue(model.getBatch()!=null?model.getBatch().replace("null", ""):"");
			model.setColorCount(colorCount);
			returnList.add(model);
			Long batchId = count;
			count += 1;
			
			model = DAOUtil.getCopyOfInstance(sourceModel);
			model.setId(count);
			model.setCode(enquiryJasperTranslations.get("TRANS_ENQUIRY_SEAT_TYPE"));
			model.setValue(model.getSeatType()!=null?model.getSeatType().replace("null", ""):"");
			model.setColorCount(colorCount);
			returnList.add(model);
			Long seatTypeId = count;
			count += 1;
			
			model = DAOUtil.getCopyOfInstance(sourceModel);
			model.setId(count);
			model.setCode(enquiryJasperTranslations.get("TRANS_ENQUIRY_ADMISSION_CLOSURE_DATE"));
			// Called for both the closure date row and the status row, because each row is a
			// separate copy of sourceModel.
			setEnquiryAdmissionDetailsStatusAndClosureDate(model);
			model.setValue(model.getClosureDate()!=null?DD_MM_YYYY_FORMAT.format(model.getClosureDate()):"");
			model.setColorCount(colorCount);
			returnList.add(model);
			Long closureDateId = count;
			count += 1;
			
			model = DAOUtil.getCopyOfInstance(sourceModel);
			model.setId(count);
			model.setCode(enquiryJasperTranslations.get("TRANS_ENQUIRY_ADMISSION_STATUS"));
			setEnquiryAdmissionDetailsStatusAndClosureDate(model);
			model.setValue(model.getAdmissionStatus()!=null?model.getAdmissionStatus().replace("null", ""):"");
			model.setColorCount(colorCount);
			returnList.add(model);
			Long admissionStatusId = count;
			count += 1;
			
			colorCount+=1;
			admissionRequirementCounter+=1;
			processedEnquiryIdsForAdmissionDetails.add(sourceModel.getEnquiryId());
		}
		
		
		// Follow Up Details
		Collections.sort(followUpList);
		Set<Long> processedEnquiryIdsForFollowUpDetails = new HashSet<Long>();
		int followUpCounter = 1;
		enquiryId = null;
		Map<String, EnquiryReportModel> followupDetail = new HashMap<String, EnquiryReportModel>();
		// Follow-up records merge only when both enquiry id and follow-up id match.
		for(Iterator<EnquiryReportModel> itr = followUpList.iterator(); itr.hasNext() ;) {
			sourceModel = itr.next();
			if(!followupDetail.containsKey(sourceModel.getEnquiryId()+"-"+sourceModel.getFollowupId())) {
				followupDetail.put(sourceModel.getEnquiryId()+"-"+sourceModel.getFollowupId(), sourceModel);
			} else {
				modelOld = followupDetail.get(sourceModel.getEnquiryId()+"-"+sourceModel.getFollowupId());
				if(modelOld!=null) {
					if(modelOld.getModeOfEnquiry()==null) {
						modelOld.setModeOfEnquiry("");
					} 
					if(sourceModel.getModeOfEnquiry()!=null) {
						String newModeofEnquiry = modelOld.getModeOfEnquiry() + ", " + sourceModel.getModeOfEnquiry();
						if(!modelOld.getModeOfEnquiry().contains(sourceModel.getModeOfEnquiry())) {
							modelOld.setModeOfEnquiry(newModeofEnquiry);
						}
					}
				}
			}
		}
		
		List<EnquiryReportModel> followupDetailList = new ArrayList<EnquiryReportModel>();
		for (Map.Entry<String,EnquiryReportModel> entry : followupDetail.entrySet()) {
			followupDetailList.add(entry.getValue());
		}
		
		for (Iterator<EnquiryReportModel> iterator = followupDetailList.iterator(); iterator.hasNext();) {
			sourceModel = iterator.next();
			// Stage and priority are overwritten with the follow-up values before copying, so
			// every follow-up row carries them.
			sourceModel.setEnquiryStage(sourceModel.getFollowUpStage());
			sourceModel.setEnquiryPriority(sourceModel.getFollowUpPriority());
			if(!processedEnquiryIdsForFollowUpDetails.contains(sourceModel.getEnquiryId())) {
				followUpCounter = 1;
			}
			sourceModel.setReportType("Follow Up - "+followUpCounter);
			sourceModel.setSecondId(3L);
			
			// Five rows per follow-up record, with ids starting at 3001 for each enquiry.
			model = DAOUtil.getCopyOfInstance(sourceModel);
			if (enquiryId == null || !enquiryId.equals(sourceModel.getEnquiryId())) {
				enquiryId = new Long(sourceModel.getEnquiryId());
				count = 3001L;
				colorCount = 1;
			}
			model.setId(count);
			model.setCode(enquiryJasperTranslations.get("TRANS_ENQUIRY_PLANNED_FOLLOWUP_DATE"));
			model.setValue(model.getPlannedFollowUpDate()!=null?DD_MM_YYYY_FORMAT.format(model.getPlannedFollowUpDate()):"");
			model.setColorCount(colorCount);
			returnList.add(model);
			Long plannedDateId = count;
			count += 1;
			
			model = DAOUtil.getCopyOfInstance(sourceModel);
			model.setId(count);
			model.setCode(enquiryJasperTranslations.get("TRANS_ENQUIRY_ACTUAL_FOLLOWUP_DATE"));
			model.setValue(model.getActualFollowUpDate()!=null?DD_MM_YYYY_FORMAT.format(model.getActualFollowUpDate()):"");
			model.setColorCount(colorCount);
			returnList.add(model);
			Long actualDateId = count;
			count += 1;
			
			model = DAOUtil.getCopyOfInstance(sourceModel);
			model.setId(count);
			model.setCode(enquiryJasperTranslations.get("TRANS_ENQUIRY_FOLLOWUP_STAGE"));
			model.setValue(model.getFollowUpStage()!=null?model.getFollowUpStage().replace("null", ""):"");
			model.setColorCount(colorCount);
			returnList.add(model);
			Long stageId = count;
			count += 1;
			
			model = DAOUtil.getCopyOfInstance(sourceModel);
			model.setId(count);
			model.setCode(enquiryJasperTranslations.get("TRANS_ENQUIRY_FOLLOWUP_PRIORITY"));
			model.setValue(model.getFollowUpPriority()!=null?model.getFollowUpPriority().replace("null", ""):"");
			model.setColorCount(colorCount);
			returnList.add(model);
			Long priorityId = count;
			count += 1;
			
			model = DAOUtil.getCopyOfInstance(sourceModel);
			model.setId(count);
			model.setCode(enquiryJasperTranslations.get("TRANS_ENQUIRY_FOLLOWUP_REMARK"));
			model.setValue(model.getFollowUpRemarks()!=null?model.getFollowUpRemarks().replace("null", ""):"");
			model.setColorCount(colorCount);
			returnList.add(model);
			Long followUpRemarkId = count;
			count += 1;
	
			colorCount+=1;
			followUpCounter+=1;
			processedEnquiryIdsForFollowUpDetails.add(sourceModel.getEnquiryId());
		}
		
		// Closure Details
		Collections.sort(closureDetails);
		Set<Long> processedEnquiryIdsForClosureDetails = new HashSet<Long>();
		enquiryId = null;
		Map<String, EnquiryReportModel> closureDetailsList = new HashMap<String, EnquiryReportModel>();
		for(Iterator<EnquiryReportModel> itr = closureDetails.iterator(); itr.hasNext() ;) {
			sourceModel = itr.next();
			if(!closureDetailsList.containsKey(sourceModel.getEnquiryId()+"-"+sourceModel.getEnquiryClosureId())) {
				closureDetailsList.put(sourceModel.getEnquiryId()+"-"+sourceModel.getEnquiryClosureId(), sourceModel);
			} else {
				modelOld = closureDetailsList.get(sourceModel.getEnquiryId()+"-"+sourceModel.getEnquiryClosureId());
				if(modelOld!=null) {
					if(modelOld.getModeOfEnquiry()==null) {
						modelOld.setModeOfEnquiry("");
					} 
					if(sourceModel.getModeOfEnquiry()!=null) {
						String newModeofEnquiry = modelOld.getModeOfEnquiry() + ", " + sourceModel.getModeOfEnquiry();
						if(!modelOld.getModeOfEnquiry().contains(sourceModel.getModeOfEnquiry())) {
							modelOld.setModeOfEnquiry(newModeofEnquiry);
						}
					}
				}
			}
		}
		
		List<EnquiryReportModel> closureDetailsNewList = new ArrayList<EnquiryReportModel>();
		for (Map.Entry<String,EnquiryReportModel> entry : closureDetailsList.entrySet()) {
			closureDetailsNewList.add(entry.getValue());
		}
		
		// Only the first closure record met for each enquiry is reported. Later records with the
		// same enquiry id are skipped by the continue.
		for(Iterator<EnquiryReportModel> itr = closureDetailsNewList.iterator(); itr.hasNext();) {
			sourceModel = itr.next();
			if (processedEnquiryIdsForClosureDetails.contains(sourceModel.getEnquiryId())) {
				continue;
			}
			
			sourceModel.setReportType("Closure Details");
			sourceModel.setSecondId(4L);
			
			// Three rows per enquiry, always ids 4001 to 4003, because only one closure record per
			// enquiry gets here.
			model = DAOUtil.getCopyOfInstance(sourceModel);
			if (enquiryId == null || !enquiryId.equals(sourceModel.getEnquiryId())) {
				enquiryId = new Long(sourceModel.getEnquiryId());
				count = 4001L;
				colorCount = 1;
			}
			model.setId(count);
			model.setCode(enquiryJasperTranslations.get("TRANS_ENQUIRY_CLOSURE_DATE"));
			model.setValue(model.getClosureDetailsClosureDate()!=null?DD_MM_YYYY_FORMAT.format(model.getClosureDetailsClosureDate()):"");
			model.setColorCount(colorCount);
			returnList.add(model);
			Long closureDetailsDateId = count;
			count += 1;
			
			model = DAOUtil.getCopyOfInstance(sourceModel);
			model.setId(count);
			model.setCode(enquiryJasperTranslations.get("TRANS_ENQUIRY_CLOSURE_REASON"));
			model.setValue(model.getClosureReason()!=null?model.getClosureReason().replace("null", ""):"");
			model.setColorCount(colorCount);
			returnList.add(model);
			Long closureReasonId = count;
			count += 1;
			
			model = DAOUtil.getCopyOfInstance(sourceModel);
			model.setId(count);
			model.setCode(enquiryJasperTranslations.get("TRANS_ENQUIRY_CLOSURE_REMARK"));
			model.setValue(model.getClosureRemarks()!=null?model.getClosureRemarks().replace("null", ""):"");
			model.setColorCount(colorCount);
			returnList.add(model);
			Long closureRemarkId = count;
			count += 1;
			
			colorCount+=1;
			processedEnquiryIdsForClosureDetails.add(sourceModel.getEnquiryId());
		}
		
		// Every row takes the serial its enquiry got in the admission section. An enquiry with no
		// admission requirement rows gets a null serial.
		for (EnquiryReportModel model2 : returnList) {
			model2.setsNo(enquirySnoMap.get(model2.getEnquiryId()));
			
		}
		
		// Sorted by EnquiryReportModel's natural ordering after all sections are appended and
		// serials are set.
		Collections.sort(returnList);

		// The third argument is passed as null.
		return reportTemplateService.generateXcelReport(exportDocumentData, returnList, null);
	}	
}
