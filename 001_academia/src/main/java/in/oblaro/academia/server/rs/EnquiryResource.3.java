package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import in.oblaro.academia.common.model.OtherEnquiryTypeClosureReopenDataModel;
import in.oblaro.academia.common.wsentity.WSCountOfEnquiryDashboard;
import in.oblaro.academia.common.wsentity.WSEnquiryCloseAvgTimeModel;
import in.oblaro.academia.common.wsentity.WSEnquiryClosureRateModel;
import in.oblaro.academia.common.wsentity.WSEnquiryRegByStudentDtl;
import in.oblaro.academia.common.wsentity.WSEnquiryTypeCount;
import in.oblaro.academia.common.wsentity.WSOtherEnquiryTypeClosureReopenData;
import in.oblaro.academia.common.wsentity.WSPendingEnquiry;
import in.oblaro.academia.common.wsentity.WSPendingEnquiryTypeIdCount;
import in.oblaro.academia.server.entity.Enquiry;
import in.oblaro.academia.server.entity.EnquiryType;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.PendingEnquiryModel;
import in.oblaro.academia.server.service.EnquiryService;
import in.oblaro.academia.server.service.EnquiryTypeService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import org.apache.logging.log4j.LogManager;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/*
 * REST resource for enquiry dashboards, reports and lookups.
 */
@Component
@Path("/enquiry")
@Api(value = "Enquiry")
public class EnquiryResource {

	@Autowired
	private EnquiryService enquiryService;

	@Autowired
	private EnquiryTypeService enquiryTypeService;

	@Autowired
	private StudentService studentService;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	DozerBeanMapper mapper;

	class EnqClosureRateDashboard {

		String range;
		Integer noOfEnquiry;
		Map<String, Integer> innerMap;

		EnqClosureRateDashboard(String range, Integer noOfEnquiry) {
			this.range = range;
			this.noOfEnquiry = noOfEnquiry;
			this.innerMap = new LinkedHashMap<String, Integer>();
		}

		public String getRange() {
			return range;
		}

		public void setRange(String range) {
			this.range = range;
		}

		public Integer getNoOfEnquiry() {
			return noOfEnquiry;
		}

		public void setNoOfEnquiry(Integer noOfEnquiry) {
			this.noOfEnquiry = noOfEnquiry;
		}

		public Map<String, Integer> getInnerMap() {
			return innerMap;
		}

		public void setInnerMap(Map<String, Integer> innerMap) {
			this.innerMap = innerMap;
		}
	}

	@POST
	@Produces(value = {
			MediaType.APPLICATION_JSON
	})
	@Consumes(value = {
			MediaType.APPLICATION_JSON
	})
	@Path("/enquiryClosureRate")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSEnquiryClosureRateModel> closureRateEnquiryDashboard(
			WSCountOfEnquiryDashboard wsCountOfEnquiryDashboard) {

		List<Long> academyLocationList = parseAcademyLocations(wsCountOfEnquiryDashboard.getAcademyLocations());

		List<Enquiry> enquiryList = enquiryService.closureRateEnquiryDashboard(wsCountOfEnquiryDashboard.getStartDate(),
				wsCountOfEnquiryDashboard.getEndDate(), academyLocationList, wsCountOfEnquiryDashboard.getIntakeYearId(), wsCountOfEnquiryDashboard.getSeatTypeIds());

		Map<String, EnqClosureRateDashboard> map = new LinkedHashMap<>();

		final String LE_FIVE = "< 5 days";
		final String FIVE_TO_TEN = "5-10 days";
		final String TEN_TO_THIRTY = "10-30 days";
		final String GT_THIRTY = "> 30 days";

		map.put(LE_FIVE, new EnqClosureRateDashboard(LE_FIVE, 0));
		map.put(FIVE_TO_TEN, new EnqClosureRateDashboard(FIVE_TO_TEN, 0));
		map.put(TEN_TO_THIRTY, new EnqClosureRateDashboard(TEN_TO_THIRTY, 0));
		map.put(GT_THIRTY, new EnqClosureRateDashboard(GT_THIRTY, 0));

		for (Enquiry enquiry : enquiryList) {
			if (enquiry != null && enquiry.getTimeTakenForCompletion() != null) {

				long diffDays = enquiry.getTimeTakenForCompletion();

				String enquiryType = enquiry.getEnquiryType().getEnquiryTypeName();

				String enquiryRange = null;
				if (diffDays < 5L) {

					enquiryRange = LE_FIVE;
				} else if (diffDays >= 5L && diffDays < 10L) {

					enquiryRange = FIVE_TO_TEN;
				} else if (diffDays >= 10L && diffDays < 30L) {

					enquiryRange = TEN_TO_THIRTY;
				} else {

					enquiryRange = GT_THIRTY;
				}

				EnqClosureRateDashboard obj = map.get(enquiryRange);

				obj.setNoOfEnquiry(obj.getNoOfEnquiry() + 1);

				Map<String, Integer> innerMap = obj.getInnerMap();

				if (innerMap.get(enquiryType) != null) {

					Integer count = innerMap.get(enquiryType);
					count++;

					innerMap.remove(enquiryType);
					innerMap.put(enquiryType, count);
				} else {

					innerMap.put(enquiryType, 1);
				}

				obj.setInnerMap(innerMap);

				map.remove(enquiryRange);

				map.put(enquiryRange, obj);
			}
		}

		List<WSEnquiryClosureRateModel> finalList = new ArrayList<>();

		// leading dummy entry with range "0"
		WSEnquiryClosureRateModel wsObjDummy = new WSEnquiryClosureRateModel();
		wsObjDummy.setRange("0");
		finalList.add(wsObjDummy);

		for (int i = 0; i < 4; i++) {

			String key = null;

			if (i == 0) {
				key = LE_FIVE;
			} else if (i == 1) {
				key = FIVE_TO_TEN;
			} else if (i == 2) {
				key = TEN_TO_THIRTY;
			} else {
				key = GT_THIRTY;
			}

			WSEnquiryClosureRateModel wsObj = new WSEnquiryClosureRateModel();

			EnqClosureRateDashboard obj = map.get(key);

			wsObj.setRange(obj.getRange());
			wsObj.setNoOfEnquiry(obj.getNoOfEnquiry());

			List<WSEnquiryTypeCount> countList = new ArrayList<>();

			for (Map.Entry<String, Integer> innerEntry : obj.getInnerMap().entrySet()) {

				WSEnquiryTypeCount wsEnqCount = new WSEnquiryTypeCount();

				wsEnqCount.setType(innerEntry.getKey());
				wsEnqCount.setCount(innerEntry.getValue());

				countList.add(wsEnqCount);
			}

			wsObj.setData(countList);

			finalList.add(wsObj);
		}

		return finalList;
	}

	@POST
	@Produces(value = {
			MediaType.APPLICATION_JSON
	})
	@Consumes(value = {
			MediaType.APPLICATION_JSON
	})
	@Path("/enquiryAverageTime")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSEnquiryCloseAvgTimeModel> closeEnquiryAverageTime(
			WSCountOfEnquiryDashboard wsCountOfEnquiryDashboard) {

		List<Long> academyLocationList = parseAcademyLocations(wsCountOfEnquiryDashboard.getAcademyLocations());

		List<Enquiry> enquiryList = enquiryService.closureRateEnquiryDashboard(wsCountOfEnquiryDashboard.getStartDate(),
				wsCountOfEnquiryDashboard.getEndDate(), academyLocationList, wsCountOfEnquiryDashboard.getIntakeYearId(), wsCountOfEnquiryDashboard.getSeatTypeIds());

		List<EnquiryType> enquiryTypeList = enquiryTypeService.findAll();

		Map<String, EnquiryTypeAvgTime> map = new LinkedHashMap<>();

		for (EnquiryType enquiryType : enquiryTypeList) {

			map.put(enquiryType.getEnquiryTypeName(), new EnquiryTypeAvgTime());
		}

		for (Enquiry enquiry : enquiryList) {

			String enqType = enquiry.getEnquiryType().getEnquiryTypeName();

			EnquiryTypeAvgTime enquiryTypeAvgTime = map.get(enqType);
			if (enquiryTypeAvgTime != null) {

				if (enquiryTypeAvgTime.getIds() == null || enquiryTypeAvgTime.getIds().equals("")) {
					enquiryTypeAvgTime.setIds(String.valueOf(enquiry.getId()));

				} else {
					enquiryTypeAvgTime.setIds(enquiryTypeAvgTime.getIds() + "," + enquiry.getId());
				}

				enquiryTypeAvgTime.setNoOfEnquiry(enquiryTypeAvgTime.getNoOfEnquiry() + 1);

				if (enquiry.getTimeTakenForCompletion() != null) {

					enquiryTypeAvgTime
							.setTotalDays(enquiryTypeAvgTime.getTotalDays() + enquiry.getTimeTakenForCompletion());
				}
			}
		}

		List<WSEnquiryCloseAvgTimeModel> list = new ArrayList<>();

		for (Map.Entry<String, EnquiryTypeAvgTime> enqAvgMap : map.entrySet()) {

			EnquiryTypeAvgTime avgTime = enqAvgMap.getValue();

			WSEnquiryCloseAvgTimeModel wsObj = new WSEnquiryCloseAvgTimeModel();

			wsObj.setEnquiryType(enqAvgMap.getKey());
			wsObj.setIds(avgTime.getIds());

			Long enqAvtime = 0L;
			if (avgTime.getNoOfEnquiry() != null && avgTime.getNoOfEnquiry() != 0) {

				double totalDays = avgTime.getTotalDays();

				enqAvtime = Math.round(totalDays / avgTime.getNoOfEnquiry());
			}

			wsObj.setAverageTime(enqAvtime);

			list.add(wsObj);
		}

		return list;
	}

	class EnquiryTypeAvgTime {

		private Long totalDays = 0L;
		private Integer noOfEnquiry = 0;
		private String ids = null;

		public EnquiryTypeAvgTime() {
		}

		public Long getTotalDays() {
			return totalDays;
		}

		public void setTotalDays(Long totalDays) {
			this.totalDays = totalDays;
		}

		public Integer getNoOfEnquiry() {
			return noOfEnquiry;
		}

		public void setNoOfEnquiry(Integer noOfEnquiry) {
			this.noOfEnquiry = noOfEnquiry;
		}

		public String getIds() {
			return ids;
		}

		public void setIds(String ids) {
			this.ids = ids;
		}
	}

	@GET
	@Produces(value = {
			MediaType.APPLICATION_JSON
	})
	@Consumes(value = {
			MediaType.APPLICATION_JSON
	})
	@Path("/otherEnquiryCloserReopenData")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSOtherEnquiryTypeClosureReopenData> otherEnquiryClosureReopenData(
			@QueryParam("id") Long id) {

		OtherEnquiryTypeClosureReopenDataModel otherEnquiryTypeOpenGridModel = enquiryService
				.otherEnquiryClosureReopenData(id);

		WSOtherEnquiryTypeClosureReopenData wsObject = mapper.map(otherEnquiryTypeOpenGridModel,
				WSOtherEnquiryTypeClosureReopenData.class);

		List<WSOtherEnquiryTypeClosureReopenData> list = new ArrayList<>();
		list.add(wsObject);

		return list;
	}

	@GET
	@Produces(value = {
			MediaType.APPLICATION_JSON
	})
	@Consumes(value = {
			MediaType.APPLICATION_JSON
	})
	@Path("/pendingEnquiry")
	@PreAuthorize("hasAuthority('COREERP')")
	public WSPendingEnquiry pendingEnquiries(
			@QueryParam("academyLocationIds") String academyLocationIds) {

		List<Long> academyLocations = parseAcademyLocations(academyLocationIds);

		List<EnquiryType> enquiryTypes = enquiryTypeService.findAll();
		Long admissionEnqTypeId = 1l;

		Map<String, PendingEnq> enquiryTypeMap = new HashMap<>();
		for (EnquiryType enqType : enquiryTypes) {

			if (enqType.getEnquiryTypeName().equalsIgnoreCase("Admission")) {
				admissionEnqTypeId = enqType.getId();
			}

			PendingEnq temp = new PendingEnq();
			enquiryTypeMap.put(enqType.getEnquiryTypeName(), temp);
		}

		if (null == academyLocations || 0 == academyLocations.size()) {
			return new WSPendingEnquiry();
		}

		List<Long> progIdList = academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(academyLocations);
		List<PendingEnquiryModel> enquiryList = enquiryService.pendingEnquiries(academyLocations, admissionEnqTypeId,
				true, progIdList);
		List<PendingEnquiryModel> enqListNonAdmission = enquiryService.pendingEnquiries(academyLocations,
				admissionEnqTypeId, false, null);

		enquiryList.addAll(enqListNonAdmission);

		int totalPendingEnquiry = 0, pendingEnqMoreThanOneWeek = 0, pendingEnqMoreThanOneMonth = 0;
		StringBuffer pendingEnqMoreThanOneMonthIds = null, pendingEnqMoreThanOneWeekIds = null, enquiryIds = null;

		Calendar cal = Calendar.getInstance();
		cal.setTime(new Date());
		int date1 = cal.get(Calendar.DATE);
		int month1 = cal.get(Calendar.MONTH);
		int year1 = cal.get(Calendar.YEAR);
		Date currentDate = new Date(year1 - 1900, month1, date1);

		for (PendingEnquiryModel enquiry : enquiryList) {

			String enqIdStr = String.valueOf(enquiry.getId());
			Date date = enquiry.getEnquiryDate();
			long diffDays = 0;
			if (date != null) {
				long diff = currentDate.getTime() - date.getTime();
				diffDays = diff / (1000 * 60 * 60 * 24);
			} else {
				LogManager.getLogger()
						.warn(enquiry.getId() + "Enquiry date is null in table, it should not not be null.");
			}

			if (diffDays >= 7L && diffDays <= 30L) {

				pendingEnqMoreThanOneWeek++;
				if (pendingEnqMoreThanOneWeekIds != null) {
					pendingEnqMoreThanOneWeekIds.append("," + enqIdStr);
				} else {
					pendingEnqMoreThanOneWeekIds = new StringBuffer(enqIdStr);
				}

			} else if (diffDays > 30L) {

				pendingEnqMoreThanOneMonth++;
				if (pendingEnqMoreThanOneMonthIds != null) {

					pendingEnqMoreThanOneMonthIds.append("," + enqIdStr);
				} else {
					pendingEnqMoreThanOneMonthIds = new StringBuffer(enqIdStr);
				}
			}
			totalPendingEnquiry++;
			if (enquiryIds != null) {
				enquiryIds = enquiryIds.append("," + enqIdStr);
			} else {
				enquiryIds = new StringBuffer(enqIdStr);
			}

			PendingEnq obj = enquiryTypeMap.get(enquiry.getEnquiryType());
			if (obj.getIds() != null) {
				obj.setIds(obj.getIds() + "," + enqIdStr);
			} else {
				obj.setIds(enqIdStr);
			}

			obj.setCount(obj.getCount() + 1);

			enquiryTypeMap.remove(enquiry.getEnquiryType());
			enquiryTypeMap.put(enquiry.getEnquiryType(), obj);
		}

		WSPendingEnquiry wsPendingEnquiry = new WSPendingEnquiry();

		List<WSPendingEnquiryTypeIdCount> enqTypeList = new ArrayList<>();
		List<WSPendingEnquiryTypeIdCount> enqCountList = new ArrayList<>();

		/* Pending enquiry counts */
		WSPendingEnquiryTypeIdCount totalEnq = new WSPendingEnquiryTypeIdCount();
		totalEnq.setKey("totalPendingEnquiry");
		totalEnq.setCount(totalPendingEnquiry);
		if (enquiryIds != null) {
			totalEnq.setIds(enquiryIds.toString());
		}
		enqCountList.add(totalEnq);

		WSPendingEnquiryTypeIdCount moreThanOneWeek = new WSPendingEnquiryTypeIdCount();
		moreThanOneWeek.setKey("pendingEnqMoreThanOneWeek");
		moreThanOneWeek.setCount(pendingEnqMoreThanOneWeek);
		if (pendingEnqMoreThanOneWeekIds != null) {
			moreThanOneWeek.setIds(pendingEnqMoreThanOneWeekIds.toString());
		}
		enqCountList.add(moreThanOneWeek);

		WSPendingEnquiryTypeIdCount oneMonthCount = new WSPendingEnquiryTypeIdCount();
		oneMonthCount.setKey("pendingEnqMoreThanOneMonth");
		oneMonthCount.setCount(pendingEnqMoreThanOneMonth);
		if (pendingEnqMoreThanOneMonthIds != null) {
			oneMonthCount.setIds(pendingEnqMoreThanOneMonthIds.toString());
		}
		enqCountList.add(oneMonthCount);

		/* Pending enquiries for each enquiry type */
		for (Map.Entry<String, PendingEnq> map : enquiryTypeMap.entrySet()) {

			WSPendingEnquiryTypeIdCount wsObj = new WSPendingEnquiryTypeIdCount();

			wsObj.setKey(map.getKey());

			PendingEnq temp = map.getValue();

			wsObj.setCount(temp.getCount());
			wsObj.setIds(temp.getIds());

			enqTypeList.add(wsObj);
		}

		wsPendingEnquiry.setEnquiryTypeCount(enqTypeList);
		wsPendingEnquiry.setPendingCounts(enqCountList);

		return wsPendingEnquiry;
	}

	class PendingEnq {

		String ids;
		int count;

		public PendingEnq() {
			ids = null;
			count = 0;
		}

		public String getIds() {
			return ids;
		}

		public void setIds(String ids) {
			this.ids = ids;
		}

		public int getCount() {
			return count;
		}

		public void setCount(int count) {
			this.count = count;
		}
	}

	@GET
	@Produces(value = {
			MediaType.APPLICATION_JSON
	})
	@Consumes(value = {
			MediaType.APPLICATION_JSON
	})
	@Path("/pendingEnquiryByIds")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSPendingEnquiryTypeIdCount> pendingEnquiriesCategoriesByIds(
			@QueryParam("ids") String ids) {

		List<Long> enquiryIds = new ArrayList<Long>();
		if (ids != null && !ids.equals("") && !ids.equals("null")) {

			String[] str = ids.split(",");
			for (String s : str) {
				if (s != null) {
					s = s.trim();
					enquiryIds.add(Long.parseLong(s));
				}
			}
		}

		List<Enquiry> enquiryList = new ArrayList<Enquiry>();
		if (enquiryIds.size() > 0) {
			enquiryList = enquiryService.pendingEnquiryByEnqIds(enquiryIds);
		}

		List<EnquiryType> enquiryTypeList = enquiryTypeService.findAll();

		Map<String, PendingEnq> map = new LinkedHashMap<>();
		for (EnquiryType enquiryType : enquiryTypeList) {
			map.put(enquiryType.getEnquiryTypeName(), new PendingEnq());
		}

		for (Enquiry enquiry : enquiryList) {

			String enquiryType = enquiry.getEnquiryType().getEnquiryTypeName();

			PendingEnq temp = map.get(enquiryType);

			if (temp.getIds() != null) {
				temp.setIds(temp.getIds() + "," + enquiry.getId());
			} else {
				temp.setIds("" + enquiry.getId());
			}

			temp.setCount(temp.getCount() + 1);

			map.remove(enquiryType);
			map.put(enquiryType, temp);
		}

		List<WSPendingEnquiryTypeIdCount> list = new ArrayList<WSPendingEnquiryTypeIdCount>();

		for (Map.Entry<String, PendingEnq> pendingMap : map.entrySet()) {

			PendingEnq pendindEnq = pendingMap.getValue();

			WSPendingEnquiryTypeIdCount obj = new WSPendingEnquiryTypeIdCount();
			obj.setKey(pendingMap.getKey());
			obj.setCount(pendindEnq.getCount());
			obj.setIds(pendindEnq.getIds());

			list.add(obj);
		}

		return list;
	}

	@GET
	@Path("/enquiryRegByStudents")
	@Produces(value = {
			MediaType.APPLICATION_JSON
	})
	@Consumes(value = {
			MediaType.APPLICATION_JSON
	})
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('ENQUIRY') OR hasAuthority('PUBLIC') ")
	public List<WSEnquiryRegByStudentDtl> enquiryRegByStudentDtl(
			@QueryParam("name") String name,
			@QueryParam("academyLocationIds") String academyLocationIds) {

		List<Long> academyLocationIdses = new ArrayList<>();
		if (!(academyLocationIds == null || academyLocationIds.trim().equalsIgnoreCase(""))) {

			academyLocationIdses = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}

		List<Student> studentList = studentService.searchStudentByName(name, academyLocationIdses);

		List<WSEnquiryRegByStudentDtl> wsstudentList = new ArrayList<>();

		for (Student student : studentList) {
			if (student != null) {
				WSEnquiryRegByStudentDtl obj = new WSEnquiryRegByStudentDtl();

				obj.setSalutationId(student.getPerson().getSalutation() != null ? student.getPerson().getSalutation().getId() : null);
				obj.setStudentId(student.getId());
				student.setId(student.getId());
				obj.setPrintName(student.getCode() + " / " + student.getPrintName());
				obj.setFirstName(student.getFirstName());
				obj.setEmailId(student.getPerson().getEmailId());
				obj.setMobileCountryCode(student.getPerson().getMobileCountryCode());
				obj.setPhoneNo(student.getPerson().getMobileNumber());
				if (student.getMiddleName() != null) {
					obj.setMiddleName(student.getMiddleName());
				}
				if (student.getLastName() != null && !student.getLastName().equalsIgnoreCase("")) {
					obj.setLastName(student.getLastName());
				} else {
					obj.setLastName("");
				}

				wsstudentList.add(obj);
			}
		}

		return wsstudentList;
	}

	@GET
	@Path("/closeEnquiry")
	@Produces(value = {
			MediaType.APPLICATION_JSON
	})
	@Consumes(value = {
			MediaType.APPLICATION_JSON
	})
	@PreAuthorize("hasAuthority('COREERP')")
	public String closeEnquiry(@QueryParam("id") Long id) {
		return enquiryService.closeEnquiry(id);
	}
}
