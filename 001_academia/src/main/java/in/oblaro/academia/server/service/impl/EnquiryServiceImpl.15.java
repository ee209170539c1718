package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.AdmissionStatusType;
import in.oblaro.academia.common.wsentity.SalesAndAdmissionEnrollmentReport;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.ApplicationDAO;
import in.oblaro.academia.server.dao.EnquiryDAO;
import in.oblaro.academia.server.entity.Enquiry;
import in.oblaro.academia.server.service.EnquiryService;
import in.oblaro.academia.server.util.SalesAdmissionReportALNameComparator;
import in.oblaro.academia.server.util.SalesAdmissionReportIntakeYearComparator;
import in.oblaro.academia.server.util.SalesAdmissionReportPGComparator;
import in.oblaro.academia.server.util.SalesAdmissionReportProgramSeqComparator;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Enquiry service that merges several per-query report lists into one overview report with
 * per-intake-year subtotals and a grand total.
 */
@Service("enquiryService")
public class EnquiryServiceImpl extends GenericIDGenServiceImpl<Enquiry> implements EnquiryService{

	@Autowired
	@Qualifier("enquiryDAO")
	private EnquiryDAO enquiryDAO;

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	public AdmissionDAO admissionDAO;

	@Autowired
	public ApplicationDAO applicationDAO;

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<SalesAndAdmissionEnrollmentReport> findSalesAndAdmissionEnrollmentOverviewReport(
			List<Long> academyLocationIds, List<Long> intakeYearIds, List<Long> programGroupIds, List<Long> academyIds,
			Long programId, Long batchId, String viewTarget, Date startDate, Date endDate, List<Long> seatTypeIds) {
		// Rows from every query meet here under one key, so the four key-building blocks below
		// must stay identical or counts will land on separate rows.
		Map<String, SalesAndAdmissionEnrollmentReport> map = new HashMap<>();
		Map<Long,SalesAndAdmissionEnrollmentReport> sumOfIntakeYearmap = new HashMap<>();
		List<SalesAndAdmissionEnrollmentReport> reportList = new LinkedList<>();
		List<SalesAndAdmissionEnrollmentReport> finalReportList = new LinkedList<>();

		List<SalesAndAdmissionEnrollmentReport> summaryReport = this.enquiryDAO.findSalesAndAdmissionEnrollmentSummaryReport(
				academyLocationIds, intakeYearIds, programGroupIds, academyIds, programId, batchId, viewTarget, startDate, endDate, false, seatTypeIds);

		// viewTarget must be non-null, since every key step calls viewTarget.equals.
		List<SalesAndAdmissionEnrollmentReport> admissionStatusList = this.admissionDAO.findAdmissionCountByStatusTpe(
				academyLocationIds, intakeYearIds, programGroupIds, academyIds, programId, batchId, viewTarget, startDate, endDate, AdmissionStatusType.ADMISSION_CONFIRMED.getCodeName(), false, seatTypeIds);

		for (SalesAndAdmissionEnrollmentReport salesAndAdmissionEnrollmentReport : admissionStatusList) {
			String key = salesAndAdmissionEnrollmentReport.getAcademyLocationName()+"_"+salesAndAdmissionEnrollmentReport.getIntakeYearId();
			if(viewTarget.equals("PROGRAM_GROUP_WISE") || viewTarget.equals("PROGRAM_WISE")){
				// Group and program names are appended with no separator, so the key gets longer
				// only for the group-wise and program-wise views.
				key = key+salesAndAdmissionEnrollmentReport.getProgramGroupName();
			}
			if(viewTarget.equals("PROGRAM_WISE")){
				key = key+salesAndAdmissionEnrollmentReport.getProgramName();
			}
			map.put(key, salesAndAdmissionEnrollmentReport);
		}

		for (SalesAndAdmissionEnrollmentReport salesAndAdmissionEnrollmentReport : summaryReport) {
			String key = salesAndAdmissionEnrollmentReport.getAcademyLocationName()+"_"+salesAndAdmissionEnrollmentReport.getIntakeYearId();
			if(viewTarget.equals("PROGRAM_GROUP_WISE") || viewTarget.equals("PROGRAM_WISE")){
				key = key+salesAndAdmissionEnrollmentReport.getProgramGroupName();	
			}
			if(viewTarget.equals("PROGRAM_WISE")){
				key = key+salesAndAdmissionEnrollmentReport.getProgramName();
			}
			// The summary row replaces any confirmed-admission row under the same key and takes
			// over only its approved-admission count. If a key repeats, the later row wins.
			if(map.containsKey(key)){
				SalesAndAdmissionEnrollmentReport confirmedAdmission = map.get(key);
				salesAndAdmissionEnrollmentReport.setNoOfApprovedAdmission(confirmedAdmission.getNoOfApprovedAdmission());
				map.put(key, salesAndAdmissionEnrollmentReport);	
			}else{
				map.put(key, salesAndAdmissionEnrollmentReport);
			}
		}

		List<SalesAndAdmissionEnrollmentReport> allApplicationList = this.applicationDAO.findAllApplicationsByMultipleALAndIntake(
				academyLocationIds, intakeYearIds, programGroupIds, academyIds, programId, batchId, viewTarget, startDate, endDate, "overview",seatTypeIds);

		List<SalesAndAdmissionEnrollmentReport> approvedApplicationList = this.applicationDAO.findApprovedApplicationsByMultipleALAndIntake(
				academyLocationIds, intakeYearIds, programGroupIds, academyIds, programId, batchId, viewTarget, startDate, endDate, "overview",seatTypeIds);

		for (SalesAndAdmissionEnrollmentReport salesAndAdmissionEnrollmentReport : allApplicationList) {
			String key = salesAndAdmissionEnrollmentReport.getAcademyLocationName()+"_"+salesAndAdmissionEnrollmentReport.getIntakeYearId();
			if(viewTarget.equals("PROGRAM_GROUP_WISE") || viewTarget.equals("PROGRAM_WISE")){
				key = key+salesAndAdmissionEnrollmentReport.getProgramGroupName();
			}
			if(viewTarget.equals("PROGRAM_WISE")){
				key = key+salesAndAdmissionEnrollmentReport.getProgramName();
			}
			// Counts are assigned, not added, so each query is expected to return one row per key.
			// A key with no earlier row still becomes a report row of its own.
			if(map.containsKey(key)){
				SalesAndAdmissionEnrollmentReport appListObj = map.get(key);
				appListObj.setNoOfApplication(salesAndAdmissionEnrollmentReport.getNoOfApplication());
				map.put(key, appListObj);	
			}else{
				map.put(key, salesAndAdmissionEnrollmentReport);
			}
		}
		for (SalesAndAdmissionEnrollmentReport salesAndAdmissionEnrollmentReport : approvedApplicationList) {
			String key = salesAndAdmissionEnrollmentReport.getAcademyLocationName()+"_"+salesAndAdmissionEnrollmentReport.getIntakeYearId();
			if(viewTarget.equals("PROGRAM_GROUP_WISE") || viewTarget.equals("PROGRAM_WISE")){
				key = key+salesAndAdmissionEnrollmentReport.getProgramGroupName();
			}
			if(viewTarget.equals("PROGRAM_WISE")){
				key = key+salesAndAdmissionEnrollmentReport.getProgramName();
			}
			if(map.containsKey(key)){
				SalesAndAdmissionEnrollmentReport approveAppListObj = map.get(key);
				approveAppListObj.setNoOfApprovedApplication(salesAndAdmissionEnrollmentReport.getNoOfApprovedApplication());
				map.put(key, approveAppListObj);	
			}else{
				map.put(key, salesAndAdmissionEnrollmentReport);
			}
		}


		for (Map.Entry<String,SalesAndAdmissionEnrollmentReport> entry : map.entrySet()) {
			if(sumOfIntakeYearmap.containsKey(entry.getValue().getIntakeYearId())){
				SalesAndAdmissionEnrollmentReport sumObj = sumOfIntakeYearmap.get(entry.getValue().getIntakeYearId());
				sumObj.setNoOfEnquiry(sumObj.getNoOfEnquiry() + entry.getValue().getNoOfEnquiry());
				sumObj.setNoOfApprovedAdmission(sumObj.getNoOfApprovedAdmission() + entry.getValue().getNoOfApprovedAdmission());
				sumObj.setNoOfApplication(sumObj.getNoOfApplication() + entry.getValue().getNoOfApplication());
				sumObj.setNoOfApprovedApplication(sumObj.getNoOfApprovedApplication() + entry.getValue().getNoOfApprovedApplication());
				sumOfIntakeYearmap.put(entry.getValue().getIntakeYearId(), sumObj);
			}else{
				// The first row of an intake year is copied, so adding to the subtotal never
				// changes the row itself.
				SalesAndAdmissionEnrollmentReport sumObject = mapper.map(entry.getValue(), SalesAndAdmissionEnrollmentReport.class);
				// The label is read from intakeYear before the next lines clear it. Moving the
				// clear first would lose the year in the label.
				sumObject.setAcademyLocationName(sumObject.getIntakeYear() +" "+"Total");
				sumObject.setTotal("total");
				sumObject.setIntakeYear(null);
				sumObject.setProgramGroupName(null);
				sumObject.setProgramName(null);
				sumOfIntakeYearmap.put(entry.getValue().getIntakeYearId(), sumObject);
			}
			reportList.add(entry.getValue());
		}

		long totalApprovedAdmission = 0;
		long totalApprovedApplication = 0;
		long totalapplication = 0;
		long totalEnquiry = 0;
		// The grand total adds up the per-year subtotals, which already hold every row in the map.
		for (Map.Entry<Long, SalesAndAdmissionEnrollmentReport> entry : sumOfIntakeYearmap.entrySet()) {
			SalesAndAdmissionEnrollmentReport obj =  entry.getValue();
			totalEnquiry +=obj.getNoOfEnquiry();
			totalapplication +=obj.getNoOfApplication();
			totalApprovedApplication +=obj.getNoOfApprovedApplication();
			totalApprovedAdmission +=obj.getNoOfApprovedAdmission();
		}
		SalesAndAdmissionEnrollmentReport totalObject = new SalesAndAdmissionEnrollmentReport();
		totalObject.setNoOfEnquiry(totalEnquiry);
		totalObject.setNoOfApplication(totalapplication);
		totalObject.setNoOfApprovedApplication(totalApprovedApplication);
		totalObject.setNoOfApprovedAdmission(totalApprovedAdmission);
		totalObject.setAcademyLocationName("Grand Total");
		totalObject.setTotal("total");

		// Rows must be sorted with intake year as the first key for the subtotal insertion below
		// to work. Any other viewTarget leaves the rows in hash-map order, so one year's rows may
		// not sit together.
		if(viewTarget.equals("ACADEMY_WISE") || viewTarget.equals("ACADEMY_LOCATION_WISE")){
			Collections.sort(reportList,new SalesAdmissionReportIntakeYearComparator().thenComparing(new SalesAdmissionReportALNameComparator()));
		}else if(viewTarget.equals("PROGRAM_GROUP_WISE")){
			Collections.sort(reportList,new SalesAdmissionReportIntakeYearComparator().thenComparing(new SalesAdmissionReportALNameComparator()).thenComparing(new SalesAdmissionReportPGComparator()));
		}else if(viewTarget.equals("PROGRAM_WISE")){
			Collections.sort(reportList,new SalesAdmissionReportIntakeYearComparator().thenComparing(new SalesAdmissionReportALNameComparator()).thenComparing(new SalesAdmissionReportPGComparator()).thenComparing(new SalesAdmissionReportProgramSeqComparator()));
		}

		// Insert the per-intake-year total after the last row of each intake year
		Long intakeYearIdForSum=null;
		int count=1;
		// A year's subtotal is emitted when the intake year changes, and after the last row. For
		// example, rows A1, A2, B1 become A1, A2, A-total, B1, B-total.
		for (SalesAndAdmissionEnrollmentReport salesAndAdmissionEnrollmentReport2 : reportList) {
			if(intakeYearIdForSum != null && !intakeYearIdForSum.equals(salesAndAdmissionEnrollmentReport2.getIntakeYearId())){
				finalReportList.add(sumOfIntakeYearmap.get(intakeYearIdForSum));
				finalReportList.add(salesAndAdmissionEnrollmentReport2);
			}else{
				finalReportList.add(salesAndAdmissionEnrollmentReport2);
			}
			intakeYearIdForSum = salesAndAdmissionEnrollmentReport2.getIntakeYearId();
			if(count == reportList.size()){
				finalReportList.add(sumOfIntakeYearmap.get(intakeYearIdForSum));
			}
			count++;
		}
		// An empty result gets no grand-total row.
		if(finalReportList!=null && !finalReportList.isEmpty()){
			finalReportList.add(totalObject);
		}
		return finalReportList;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Enquiry findEnquiryByCode(String enquiryCode) {
		return enquiryDAO.findEnquiryByCode(enquiryCode);
	}
}
