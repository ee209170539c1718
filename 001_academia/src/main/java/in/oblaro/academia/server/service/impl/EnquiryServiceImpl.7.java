package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.server.dao.EnquiryDAO;
import in.oblaro.academia.server.document.service.impl.ReportTemplateServiceImpl;
import in.oblaro.academia.server.entity.Enquiry;
import in.oblaro.academia.server.model.CloseEnquiryApplicationModel;
import in.oblaro.academia.server.model.EnquiryReportModel;
import in.oblaro.academia.server.report.model.LeadSummaryReportModel;
import in.oblaro.academia.server.reportmodel.SubReport;
import in.oblaro.academia.server.security.ContextListener;
import in.oblaro.academia.server.service.EnquiryService;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("enquiryService")
public class EnquiryServiceImpl extends GenericIDGenServiceImpl<Enquiry> implements EnquiryService {
	@Autowired
	@Qualifier("enquiryDAO")
	private EnquiryDAO enquiryDAO;

	@Autowired(required = true)
	private ReportTemplateServiceImpl reportTemplateService;

	private static final String data[] = { "-", " ", "+", "@", "." };

	/**
	 * Builds the lead summary rows and enriches them from three more queries, all run with the
	 * same filters: targets, previous-year leads and current-week leads.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<LeadSummaryReportModel> leadSummaryReport(Long intakeYearId, Long programGroupId, Long programCategoryId,
			String startDate, String endDate, List<Long> academyLocationIds) {
		List<LeadSummaryReportModel> data=enquiryDAO.leadSummaryReport(intakeYearId,  programGroupId, programCategoryId,
		startDate,  endDate, academyLocationIds);
		List<LeadSummaryReportModel> manageTarget=enquiryDAO.getManageTarget(intakeYearId,  programGroupId,  programCategoryId,
				startDate,  endDate, academyLocationIds);
		List<LeadSummaryReportModel> previousYearLead=enquiryDAO.previousYearLead(intakeYearId,  programGroupId,  programCategoryId,
				startDate,  endDate, academyLocationIds);
		Map<String, Long> mapData = new HashMap<>();
		List<LeadSummaryReportModel> currentWeekLeadData=enquiryDAO.getCurrentWeekLead(intakeYearId,  programGroupId,  programCategoryId,
				startDate,  endDate, academyLocationIds);
		Map<String, Long> currentWeekLeadMapData = new HashMap<>();
		Map<String, Long> manageTargetMapData = new HashMap<>();
		// Rows that build the same key overwrite each other in the map, so only the last one wins.
		// A null part turns into the text "null" inside the key.
		for (LeadSummaryReportModel map : manageTarget) {
			String key=map.getAcademyLocationId()+"-"+map.getProgramId()+"-"+map.getIntakeYearCode();
			manageTargetMapData.put(key, map.getTargetTotalDatabaseLeads());
		}
		for (LeadSummaryReportModel map : previousYearLead) {
			String key=map.getBrandCampusName()+"-"+map.getGradeName();
			mapData.put(key, map.getPreviousYearLead());
		}
		for (LeadSummaryReportModel currentWeek : currentWeekLeadData) {
			String key=currentWeek.getBrandCampusName()+"-"+currentWeek.getGradeName();
			currentWeekLeadMapData.put(key,currentWeek.getCurrentWeekLead());
		}
		for (LeadSummaryReportModel leadSummaryReportModel : data) {
			// Targets are matched on location, program and intake year code. Previous-year and
			// current-week counts are matched on campus name and grade name instead, so the two
			// kinds of key must stay built the same way as in the loops above.
			Long totaltarget=manageTargetMapData.get(leadSummaryReportModel.getAcademyLocationId()+"-"+leadSummaryReportModel.getProgramId()+"-"+leadSummaryReportModel.getIntakeYearCode());
			Long previousLead=mapData.get(leadSummaryReportModel.getBrandCampusName()+"-"+leadSummaryReportModel.getGradeName());
			// With no previous-year row, the variance and previous-year fields are left unset
			// rather than set to zero. The same applies to the percentage when no target is found.
			if (previousLead != null) {
				// Year-over-year change as a percentage of last year's count. For example, 120
				// leads now against 100 last year gives (120 - 100) / 100 = 0.2, which becomes 20
				// after the * 100. The result is negative when this year has fewer leads.
				Double yoy=(leadSummaryReportModel.getTotalLead().doubleValue()-previousLead)/previousLead.doubleValue();
				leadSummaryReportModel.setYoyVarianceTotalLead(DAOUtil.getTwoPlaceDecimalValue(yoy * 100.00));
				leadSummaryReportModel.setPreviousYearLead(previousLead);
			}
			if(totaltarget!=null){
			// Share of the target reached. The total lead count is unboxed and divided in double,
			// so 30 leads against a target of 120 gives 0.25, which becomes 25 after the * 100.
			Double d=leadSummaryReportModel.getTotalLead()/totaltarget.doubleValue();
			leadSummaryReportModel.setPercentageToAllLeads(DAOUtil.getTwoPlaceDecimalValue(d * 100.00));
			}
			Long currentWeekLead=currentWeekLeadMapData.get(leadSummaryReportModel.getBrandCampusName()+"-"+leadSummaryReportModel.getGradeName());
			if(currentWeekLead!=null){
				leadSummaryReportModel.setWeeklyMovmentLeads(currentWeekLead);
			}else {
				leadSummaryReportModel.setWeeklyMovmentLeads(0l);
			}
		}
		
		return data;
		
	}
		
	/**
	 * Same filtering and enrichment as leadSummaryReport, except that the filters are read from
	 * the report parameters. The rows are then rendered as a spreadsheet.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public byte[] getLeadSummaryExcelReport(ExportDocumentData exportDocumentData) {
		List<LeadSummaryReportModel> returnList = null;
		Long intakeYearId = null;
		Long programGroupId = null;
		Long programCategoryId = null;
		String startDate = null;
		String endDate = null;
		List<Long> academyLocationIDs=new ArrayList<>();
		// If the parameters are null or empty, every filter stays null and the location list stays
		// empty.
		if (exportDocumentData.getReportParams() != null && !exportDocumentData.getReportParams().isEmpty()) {
			
			// Only the exact string "" counts as blank. Any other non-numeric text makes
			// Long.parseLong throw NumberFormatException.
			if (exportDocumentData.getReportParams().get("intakeYearId") != null
					&& !exportDocumentData.getReportParams().get("intakeYearId").equals(""))
				intakeYearId = Long.parseLong(exportDocumentData.getReportParams().get("intakeYearId").toString());
			
			if (exportDocumentData.getReportParams().get("programGroupId") != null
					&& !exportDocumentData.getReportParams().get("programGroupId").equals(""))
				programGroupId = Long.parseLong(exportDocumentData.getReportParams().get("programGroupId").toString());

			if (exportDocumentData.getReportParams().get("programCategoryId") != null
					&& !exportDocumentData.getReportParams().get("programCategoryId").equals(""))
				programCategoryId = Long
						.parseLong(exportDocumentData.getReportParams().get("programCategoryId").toString());
			
			if (exportDocumentData.getReportParams().get("startDate") != null
					&& !exportDocumentData.getReportParams().get("startDate").equals(""))
				startDate = exportDocumentData.getReportParams().get("startDate").toString();
			
			if (exportDocumentData.getReportParams().get("endDate") != null
					&& !exportDocumentData.getReportParams().get("endDate").equals(""))
				endDate = exportDocumentData.getReportParams().get("endDate").toString();
			
			// Unlike the other filters, this one has no blank check, so its text goes straight to
			// the list conversion.
			if (exportDocumentData.getReportParams().get("academyLocationId") != null) {
				academyLocationIDs = DAOUtil.StringConvertToListValues(exportDocumentData.getReportParams().get("academyLocationId").toString());
			}
			
		}
		returnList=enquiryDAO.leadSummaryReport(intakeYearId,  programGroupId, programCategoryId,
		startDate,  endDate, academyLocationIDs);
		List<LeadSummaryReportModel> manageTarget=enquiryDAO.getManageTarget(intakeYearId,  programGroupId,  programCategoryId,
				startDate,  endDate, academyLocationIDs);
		List<LeadSummaryReportModel> previousYearLead=enquiryDAO.previousYearLead(intakeYearId,  programGroupId,  programCategoryId,
				startDate,  endDate, academyLocationIDs);
		Map<String, Long> mapData = new HashMap<>();
		List<LeadSummaryReportModel> currentWeekLeadData=enquiryDAO.getCurrentWeekLead(intakeYearId,  programGroupId,  programCategoryId,
				startDate,  endDate, academyLocationIDs);
		Map<String, Long> currentWeekLeadMapData = new HashMap<>();
		Map<String, Long> manageTargetMapData = new HashMap<>();
		for (LeadSummaryReportModel map : manageTarget) {
			String key=map.getAcademyLocationId()+"-"+map.getProgramId()+"-"+map.getIntakeYearCode();
			manageTargetMapData.put(key, map.getTargetTotalDatabaseLeads());
		}
		for (LeadSummaryReportModel map : previousYearLead) {
			String key=map.getBrandCampusName()+"-"+map.getGradeName();
			mapData.put(key, map.getPreviousYearLead());
		}
		for (LeadSummaryReportModel currentWeek : currentWeekLeadData) {
			String key=currentWeek.getBrandCampusName()+"-"+currentWeek.getGradeName();
			currentWeekLeadMapData.put(key,currentWeek.getCurrentWeekLead());
		}
		for (LeadSummaryReportModel leadSummaryReportModel : returnList) {
			Long totaltarget=manageTargetMapData.get(leadSummaryReportModel.getAcademyLocationId()+"-"+leadSummaryReportModel.getProgramId()+"-"+leadSummaryReportModel.getIntakeYearCode());
			Long previousLead=mapData.get(leadSummaryReportModel.getBrandCampusName()+"-"+leadSummaryReportModel.getGradeName());
			if (previousLead != null) {
				Double yoy=(leadSummaryReportModel.getTotalLead().doubleValue()-previousLead)/previousLead.doubleValue();
				leadSummaryReportModel.setYoyVarianceTotalLead(DAOUtil.getTwoPlaceDecimalValue(yoy * 100.00));
				leadSummaryReportModel.setPreviousYearLead(previousLead);
			}
			if(totaltarget!=null){
			Double d=leadSummaryReportModel.getTotalLead()/totaltarget.doubleValue();
			leadSummaryReportModel.setPercentageToAllLeads(DAOUtil.getTwoPlaceDecimalValue(d * 100.00));
			}
			Long currentWeekLead=currentWeekLeadMapData.get(leadSummaryReportModel.getBrandCampusName()+"-"+leadSummaryReportModel.getGradeName());
			if(currentWeekLead!=null){
				leadSummaryReportModel.setWeeklyMovmentLeads(currentWeekLead);
			}else {
				leadSummaryReportModel.setWeeklyMovmentLeads(0l);
			}
		}
		return reportTemplateService.generateXcelReport(exportDocumentData, returnList, null);
	}
	
	/**
	 * Same filtering and enrichment as the spreadsheet export. The rows are then rendered as a
	 * PDF.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public byte[] getLeadSummaryPdfReport(ExportDocumentData exportDocumentData) {
		List<LeadSummaryReportModel> returnList = null;
		Long intakeYearId = null;
		Long programGroupId = null;
		Long programCategoryId = null;
		String startDate = null;
		String endDate = null;
		List<Long> academyLocationIDs=new ArrayList<>();
		if (exportDocumentData.getReportParams() != null && !exportDocumentData.getReportParams().isEmpty()) {
			
			if (exportDocumentData.getReportParams().get("intakeYearId") != null
					&& !exportDocumentData.getReportParams().get("intakeYearId").equals(""))
				intakeYearId = Long.parseLong(exportDocumentData.getReportParams().get("intakeYearId").toString());
			
			if (exportDocumentData.getReportParams().get("programGroupId") != null
					&& !exportDocumentData.getReportParams().get("programGroupId").equals(""))
				programGroupId = Long.parseLong(exportDocumentData.getReportParams().get("programGroupId").toString());

			if (exportDocumentData.getReportParams().get("programCategoryId") != null
					&& !exportDocumentData.getReportParams().get("programCategoryId").equals(""))
				programCategoryId = Long
						.parseLong(exportDocumentData.getReportParams().get("programCategoryId").toString());
			
			if (exportDocumentData.getReportParams().get("startDate") != null
					&& !exportDocumentData.getReportParams().get("startDate").equals(""))
				startDate = exportDocumentData.getReportParams().get("startDate").toString();
			
			if (exportDocumentData.getReportParams().get("endDate") != null
					&& !exportDocumentData.getReportParams().get("endDate").equals(""))
				endDate = exportDocumentData.getReportParams().get("endDate").toString();
			
			if (exportDocumentData.getReportParams().get("academyLocationId") != null) {
				academyLocationIDs = DAOUtil.StringConvertToListValues(exportDocumentData.getReportParams().get("academyLocationId").toString());
			}
			
		}
		returnList=enquiryDAO.leadSummaryReport(intakeYearId,  programGroupId, programCategoryId,
		startDate,  endDate, academyLocationIDs);
		List<LeadSummaryReportModel> manageTarget=enquiryDAO.getManageTarget(intakeYearId,  programGroupId,  programCategoryId,
				startDate,  endDate, academyLocationIDs);
		List<LeadSummaryReportModel> previousYearLead=enquiryDAO.previousYearLead(intakeYearId,  programGroupId,  programCategoryId,
				startDate,  endDate, academyLocationIDs);
		Map<String, Long> mapData = new HashMap<>();
		List<LeadSummaryReportModel> currentWeekLeadData=enquiryDAO.getCurrentWeekLead(intakeYearId,  programGroupId,  programCategoryId,
				startDate,  endDate, academyLocationIDs);
		Map<String, Long> currentWeekLeadMapData = new HashMap<>();
		Map<String, Long> manageTargetMapData = new HashMap<>();
		for (LeadSummaryReportModel map : manageTarget) {
			String key=map.getAcademyLocationId()+"-"+map.getProgramId()+"-"+map.getIntakeYearCode();
			manageTargetMapData.put(key, map.getTargetTotalDatabaseLeads());
		}
		for (LeadSummaryReportModel map : previousYearLead) {
			String key=map.getBrandCampusName()+"-"+map.getGradeName();
			mapData.put(key, map.getPreviousYearLead());
		}
		for (LeadSummaryReportModel currentWeek : currentWeekLeadData) {
			String key=currentWeek.getBrandCampusName()+"-"+currentWeek.getGradeName();
			currentWeekLeadMapData.put(key,currentWeek.getCurrentWeekLead());
		}
		for (LeadSummaryReportModel leadSummaryReportModel : returnList) {
			Long totaltarget=manageTargetMapData.get(leadSummaryReportModel.getAcademyLocationId()+"-"+leadSummaryReportModel.getProgramId()+"-"+leadSummaryReportModel.getIntakeYearCode());
			Long previousLead=mapData.get(leadSummaryReportModel.getBrandCampusName()+"-"+leadSummaryReportModel.getGradeName());
			if (previousLead != null) {
				Double yoy=(leadSummaryReportModel.getTotalLead().doubleValue()-previousLead)/previousLead.doubleValue();
				leadSummaryReportModel.setYoyVarianceTotalLead(DAOUtil.getTwoPlaceDecimalValue(yoy * 100.00));
				leadSummaryReportModel.setPreviousYearLead(previousLead);
			}
			if(totaltarget!=null){
			Double d=leadSummaryReportModel.getTotalLead()/totaltarget.doubleValue();
			leadSummaryReportModel.setPercentageToAllLeads(DAOUtil.getTwoPlaceDecimalValue(d * 100.00));
			}
			Long currentWeekLead=currentWeekLeadMapData.get(leadSummaryReportModel.getBrandCampusName()+"-"+leadSummaryReportModel.getGradeName());
			if(currentWeekLead!=null){
				leadSummaryReportModel.setWeeklyMovmentLeads(currentWeekLead);
			}else {
				leadSummaryReportModel.setWeeklyMovmentLeads(0l);
			}
		}
		// The PDF template takes its rows as sub-reports, so the whole result is copied into a
		// List<Object> and wrapped in a single SubReport.
		List<SubReport> listForCommonReport = new ArrayList<>();
		SubReport subReport = new SubReport();
		List<Object> temp = new ArrayList<>();
		temp.addAll(returnList);
		subReport.setReportList(temp);
		listForCommonReport.add(subReport);
		return reportTemplateService.generatePdfReport(exportDocumentData, ContextListener.RESOURCE_PATH, null,
				listForCommonReport);
	}
	
	
	
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<CloseEnquiryApplicationModel> singleEnquiryApplicationData(Long enquiryId) {
		return enquiryDAO.singleEnquiryApplicationData(enquiryId);
	}
	
		/**
		 * Returns the first entry that has an admission id. If none has one, it returns the first
		 * entry. An empty list makes get(0) throw IndexOutOfBoundsException.
		 */
		public EnquiryReportModel checkEnquiryForMultipleAdmission(List<EnquiryReportModel> enquiryReportModelList) {
		EnquiryReportModel resultModel = enquiryReportModelList.get(0);
		for (EnquiryReportModel enquiryReportModel : enquiryReportModelList) {
			if (enquiryReportModel.getAdmissionId() != null) {
				resultModel = enquiryReportModel;
				break;
			}
		}
		return resultModel;
	}
	
	/**
	 * Closure is checked first, so a model with both closure and reopen details ends up "Closed".
	 * Each branch needs both the reason id and the date.
	 */
	public void setEnquiryAdmissionDetailsStatusAndClosureDate(EnquiryReportModel model) {
		if (model.getEnquiryClosureReasonId() != null && model.getClosureDate() != null) {
			model.setAdmissionStatus("Closed");
			model.setClosureDate(model.getClosureDate());
		} else if (model.getEnquiryReOpenReasonId() != null && model.getEnquiryReopenDate() != null) {
			model.setAdmissionStatus("Open");
			// The reopen date is stored in the closure date field.
			model.setClosureDate(model.getEnquiryReopenDate());
		} else {
			model.setAdmissionStatus("Open");
		}
	}
	
}
